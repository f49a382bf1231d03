/*
 * Renders ocelots with a PigModel, a 0.4 shadow and one fixed texture for every entity.
 */
package game.entity;

public class OcelotRenderer extends MobRenderer<TrustingCreature, PigModel<TrustingCreature>> {
   private static final ResourceLocation OCELOT_TEXTURE = new ResourceLocation("textures/entity/cat/ocelot.png");

   public OcelotRenderer(EntityShadowRenderer renderManager) {
      super(renderManager, new PigModel<>(0.0F), 0.4F);
   }

   @Override
   public ResourceLocation getEntityTexture(TrustingCreature entity) {
      return OCELOT_TEXTURE;
   }

   @Override
   public ResourceLocation getTextureLocation(TrustingCreature entity) {
      // Both texture getters return the same constant.
      return this.getEntityTexture(entity);
   }

}
