/*
 * Wraps a composite model's render call so three per-channel factors, all 1 by default, scale the
 * colour it passes on; setScale changes them for every later render call.
 */
package game.entity;

public abstract class TintedModel<E extends Entity> extends CompositeModel<E> {
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private float scaleZ = 1.0F;

    @Override
    public void render(MatrixStack matrixStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The scale factors multiply only the red, green and blue tint. The matrix stack passes
        // through unchanged.
        super.render(matrixStack, buffer, packedLight, packedOverlay, red * this.scaleX, green * this.scaleY, blue * this.scaleZ, alpha);
    }

    /**
     * Values of 1 leave the tint as given.
     */
    public void setScale(float x, float y, float z) {
        // E.g. after setScale(0.5, 1, 1), a render call with red 0.8 passes red 0.4 and green and
        // blue as given.
        this.scaleX = x;
        this.scaleY = y;
        this.scaleZ = z;
    }

    public TintedModel() {
        this.scaleY = 1.0F;
        this.scaleZ = 1.0F;
    }
}
