/*
 * Renders CombatMob entities with a pig model, one fixed pig texture and a saddle layer drawn over
 * them, passing 0.7 as the shadow size.
 */
package game.entity;

public class PigEntityRenderer extends MobRenderer<CombatMob, PigModel<CombatMob>> {
   /**
    * Shared by every entity and created once, when the class loads.
    */
   private static final ResourceLocation PIG_LOCATION = new ResourceLocation("textures/entity/pig/pig.png");

   public PigEntityRenderer(EntityShadowRenderer context) {
      super(context, new PigModel<>(), 0.7F);
      // The saddle layer uses its own model built with 0.5F and drawn over the base model.
      this.addLayer(new MobLayerRenderer<>(this, new PigModel<>(0.5F), new ResourceLocation("textures/entity/pig/pig_saddle.png")));
   }

   @Override
   public ResourceLocation getTextureLocation(CombatMob entity) {
      // Every entity gets the same texture.
      return PIG_LOCATION;
   }
}
