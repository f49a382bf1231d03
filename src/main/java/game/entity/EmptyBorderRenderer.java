/*
 * A glyph renderer that hands its base class null references and all-zero sizes. It overrides the
 * border drawing with an empty body.
 */
package game.entity;

/**
 * The glyph of a blank: it has no sprite, takes no room and draws nothing.
 */
public class EmptyBorderRenderer extends BorderRenderer {
    public EmptyBorderRenderer() {
        super(null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    }

    @Override
    public void renderBorder(boolean highlight, float xEdge, float yEdge, Matrix4f transform, Buffer buffer,
            float red, float green, float blue, float alpha, int lightLevel) {
    }
}
