/*
 * Draws TreasureSeeker mobs with a CowModel, a 0.7 shadow radius, a held-item layer and one fixed
 * texture for every entity; getTextureLocation forwards to getModel.
 */
package game.entity;

public class DolphinRenderer extends MobRenderer<TreasureSeeker, CowModel<TreasureSeeker>> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/dolphin.png");

   public DolphinRenderer(EntityShadowRenderer renderManager) {
      super(renderManager, new CowModel<>(), 0.7F);
      this.addLayer(new HeldItemRenderer(this));
   }

   public ResourceLocation getModel(TreasureSeeker entity) {
      return TEXTURE;
   }

   @Override
   public ResourceLocation getTextureLocation(TreasureSeeker entity) {
      return this.getModel(entity);
   }
}
