/*
 * Renders creepers with a creeper model, an armor layer and one fixed texture, swelling and
 * flashing the body by swell progress. The Entity2 and Entity overrides only cast and forward to
 * the Creeper-typed methods.
 */
package game.entity;

public class CreeperRenderer extends MobRenderer {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/creeper/creeper.png");

   public CreeperRenderer(EntityShadowRenderer renderer) {
      super(renderer, new CreeperModel<>(), 0.5F);
      this.addLayer(new CreeperArmorLayer(this));
   }

   protected void scale(Creeper creeper, MatrixStack matrixStack, float partialTicks) {
      float f = creeper.getSwellProgress(partialTicks);
      // The wobble uses the unclamped swell, and its sine term is scaled by f * 0.01, so the
      // factor stays within 1 ± f/100.
      float f1 = 1.0F + MathHelper.sin(f * 100.0F) * f * 0.01F;
      f = MathHelper.clamp(f, 0.0F, 1.0F);
      // The clamped swell is raised to the fourth power, so growth stays small until late: f = 0.5
      // gives 0.0625, so width scales by 1.025 and height by 1.00625 before the wobble.
      f *= f;
      f *= f;
      float f2 = (1.0F + f * 0.4F) * f1;
      float f3 = (1.0F + f * 0.1F) / f1;
      matrixStack.scale(f2, f3, f2);
   }

   protected float getFlashProgress(Creeper creeper, float partialTicks) {
      float f = creeper.getSwellProgress(partialTicks);
      // Alternates every tenth of swell: f = 0.35 gives 3, which is odd, so it returns 0.5 after
      // clamping up, while f = 0.45 gives 4 and returns 0.
      return (int)(f * 10.0F) % 2 == 0 ? 0.0F : MathHelper.clamp(f, 0.5F, 1.0F);
   }

   public ResourceLocation getTextureLocation(Creeper creeper) {
      return TEXTURE;
   }

   @Override
   protected float getWhiteOverlayProgress(Entity2 entity, float partialTicks) {
      return this.getFlashProgress((Creeper)entity, partialTicks);
   }

   @Override
   protected void scale(Entity2 entity, MatrixStack matrixStack, float partialTicks) {
      this.scale((Creeper)entity, matrixStack, partialTicks);
   }

   @Override
   public ResourceLocation getTextureLocation(Entity entity) {
      return this.getTextureLocation((Creeper)entity);
   }

   @Override
   public ResourceLocation getTextureLocation(Entity2 entity) {
      // Goes through the Entity overload, which performs the Creeper cast.
      return this.getTextureLocation((Entity) entity);
   }
}
