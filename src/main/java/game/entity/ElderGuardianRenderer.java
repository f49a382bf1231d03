/*
 * Draws the elder variant through the guardian renderer, beam included, but with its own texture.
 * It uses a 1.2 shadow radius instead of 0.5 and a uniform scale of SpawningMonster.sizeRatio on
 * every axis.
 */
package game.entity;

public class ElderGuardianRenderer extends GuardianRenderer {

   public static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/guardian_elder.png");

   public ElderGuardianRenderer(EntityShadowRenderer pContext) {
      super(pContext, 1.2F);
   }

   @Override
   public ResourceLocation textureFor(Blaze entity) {
      return TEXTURE;
   }

   @Override
   protected void scale(Blaze elderGuardian, MatrixStack poseStack, float partialTicks) {
      poseStack.scale(SpawningMonster.sizeRatio, SpawningMonster.sizeRatio, SpawningMonster.sizeRatio);
   }
}
