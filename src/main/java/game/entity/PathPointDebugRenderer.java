/*
 * Collects debug boxes through addPoint and draws them all in render, which writes one box per
 * stored point into a single buffer and flushes it with one draw call. Nothing in this class
 * removes points, so a box added once is drawn on every later render. Each box is a cube of the
 * given edge length centred on its block and coloured with its own RGBA values.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

/**
 * Collects coloured boxes at block positions and draws them in one batch. The six lists are
 * parallel: index i in each list describes the same box.
 */
public class PathPointDebugRenderer implements HudRenderer2.RenderLayer{
/**
 * The colour channels, sizes and points are kept as separate lists and read back by a shared
 * index.
 */
private final List<Float> reds;
	private final List<Float> alphas;
	private final List<BlockPos> points = Lists.newArrayList();
	private final List<Float> blues;
	private final List<Float> greens;
	/**
	 * The full edge length of each box, in blocks.
	 */
	private final List<Float> sizes = Lists.newArrayList();

	@Override
	public void render(MatrixStack pMatrixStack, BufferSupplier pBuffer, double pCameraX, double pCameraY, double pCameraZ) {
		RenderSystem.pushMatrix();
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableTexture();
		Tessellator tessellator = Tessellator.getInstance();
		BufferBuilder bufferbuilder = tessellator.getBuilder();
		// All boxes go into this one buffer, so the single draw call after the loop renders every
		// one of them.
		bufferbuilder.begin(5, DefaultVertexFormat.POSITION_COLOR);

		// The loop bound comes from points alone; if any other list were shorter, get(i) would
		// throw IndexOutOfBoundsException.
		for(int i = 0; i < this.points.size(); ++i) {
			BlockPos blockpos = this.points.get(i);
			// Half the edge length, so the box is centred on the block centre. For example, size
			// 0.5 at x=3 spans 3.25 to 3.75 before the camera offset.
			float f1 = this.sizes.get(i) / 2.0F;
			// The camera position is subtracted so that vertices are camera-relative.
			LevelRenderer.renderBox(bufferbuilder, (double)((float)blockpos.getX() + 0.5F - f1) - pCameraX, (double)((float)blockpos.getY() + 0.5F - f1) - pCameraY, (double)((float)blockpos.getZ() + 0.5F - f1) - pCameraZ, (double)((float)blockpos.getX() + 0.5F + f1) - pCameraX, (double)((float)blockpos.getY() + 0.5F + f1) - pCameraY, (double)((float)blockpos.getZ() + 0.5F + f1) - pCameraZ, this.reds.get(i), this.greens.get(i), this.blues.get(i), this.alphas.get(i));
		}

		tessellator.draw();
		// Restores the texture and matrix state changed at the top of render; these calls must
		// stay paired.
		RenderSystem.enableTexture();
		RenderSystem.popMatrix();
	}

	/**
	 * Four colour lists are created here and the other two at their declarations; all six start
	 * empty.
	 */
	public PathPointDebugRenderer() {
		this.alphas = Lists.newArrayList();
		this.reds = Lists.newArrayList();
		this.greens = Lists.newArrayList();
		this.blues = Lists.newArrayList();
	}

	/**
	 * All six lists must grow together, because render indexes them by the same i.
	 */
	public void addPoint(BlockPos pPos, float pSize, float pRed, float pGreen, float pBlue, float pAlpha) {
		this.points.add(pPos);
		this.sizes.add(pSize);
		this.alphas.add(pAlpha);
		this.reds.add(pRed);
		this.greens.add(pGreen);
		this.blues.add(pBlue);
	}
}
