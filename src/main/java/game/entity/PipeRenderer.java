/*
 * Draws each non-empty item in a CampfireBlockEntity's inventory lying flat above the block. Each
 * slot gets its own side, turned with the block's FACING.
 */
package game.entity;

public class PipeRenderer extends AbstractRenderer<CampfireBlockEntity> {
	
	public PipeRenderer(EntityRenderDispatcher dispatcher) {
		super(dispatcher);
		
	}
	
	@Override
	public void render(CampfireBlockEntity campfireBlockEntity, float f, MatrixStack matrixStack, BufferSupplier bufferSupplier, int i, int j) {
		Direction2 direction2 = campfireBlockEntity.getBlockState().getValue(SignalFireBlock.FACING);
		DefaultValueList<ItemStack> defaultValueList = campfireBlockEntity.getInventory();
		for (int k = 0; k < defaultValueList.size(); k++) {
			ItemStack itemStack = defaultValueList.get(k);
			// The check is by identity with ItemStack.EMPTY, so only that shared instance is
			// skipped.
			if (itemStack != ItemStack.EMPTY) {
				// push and pop bracket each item so its transforms don't carry over to the next
				// slot.
				matrixStack.push();
				matrixStack.translate(0.5, 0.44921875, 0.5);
				// each slot sits on its own side, rotated with the block's facing
				Direction2 direction22 = Direction2.from2DDataValue((k + direction2.get2DDataValue()) % 4);
				// E.g. slot 1 with a facing data value of 3 gives (1 + 3) % 4 = 0; the yaw is that
				// direction's rotation, negated.
				float f2 = -direction22.toYRot();
				matrixStack.mulPose(Vector3f.YP.rotationDegrees(f2));
				// Rotating 90 degrees about X lays the item flat, and the translate and scale
				// after it act in that rotated frame.
				matrixStack.mulPose(Vector3f.XP.rotationDegrees(90.0f));
				matrixStack.translate(-0.3125, -0.3125, 0.0);
				matrixStack.scale(0.375f, 0.375f, 0.375f);
				Minecraft.getInstance().getItemRenderer().renderStatic(itemStack, Decoration.ItemTransformType.FIXED, i, j, matrixStack, bufferSupplier);
				matrixStack.pop();
			}
		}
	}
}
