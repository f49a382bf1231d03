/*
 * Draws cows with a new CowModel, passes 0.7 to MobRenderer, and gives every cow the same fixed
 * texture.
 */
package game.entity;

public class CowRenderer extends MobRenderer<Cow, CowModel<Cow>> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/cow/cow.png");

   public CowRenderer(EntityShadowRenderer context) {
      super(context, new CowModel<>(), 0.7F);
   }

   @Override
   public ResourceLocation getEntityTexture(Cow entity) {
      return TEXTURE;
   }

   /**
    * Both texture lookups return TEXTURE.
    */
   @Override
   public ResourceLocation getTextureLocation(Cow entity) {
      return this.getEntityTexture(entity);
   }
}
