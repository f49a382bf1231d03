/*
 * Hands a MatrixStack and a float, both fixed at construction, to the module handlers that read
 * them.
 */
package game.entity;

/** Sent to the modules while the world is drawn, with its pose stack and the partial tick. */
public class EntityEvent extends ModuleBase {
    private final MatrixStack source;
    private final float range;

    public EntityEvent(MatrixStack source, float range) {
        this.source = source;
        this.range = range;
    }

    public MatrixStack getSource() {
        return this.source;
    }

    public float getRange() {
        return this.range;
    }
}
