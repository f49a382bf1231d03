/*
 * Renders skeleton entities with one fixed texture and a SkeletonModel, plus an armour layer built
 * from two more SkeletonModels grown by 0.5 and 1.0.
 */
package game.entity;

public class SkeletonRenderer extends PlayerRenderer {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/skeleton/skeleton.png");

   @Override
   public ResourceLocation getTexture(LivingEntity4 entity) {
      // Both texture overrides cast to AbstractSkeletonEntity, so another entity type throws
      // ClassCastException.
      return this.getTexture((AbstractSkeletonEntity)entity);
   }

   public ResourceLocation getTexture(AbstractSkeletonEntity entity) {
      return TEXTURE;
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return this.getTexture((AbstractSkeletonEntity)entity);
   }

   public SkeletonRenderer(EntityShadowRenderer renderer) {
      super(renderer, new SkeletonModel<>(), 0.5F);
      this.addLayer(new HumanoidArmorLayer<>(this, new SkeletonModel<>(0.5F, true), new SkeletonModel<>(1.0F, true)));
   }
}
