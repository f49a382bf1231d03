/*
 * Draws chickens with one fixed texture and a QuadrupedModel3, and turns the chicken's wing
 * rotation and flap fields into a wing flap value for each frame.
 */
package game.entity;

public class ChickenRenderer extends MobRenderer<Chicken, QuadrupedModel3<Chicken>> {
   private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("textures/entity/chicken.png");

   @Override
   public ResourceLocation getTextureLocation(Chicken chicken) {
      return TEXTURE_LOCATION;
   }

   public ChickenRenderer(RenderContext context) {
      super(context, new QuadrupedModel3<>(), 0.3F);
   }

   @Override
   protected float getWingFlap(Chicken chicken, float partialTick) {
      // Both inputs are blended between the previous and current tick by partialTick. The result
      // lies between 0 and twice the flap; for example, wing 0 gives sin 0 = 0, so the method
      // returns exactly flap.
      float wing = MathHelper.lerp(partialTick, chicken.prevWingRotation, chicken.wingRotation);
      float flap = MathHelper.lerp(partialTick, chicken.prevFlap, chicken.flap);
      return (MathHelper.sin(wing) + 1.0F) * flap;
   }
}
