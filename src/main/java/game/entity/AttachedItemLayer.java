/*
 * Draws a carved pumpkin on the golem's head as an extra render layer, but only while the entity
 * is visible and reports a head item. The item stack is built fresh on each render call rather
 * than taken from the entity.
 */
package game.entity;

public class AttachedItemLayer extends LayerRenderer<SnowGolem, ModelWolf<SnowGolem>> {
    public AttachedItemLayer(Provider<SnowGolem, ModelWolf<SnowGolem>> rendererIn) {
        super(rendererIn);
    }

    @Override
    public void render(MatrixStack matrixStack, BufferSupplier bufferIn, int packedLightIn, SnowGolem livingEntityIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!livingEntityIn.isInvisible() && livingEntityIn.hasHeadItem()) {
            // Push and pop bracket the head transform and offsets so they do not leak into layers
            // rendered afterwards.
            matrixStack.push();
            this.getParentModel().getHead().applyTransform(matrixStack);
            float f = 0.625F;
            matrixStack.translate(0.0D, (double)-0.34375F, 0.0D);
            matrixStack.mulPose(Vector3f.YP.rotationDegrees(180.0F));
            // Shrinks the item to 0.625 of its size; the negative Y and Z factors mirror those
            // axes on top of the Y rotation above.
            matrixStack.scale(0.625F, -0.625F, -0.625F);
            ItemStack itemstack = new ItemStack(Blocks.carvedPumpkin);
            Minecraft.getInstance().getItemRenderer().renderStatic(livingEntityIn, itemstack, Decoration.ItemTransformType.HEAD, false, matrixStack, bufferIn, (WorldBase) livingEntityIn.fields[26], packedLightIn, LivingRenderer.getOverlayCoords(livingEntityIn, 0.0F));
            matrixStack.pop();
        }
    }
}
