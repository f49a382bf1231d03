/*
 * Model base that multiplies the render color channels by stored per-axis factors and takes its
 * head and body parts from subclass hooks. The factors start at 1, so colors are unchanged until
 * setScale is called.
 */
package game.entity;

public abstract class Scaled<E extends Entity> extends TwoPartModel<E> {
    private float scaleX = 1.0f;
    private float scaleZ = 1.0f;
    private float scaleY = 1.0f;
    @Override
    public void render(MatrixStack matrices, Buffer buffer, int light, int overlay, float r, float g, float b, float a) {
        // scaleX multiplies red, scaleY green and scaleZ blue, and alpha passes through unchanged.
        super.render(matrices, buffer, light, overlay, r * this.scaleX, g * this.scaleY, b * this.scaleZ, a);
    }

    public Scaled() {
    }

    // The parts under the names that the models built on this one give them.
    protected abstract Iterable<ModelPart2> getHeadParts();

    protected abstract Iterable<ModelPart2> getBodyParts();

    @Override
    protected Iterable<ModelPart2> headParts() {
        return this.getHeadParts();
    }

    @Override
    protected Iterable<ModelPart2> bodyParts() {
        return this.getBodyParts();
    }

    /**
     * Arguments come in X, Y, Z order, while the fields are declared in X, Z, Y order.
     */
    public void setScale(float scaleX, float scaleY, float scaleZ) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
    }
}
