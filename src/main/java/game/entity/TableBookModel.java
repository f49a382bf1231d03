/*
 * Holds the last pose passed to setupAnim in four floats. renderToBuffer has an empty body, so
 * drawing outputs nothing and reads none of that pose. setColor and render pass their arguments
 * unchanged to setupAnim and renderToBuffer.
 */
package game.entity;

/**
 * Stand-in for the model of the book over an enchanting table, which the code names and holds no
 * geometry for: it keeps the pose it is given and has no parts to draw.
 */
public class TableBookModel {
    private float time;
    private float rightPageFlip;
    private float leftPageFlip;
    private float openness;

    /** Poses the book: its bob time, how far each page has turned and how far it is open. */
    public void setupAnim(float time, float rightPageFlip, float leftPageFlip, float openness) {
        this.time = time;
        this.rightPageFlip = rightPageFlip;
        this.leftPageFlip = leftPageFlip;
        this.openness = openness;
    }

    /**
     * None of the matrices, buffer, light, overlay or colour arguments is used.
     */
    public void renderToBuffer(MatrixStack matrices, Buffer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
    }

    // The same steps under the names that the lectern's renderer calls them by.
    public void setColor(float time, float rightPageFlip, float leftPageFlip, float openness) {
        this.setupAnim(time, rightPageFlip, leftPageFlip, openness);
    }

    public void render(MatrixStack matrices, Buffer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        this.renderToBuffer(matrices, buffer, light, overlay, red, green, blue, alpha);
    }
}
