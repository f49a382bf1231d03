/*
 * Draws the book model on a lectern block entity, but only when its state says it holds a book.
 * The matrix stack is pushed and popped around the drawing, so the transforms stay local to this
 * block.
 */
package game.entity;

public class EffectLayerRenderer extends AbstractRenderer<LecternBlockEntity> {
	private final TableBookModel glowRenderer = new TableBookModel();

	public EffectLayerRenderer(EntityRenderDispatcher entityRenderDispatcher) {
		super(entityRenderDispatcher);
	}

	@Override
	public void render(LecternBlockEntity blockEntity, float partialTicks, MatrixStack matrices, BufferSupplier buffers, int light, int overlay) {
		BlockStateImpl state = blockEntity.getBlockState();
		if (state.getValue(LecternBlock.HAS_BOOK)) {
			matrices.push();
			// Moves to the block's horizontal centre, 1/16 above its top face.
			matrices.translate(0.5D, 1.0625D, 0.5D);
			float angle = state.getValue(LecternBlock.FACING).getClockWise().toYRot();
			// Turns the book to face one step clockwise from the lectern's facing, then tilts it
			// 67.5 degrees about X so it lies on the slanted desk.
			matrices.mulPose(Vector3f.YP.rotationDegrees(-angle));
			matrices.mulPose(Vector3f.XP.rotationDegrees(67.5F));
			matrices.translate(0.0D, -0.125D, 0.0D);
			// Colour set on the model before drawing, using the values as given.
			glowRenderer.setColor(0, 0.1f, 0.9f, 1.2f);
			// Uses the enchanting table's book material to get the vertex buffer.
			Buffer buffer = EnchantingTableRenderer.BOOK_MATERIAL.getBuffer(buffers, BufferKeys::create);
			glowRenderer.render(matrices, buffer, light, overlay, 1, 1, 1, 1);
			matrices.pop();
		}
	}
}
