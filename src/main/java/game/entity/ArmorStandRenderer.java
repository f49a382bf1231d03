/*
 * Draws ArmorStand entities with one fixed texture and stacks armor, elytra, held-item and skull
 * layers over the base model. Marker stands choose their own render type, a short yaw wobble
 * follows a recent hit, and a distance cutoff hides far stands, with a shorter cutoff when the
 * stand is invisible.
 */
package game.entity;

public class ArmorStandRenderer extends LivingRenderer<ArmorStand, ArmorStandModel> {
   public static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/armorstand/wood.png");

   public ArmorStandRenderer(RenderContext pContext) {
      super(pContext, new HorseModel(), 0.0F);
      // Two ArmorStandModel instances, built with 0.5F and 1.0F, are handed to the armor layer.
      this.addLayer(new HumanoidArmorLayer<>(this, new ArmorStandModel(0.5F), new ArmorStandModel(1.0F)));
      this.addLayer(new ElytraLayer<>(this));
      this.addLayer(new HeldItemLayer<>(this));
      this.addLayer(new SkullHeadLayer<>(this));
   }

   @Override
   public ResourceLocation getTextureLocation(ArmorStand pEntity) {
      return TEXTURE;
   }

   @Override
   protected BufferKeys getRenderType(ArmorStand pLivingEntity, boolean pBodyVisible, boolean pTranslucent, boolean pGlowing) {
      if (pLivingEntity.isMarker()) {
         ResourceLocation resourcelocation = this.getTextureLocation(pLivingEntity);
         if (pTranslucent) {
            return BufferKeys.translucent(resourcelocation, false);
         } else {
            // A marker that is neither translucent nor body-visible gets null, while a non-marker
            // always takes the base class choice.
            return pBodyVisible ? BufferKeys.cutout(resourcelocation, false) : null;
         }
      } else {
         return super.getRenderType(pLivingEntity, pBodyVisible, pTranslucent, pGlowing);
      }
   }

   @Override
   protected void setupRotations(ArmorStand pEntityLiving, MatrixStack pMatrixStack, float pAgeInTicks, float pRotationYaw, float pPartialTicks) {
      pMatrixStack.mulPose(Vector3f.YP.rotationDegrees(180.0F - pRotationYaw));
      // f is the world's getSeed() value minus lastHitTime plus partial ticks; for f = 0.75 the
      // extra yaw is sin(0.5π)·3 = 3 degrees, and at 5 or more there is none.
      float f = ((WorldBase)pEntityLiving.fields[26]).getSeed() - pEntityLiving.lastHitTime + pPartialTicks;
      if (f < 5.0F) {
         pMatrixStack.mulPose(Vector3f.YP.rotationDegrees(MathHelper.sin(f / 1.5F * (float)Math.PI) * 3.0F));
      }

   }

   @Override
   protected boolean shouldRender(ArmorStand pLivingEntity) {
      double d0 = this.renderManager.distanceToSqr(pLivingEntity);
      float f = pLivingEntity.invisible() ? 32.0F : 64.0F;
      // The squared distance is compared with 32² = 1024 for an invisible stand or 64² = 4096
      // otherwise; inside that range isVisible() decides.
      return d0 >= (double)(f * f) ? false : pLivingEntity.isVisible();
   }
}
