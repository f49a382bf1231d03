/*
 * Lets a scrolled list ask each row layout for its ScriptHandler, draw its state, and check
 * whether it is folded.
 */
package game.entity;

/**
 * The layout of a scrolled list of rows: the animated value that it follows, how it draws its
 * state, and whether it is folded away.
 */
public interface Layout {
    ScriptHandler getHandler();

    void renderState(MatrixStack matrices, ClickContext context, float x, float y, int mouseX, int mouseY, float spacing, float padding, boolean selected, float scale);

    boolean isCollapsed();
}
