/*
 * Draws an entity as an item model in the ground display style, scaled by a set factor and turned
 * half a turn about the vertical axis, then lets the base renderer draw the rest. Nothing is drawn
 * for an entity close to the camera unless an integer it carries is at least 2.
 */
package game.entity;

public class ArmorLayer<T extends Entity & ModelProvider> extends EntityRenderer<T> {
    private final float scale;
    private final boolean fixed;

    private final ItemRenderer renderer;

    @Override
    public ResourceLocation getModel(T entity) {
        return BoundTexture.TEXTURE;
    }

    @Override
    public void render(T entityIn, float yaw, float brightness, MatrixStack matrixStack, BufferSupplier bufferIn, int packedLightIn) {
        // The entity is drawn only when data slot 19 holds 2 or more, or when it is at least 3.5
        // blocks away (12.25 is 3.5 squared). At a squared distance of 9 with a value of 1, both
        // the item and super.render are skipped. Slot 19 must hold an Integer because of the cast.
        if (((Integer) entityIn.entityData[19]).intValue() >= 2 || !(renderManager.context.getPosition().distanceToSqr(entityIn) < 12.25)) {
            // Push and pop keep the scale and rotations limited to the item, so super.render gets
            // the matrix as it was passed in.
            matrixStack.push();
            matrixStack.scale(scale, scale, scale);
            matrixStack.multiply(renderManager.getEntityRenderDispatcherRef());
            matrixStack.multiply(Vector3f.Y_AXIS.rotationDegrees(180.0f));
            this.renderer.renderItemWithDisplay(entityIn.getLayerLocation(), Decoration.ItemTransformType.GROUND, packedLightIn, RenderConstants.FULL_BRIGHT, matrixStack, bufferIn);
            matrixStack.pop();

            super.render(entityIn, yaw, brightness, matrixStack, bufferIn, packedLightIn);
        }
    }

    public ArmorLayer(EntityShadowRenderer renderManagerIn, ItemRenderer itemRendererIn, float scale, boolean fixed) {
        super(renderManagerIn);
        this.renderer = itemRendererIn;
        this.scale = scale;
        this.fixed = fixed;
    }

    public ArmorLayer(EntityShadowRenderer renderManagerIn, ItemRenderer itemRendererIn) {
        // Uses a scale of 1 and the world's own light level.
        this(renderManagerIn, itemRendererIn, 1, false);
    }

    @Override
    protected int getBlockLightLevel(T entityIn, BlockPos partialTicks) {
        // With fixed set, the block light is always 15, whatever the surroundings.
        return fixed ? 15 : super.getBlockLightLevel(entityIn, partialTicks);
    }
}
