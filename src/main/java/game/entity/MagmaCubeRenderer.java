/*
 * Renders magma cubes with one fixed texture at full block light, stretching the model by size and
 * current squish. scale interpolates squish between ticks so the stretch changes smoothly from
 * frame to frame.
 */
package game.entity;

public class MagmaCubeRenderer extends MobRenderer<MagmaCube, LecternModel<MagmaCube>> {
	   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/slime/magmacube.png");

	   public MagmaCubeRenderer(RenderContext context) {
	      super(context, new LecternModel<>(), 0.25F);
	   }

	   @Override
	   public ResourceLocation getTextureLocation(MagmaCube entity) {
	      return TEXTURE;
	   }

	   @Override
	   protected void scale(MagmaCube entity, MatrixStack matrixStack, float partialTicks) {
	      int i = entity.getSize();
	      float f = MathHelper.lerp(partialTicks, entity.prevSquish, entity.squish);
	      // f1 below 1 narrows x and z while 1/f1 raises y: size 2 with squish 1 gives f1 = 1/(1/2
	      // + 1) ≈ 0.667, so x and z scale ≈ 1.33 and y scales 3; squish 0 gives a uniform scale
	      // of 2.
	      float f1 = 1.0F / (f / ((float)i * 0.5F + 1.0F) + 1.0F);
	      matrixStack.scale(f1 * (float)i, 1.0F / f1 * (float)i, f1 * (float)i);
	   }

	   @Override
	   protected int getBlockLightLevel(MagmaCube entity, BlockPos pos) {
	      // Always full light, whatever the position.
	      return 15;
	   }
}
