package game.entity;

/**
 * Clickable is the drawing and input contract of a UI element, built on {@link game.entity.Notifier}.
 * 
 * @see game.entity.Notifier
 */
public interface Clickable extends Notifier {

    void drawProgress(float x, float y, float width, float height, int color, int alpha);

    void drawBackground(int mouseX, int mouseY, int strength);

    void clearContents();

    void drawOverlay(int mouseX, int mouseY, int strength);

    boolean handleKeyPress(char typedChar, int keyCode);

    void resetState();

    /**
     * Determines whether the supplied point falls within the provided rectangular bounds.
     *
     * @param mouseX pointer position in window coordinates
     * @param mouseY pointer position in window coordinates
     * @param x left boundary of the rectangle
     * @param y top boundary of the rectangle
     * @param width width of the rectangle
     * @param height height of the rectangle
     * @return {@code true} when the point is contained within the rectangle, edges included
     */
    default boolean containsPoint(int mouseX, int mouseY, int x, int y, int width, int height) {
        // Both edges are inclusive, so x=0 and width=10 accept eleven columns, 0 through 10. The
        // sums use int arithmetic and wrap near Integer.MAX_VALUE. A negative width or height
        // never matches.
        return mouseX >= x
                && mouseX <= x + width
                && mouseY >= y
                && mouseY <= y + height;
    }

    void initialize();
}
