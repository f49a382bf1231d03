/*
 * Draws a debug view of water around the local player. Each water block in a 21-block cube centred
 * on the player's block gets a translucent box, and then a text label showing the fluid's light
 * level. Both the box top and the label sit at the block's Y plus its shade level. Untextured,
 * blended drawing is switched on before both passes and switched back after them.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class FluidDebugRenderer implements HudRenderer2.RenderLayer {
	private final Minecraft context;

	@Override
	public void render(MatrixStack matrices, BufferSupplier provider, double camX, double camY, double camZ) {
		BlockPos blockpos = ((LocalPlayer) context.player[24]).getBlockPos();
		RegionView iblockreader = (WorldBase) ((LocalPlayer) context.player[24]).level[26];
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.color4f(0.0F, 1.0F, 0.0F, 0.75F);
		RenderSystem.disableTexture();
		RenderSystem.lineWidth(6.0F);

		// Offsets of -10 and +10 give 21 positions per axis. Boxes are inset 0.01 on X and Z so
		// adjacent boxes' sides stay apart, and they are shifted by the camera position into view
		// space.
		for (BlockPos blockpos1 : BlockPos.getAllInBoxMutable(blockpos.add(-10, -10, -10), blockpos.add(10, 10, 10))) {
			FluidState ifluidstate = iblockreader.getFluidState(blockpos1);
			if (ifluidstate.isIn(FluidTags.WATER)) {
				double d0 = (double)blockpos1.getY() + ifluidstate.getShadeLevel(iblockreader, blockpos1);
				HudRenderer2.renderBox(
						new AxisAlignedBox((double)((float)blockpos1.getX() + 0.01F), (double)((float)blockpos1.getY() + 0.01F), (double)((float)blockpos1.getZ() + 0.01F), (double)((float)blockpos1.getX() + 0.99F), d0, (double)((float)blockpos1.getZ() + 0.99F))
								.translate(-camX, -camY, -camZ),
						1.0F,
						1.0F,
						1.0F,
						0.2F
				);
			}
		}

		// A second pass over the same cube puts labels at each block's X and Z centre, so all
		// labels are drawn after all boxes.
		for (BlockPos blockpos2 : BlockPos.getAllInBoxMutable(blockpos.add(-10, -10, -10), blockpos.add(10, 10, 10))) {
			FluidState ifluidstate1 = iblockreader.getFluidState(blockpos2);
			if (ifluidstate1.isIn(FluidTags.WATER)) {
				HudRenderer2.renderLabel(
						String.valueOf(ifluidstate1.getLightLevel()),
						(double)blockpos2.getX() + 0.5,
						(double)((float)blockpos2.getY() + ifluidstate1.getShadeLevel(iblockreader, blockpos2)),
						(double)blockpos2.getZ() + 0.5,
						-16777216
				);
			}
		}

		// Undoes the texture and blend changes made at the top of the method; leaving them on
		// would leak into later drawing.
		RenderSystem.enableTexture();
		RenderSystem.disableBlend();
	}

	public FluidDebugRenderer(Minecraft context) {
		this.context = context;
	}
}
