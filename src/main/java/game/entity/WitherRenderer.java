/*
 * Renders the boss mob at full block light and scales it down from 2 while its invulnerability
 * timer runs. It picks a texture that flashes during the timer's last 80 ticks.
 */
package game.entity;

public class WitherRenderer extends MobRenderer<BossMob, BookModel<BossMob>> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/wither/wither.png");
   private static final ResourceLocation INVULNERABLE_TEXTURE = new ResourceLocation("textures/entity/wither/wither_invulnerable.png");

   public WitherRenderer(EntityShadowRenderer renderManager) {
      super(renderManager, new BookModel<>(0.0F), 1.0F);
      this.addLayer(new WitherArmorLayer(this));
   }

   @Override
   protected int getBlockLightLevel(BossMob entityIn, BlockPos partialTicks) {
      return 15;
   }

   /**
    * Gets the entity's texture.
    */
   @Override
   public ResourceLocation getTextureLocation(BossMob entity) {
      int i = entity.getInvulTimer();
      // Above 80, the invulnerable texture always shows; below that it alternates every 5 ticks. A
      // timer of 60 gives 12, even, so invulnerable; 55 gives 11, normal.
      return i > 0 && (i > 80 || i / 5 % 2 != 1) ? INVULNERABLE_TEXTURE : TEXTURE;
   }

   @Override
   protected void scale(BossMob entitylivingbaseIn, MatrixStack matrixStackIn, float partialTickTime) {
      float f = 2.0F;
      int i = entitylivingbaseIn.getInvulTimer();
      if (i > 0) {
         // A timer of 220 at partial tick 0 shrinks the scale by 0.5, to 1.5.
         f -= ((float)i - partialTickTime) / 220.0F * 0.5F;
      }

      matrixStackIn.scale(f, f, f);
   }
}
