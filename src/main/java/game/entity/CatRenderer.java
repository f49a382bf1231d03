/*
 * Renders an Animatable mob with a PoseAnimation model and a collar layer, taking its texture from
 * the entity itself. After the parent's layer step, it applies an extra scale and rotation driven
 * by the entity's swelling. One more scale follows when an Animal in love is within two blocks of
 * it.
 */
package game.entity;

import java.util.Iterator;

public class CatRenderer extends MobRenderer<Animatable, PoseAnimation<Animatable>> {
   public CatRenderer(EntityShadowRenderer renderer) {
      super(renderer, new PoseAnimation<>(0.0F), 0.4F);
      this.addLayer(new CatCollarRenderer(this));
   }

   @Override
   public ResourceLocation getTextureLocation(Animatable entity) {
      return entity.getTexture();
   }

   @Override
   protected void preRender(Animatable entity, MatrixStack matrixStack, float partialTicks) {
      super.preRender(entity, matrixStack, partialTicks);
      // Shrinks the model to 0.8 on each axis before the layers render.
      matrixStack.color(0.8F, 0.8F, 0.8F);
   }

   @Override
   protected void renderLayer(Animatable entity, MatrixStack matrixStack, float entityYaw, float bob, float partialTicks) {
      super.renderLayer(entity, matrixStack, entityYaw, bob, partialTicks);
      // Swelling is read for the partial tick, so the transform follows frame time between ticks.
      float swelling = entity.getSwelling(partialTicks);
      // With no swelling, the model keeps its normal scale.
      if (swelling > 0.0F) {
         // For a swelling of 0.5, this scales by 0.2, 0.075 and 0.05.
         matrixStack.scale(0.4F * swelling, 0.15F * swelling, 0.1F * swelling);
         // The swelling value is used directly as the angle in degrees, clamped to 0..90.
         matrixStack.mulPose(Vector3f.X_AXIS.rotationDegrees(MathHelper.clamp(swelling, 0.0F, 90.0F)));
         BlockPos pos = entity.getBlockPos();
         // The search box is the entity's block, grown by 2 blocks on each side.
         Iterator nearby = ((WorldBase)entity.fieldValues[26]).getEntitiesOfClass(Animal.class, (new AxisAlignedBox(pos)).inflateXYZ(2.0D, 2.0D, 2.0D)).iterator();

         // scale once if any nearby player is in love
         do {
            // The loop returns once the iterator runs out and leaves it only when next() yields an
            // animal in love, so the extra scale is applied at most once however many animals
            // qualify.
            if (!nearby.hasNext()) {
               return;
            }
         } while(!((Animal)nearby.next()).isInLove());

         matrixStack.scale(0.15F * swelling, 0.0F, 0.0F);
      }
   }
}
