/*
 * Draws six textures as the faces of a cube centered on the camera, and starts their uploads. The
 * constructor derives the six locations from one base, uploadAll passes each to the ModelBaker and
 * joins the futures, and renderPanorama binds them in index order, one per face. renderPanorama
 * pushes and later pops both matrix stacks and turns depth writes, culling and depth test back on
 * at the end. Blending stays enabled and the alpha test disabled afterwards.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class PanoramaRenderer {
	private final ResourceLocation[] faceTextures = new ResourceLocation[6];

	public void renderPanorama(Minecraft minecraft, float a1, float a2, float opacity) {
		Tessellator tessellator = Tessellator.getInstance();
		BufferBuilder bufferbuilder = tessellator.getBuilder();
		RenderSystem.matrixMode(5889);
		RenderSystem.pushMatrix();
		RenderSystem.loadIdentity();
		// 85 degrees of view with the window's aspect and a 0.05 to 10 depth range, which holds
		// the ±1 cube; a zero window height makes the aspect infinite.
		RenderSystem.multMatrix(Matrix4f.perspective(85.0D, (float) minecraft.getWindow().getWidth()
				/ (float) minecraft.getWindow().getHeight(), 0.05F, 10.0F));
		RenderSystem.matrixMode(5888);
		RenderSystem.pushMatrix();
		RenderSystem.loadIdentity();
		RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
		// This half turn about x stays in place for all four passes; each pass adds its own a1
		// about x and a2 about y.
		RenderSystem.rotatef(180.0F, 1.0F, 0.0F, 0.0F);
		RenderSystem.enableBlend();
		RenderSystem.disableAlphaTest();
		// The camera sits inside the cube, so culling is off to let every face draw, and depth
		// writes are off to leave the depth buffer untouched.
		RenderSystem.disableCull();
		RenderSystem.depthMask(false);
		RenderSystem.defaultBlendFunc();
		int i = 2;

		// Four slightly offset passes with decreasing alpha
		for (int j = 0; j < 4; ++j) {
			RenderSystem.pushMatrix();
			// Offsets are −1/512 or 0: j=0 gives (−1/512, −1/512), j=1 gives (0, −1/512), j=2
			// gives (−1/512, 0) and j=3 gives (0, 0).
			RenderSystem.translatef(((float) (j % 2) / 2.0F - 0.5F) / 256.0F, ((float) (j / 2) / 2.0F - 0.5F) / 256.0F,
					0.0F);
			RenderSystem.rotatef(a1, 1.0F, 0.0F, 0.0F);
			RenderSystem.rotatef(a2, 0.0F, 1.0F, 0.0F);

			for (int k = 0; k < 6; ++k) {
				minecraft.getTextureManager().bindTexture(this.faceTextures[k]);
				bufferbuilder.begin(7, CurveConstants.VERTEX_FORMAT);
				// Integer division: at full opacity the passes get 255, 127, 85 and 63.
				int alpha = Math.round(255.0F * opacity) / (j + 1);
				// Faces by index: 0 at z=+1, 1 at x=+1, 2 at z=−1, 3 at x=−1, 4 at y=−1 and 5 at
				// y=+1. Each gets four vertices with UVs (0,0), (0,1), (1,1) and (1,0) in turn.
				if (k == 0) {
					bufferbuilder.createDoubleVector(-1.0D, -1.0D, 1.0D).fromUv(0.0F, 0.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(-1.0D, 1.0D, 1.0D).fromUv(0.0F, 1.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(1.0D, 1.0D, 1.0D).fromUv(1.0F, 1.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(1.0D, -1.0D, 1.0D).fromUv(1.0F, 0.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
				}

				if (k == 1) {
					bufferbuilder.createDoubleVector(1.0D, -1.0D, 1.0D).fromUv(0.0F, 0.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(1.0D, 1.0D, 1.0D).fromUv(0.0F, 1.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(1.0D, 1.0D, -1.0D).fromUv(1.0F, 1.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(1.0D, -1.0D, -1.0D).fromUv(1.0F, 0.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
				}

				if (k == 2) {
					bufferbuilder.createDoubleVector(1.0D, -1.0D, -1.0D).fromUv(0.0F, 0.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(1.0D, 1.0D, -1.0D).fromUv(0.0F, 1.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(-1.0D, 1.0D, -1.0D).fromUv(1.0F, 1.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(-1.0D, -1.0D, -1.0D).fromUv(1.0F, 0.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
				}

				if (k == 3) {
					bufferbuilder.createDoubleVector(-1.0D, -1.0D, -1.0D).fromUv(0.0F, 0.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(-1.0D, 1.0D, -1.0D).fromUv(0.0F, 1.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(-1.0D, 1.0D, 1.0D).fromUv(1.0F, 1.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(-1.0D, -1.0D, 1.0D).fromUv(1.0F, 0.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
				}

				if (k == 4) {
					bufferbuilder.createDoubleVector(-1.0D, -1.0D, -1.0D).fromUv(0.0F, 0.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(-1.0D, -1.0D, 1.0D).fromUv(0.0F, 1.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(1.0D, -1.0D, 1.0D).fromUv(1.0F, 1.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(1.0D, -1.0D, -1.0D).fromUv(1.0F, 0.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
				}

				if (k == 5) {
					bufferbuilder.createDoubleVector(-1.0D, 1.0D, 1.0D).fromUv(0.0F, 0.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(-1.0D, 1.0D, -1.0D).fromUv(0.0F, 1.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(1.0D, 1.0D, -1.0D).fromUv(1.0F, 1.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
					bufferbuilder.createDoubleVector(1.0D, 1.0D, 1.0D).fromUv(1.0F, 0.0F)
							.createColorInt(255, 255, 255, alpha).initialize();
				}

				tessellator.draw();
			}

			RenderSystem.popMatrix();
			// After the first pass the alpha channel is no longer written, so only that pass sets
			// destination alpha; the full mask is restored after the loop.
			RenderSystem.colorMask(true, true, true, false);
		}

		RenderSystem.colorMask(true, true, true, true);
		RenderSystem.matrixMode(5889);
		RenderSystem.popMatrix();
		RenderSystem.matrixMode(5888);
		RenderSystem.popMatrix();
		RenderSystem.depthMask(true);
		RenderSystem.enableCull();
		RenderSystem.enableDepthTest();
	}

	/**
	 * Uploads start in index order; the returned future completes when all six do, and completes
	 * exceptionally if any of them fails.
	 */
	public CompletableFuture<Void> uploadAll(ModelBaker baker, Executor executor) {
		CompletableFuture<?>[] completablefuture = new CompletableFuture[6];

		for (int i = 0; i < completablefuture.length; ++i) {
			completablefuture[i] = baker.uploadTexture(this.faceTextures[i], executor);
		}

		return CompletableFuture.allOf(completablefuture);
	}

	/**
	 * A base path p in namespace n yields n:p_0.png through n:p_5.png, keeping the namespace of
	 * base.
	 */
	public PanoramaRenderer(ResourceLocation base) {
		for (int i = 0; i < 6; ++i) {
			this.faceTextures[i] = new ResourceLocation(base.getNamespace(),
					base.getPath() + '_' + i + ".png");
		}

	}
}
