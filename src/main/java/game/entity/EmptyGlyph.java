package game.entity;

/** The glyph of a blank character: it has no sprite, so nothing is drawn, but it still advances the pen. */
public class EmptyGlyph extends BorderRenderer {
    public EmptyGlyph() {
        super(null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    }
}
