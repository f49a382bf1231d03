/*
 * Debug overlay that tints in translucent red every sturdy face of each non-air block's shape
 * within 6 blocks of a given point. render reads the world, switches to blended, untextured
 * drawing with depth writes off, then walks a cube of block positions. Each shape box is moved to
 * world space, grown slightly and shifted so the given point is the origin, and each of its six
 * faces that the block reports as sturdy is drawn as one quad. The render state changed at the
 * start is switched back at the end.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class VoxelShapeDebugRenderer implements HudRenderer2.RenderLayer {
	private final Minecraft client;

	public VoxelShapeDebugRenderer(final Minecraft minecraftClient) {
		this.client = minecraftClient;
	}

	@Override
	public void render(final MatrixStack matrices, final BufferSupplier vertexConsumer, double double_1, double double_2, double double_3) {
		WorldBase world = (WorldBase) ((LocalPlayer) client.dataSlots[24]).entityData[26];
		// These state changes are undone in reverse at the end; an early exit between them would
		// leave blending on, textures off and depth writes off.
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.lineWidth(2.0F);
		RenderSystem.disableTexture();
		// With depth writes off, quads drawn earlier do not hide later translucent quads behind
		// them, so faces deeper in the cube still show.
		RenderSystem.depthMask(false);
		BlockPos blockPos_1 = new BlockPos(double_1, double_2, double_3);

		// Highlight the sturdy faces of every block shape within 6 blocks of the given position
		for (BlockPos blockPos_2 : BlockPos.getAllInBoxMutable(blockPos_1.add(-6, -6, -6), blockPos_1.add(6, 6, 6))) {
			BlockStateImpl blockState_1 = world.getBlockState(blockPos_2);
			// Air is skipped; its shape contributes nothing to draw.
			if (!blockState_1.isSameBlock(Blocks2.AIR)) {
				for (AxisAlignedBox box_1 : blockState_1.getShape(world, blockPos_2).toAabbs()) {
					// Growing by 0.002 lifts the quads just off the real block faces so they are
					// not hidden by them. Example: a unit box at block (10, 64, 10) spans x 9.998
					// to 11.002; with the point at x 10.5 it becomes -0.502 to 0.502.
					AxisAlignedBox box_2 = box_1.offset(blockPos_2).inflate(0.002D).translate(-double_1, -double_2, -double_3);
					double double_4 = box_2.minX;
					double double_5 = box_2.minY;
					double double_6 = box_2.minZ;
					double double_7 = box_2.maxX;
					double double_8 = box_2.maxY;
					double double_9 = box_2.maxZ;
					float edge = 1.0F;
					float truth1 = 0.0F;
					float truth2 = 0.0F;
					float min = 0.5F;
					// West face lies on minX; all four corners share that X.
					if (blockState_1.isFaceSturdy(world, blockPos_2, Direction2.WEST)) {
						Tessellator tessellator = Tessellator.getInstance();
						BufferBuilder bufferBuilder = tessellator.getBuilder();
						// Mode 5 is the OpenGL triangle-strip mode, so four vertices in this order
						// form one quad from two triangles; colour is red at half opacity.
						bufferBuilder.begin(5, CurveConstants.POSITION_COLOR);
						bufferBuilder.vertex(double_4, double_5, double_6).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_4, double_5, double_9).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_4, double_8, double_6).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_4, double_8, double_9).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						tessellator.draw();
					}
					// South face lies on maxZ.
					if (blockState_1.isFaceSturdy(world, blockPos_2, Direction2.SOUTH)) {
						Tessellator tessellator = Tessellator.getInstance();
						BufferBuilder bufferBuilder = tessellator.getBuilder();
						bufferBuilder.begin(5, CurveConstants.POSITION_COLOR);
						bufferBuilder.vertex(double_4, double_8, double_9).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_4, double_5, double_9).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_7, double_8, double_9).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_7, double_5, double_9).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						tessellator.draw();
					}
					// East face lies on maxX.
					if (blockState_1.isFaceSturdy(world, blockPos_2, Direction2.EAST)) {
						Tessellator tessellator = Tessellator.getInstance();
						BufferBuilder bufferBuilder = tessellator.getBuilder();
						bufferBuilder.begin(5, CurveConstants.POSITION_COLOR);
						bufferBuilder.vertex(double_7, double_5, double_9).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_7, double_5, double_6).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_7, double_8, double_9).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_7, double_8, double_6).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						tessellator.draw();
					}
					// North face lies on minZ.
					if (blockState_1.isFaceSturdy(world, blockPos_2, Direction2.NORTH)) {
						Tessellator tessellator = Tessellator.getInstance();
						BufferBuilder bufferBuilder = tessellator.getBuilder();
						bufferBuilder.begin(5, CurveConstants.POSITION_COLOR);
						bufferBuilder.vertex(double_7, double_8, double_6).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_7, double_5, double_6).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_4, double_8, double_6).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_4, double_5, double_6).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						tessellator.draw();
					}
					// Down face lies on minY.
					if (blockState_1.isFaceSturdy(world, blockPos_2, Direction2.DOWN)) {
						Tessellator tessellator = Tessellator.getInstance();
						BufferBuilder bufferBuilder = tessellator.getBuilder();
						bufferBuilder.begin(5, CurveConstants.POSITION_COLOR);
						bufferBuilder.vertex(double_4, double_5, double_6).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_7, double_5, double_6).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_4, double_5, double_9).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_7, double_5, double_9).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						tessellator.draw();
					}
					// Up face lies on maxY.
					if (blockState_1.isFaceSturdy(world, blockPos_2, Direction2.UP)) {
						Tessellator tessellator = Tessellator.getInstance();
						BufferBuilder bufferBuilder = tessellator.getBuilder();
						bufferBuilder.begin(5, CurveConstants.POSITION_COLOR);
						bufferBuilder.vertex(double_4, double_8, double_6).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_4, double_8, double_9).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_7, double_8, double_6).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						bufferBuilder.vertex(double_7, double_8, double_9).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
						tessellator.draw();
					}
				}
			}
		}

		RenderSystem.depthMask(true);
		RenderSystem.enableTexture();
		RenderSystem.disableBlend();
	}
}
