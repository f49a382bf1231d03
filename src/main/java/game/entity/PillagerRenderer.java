/*
 * Draws ArmedMonster entities with a 64 by 64 BipedArmsModel and an ElytraLayer, using the
 * pillager texture for every entity.
 */
package game.entity;

public class PillagerRenderer extends IllagerRenderer<ArmedMonster> {
   private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("textures/entity/illager/pillager.png");

   public PillagerRenderer(EntityShadowRenderer entityRendererProvider) {
      super(entityRendererProvider, new BipedArmsModel<>(0.0F, 0.0F, 64, 64), 0.5F);
      this.addLayer(new ElytraLayer<>(this));
   }

   @Override
   public ResourceLocation getTextureLocation(ArmedMonster abstractIllager) {
      return TEXTURE_LOCATION;
   }
}
