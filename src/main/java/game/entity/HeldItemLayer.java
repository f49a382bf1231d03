/*
 * Layer that draws the item in an entity's main-hand slot with the ground display transform,
 * shifted and flipped relative to the parent model.
 */
package game.entity;

public class HeldItemLayer<T extends Entity2, M extends ModelBase<T>> extends LayerRenderer<T, M> {

	public HeldItemLayer(Provider<T, M> provider) {
		super(provider);
	}

	@Override
	public void render(MatrixStack matrixStack, BufferSupplier buffers, int packedLight, T entityIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		// The push and pop keep the offset and the 180-degree turn about X confined to this item,
		// so later layers draw unaffected.
		matrixStack.pushPose();
		matrixStack.translate(0, 0.4f, -0.4f);
		matrixStack.mulPose(Vector3f.XP.rotationDegrees(180));
		ItemStack itemstack = entityIn.getItemBySlot(EquipmentSlot2.MAINHAND);
		Minecraft.getInstance().getItemInHandRenderer().renderItem(entityIn, itemstack, Decoration.ItemTransformType.GROUND, false, matrixStack, buffers, packedLight);
		matrixStack.popPose();
	}
}
