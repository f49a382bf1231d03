/*
 * Passes a new SheepModel and a shadow size of 0.7 to MobRenderer, and answers every sheep's
 * texture lookup with the missing-texture location.
 */
package game.entity;

/**
 * The renderer of a sheep: its model, with the shadow size that its custom model adapter gives.
 * The code names no texture for it, so it draws the missing texture.
 */
public class SheepEntityRenderer extends MobRenderer<WoolSheep, SheepModel<WoolSheep>> {
   public SheepEntityRenderer(RenderContext context) {
      super(context, new SheepModel<>(), 0.7F);
   }

   /** The item renderer is not one that a sheep draws with. */
   public SheepEntityRenderer(RenderContext context, ItemRenderer itemRenderer) {
      // Delegates to the one-argument constructor, so the item renderer is dropped.
      this(context);
   }

   @Override
   public ResourceLocation getTextureLocation(WoolSheep entity) {
      return MissingTextureSprite.getMissingLocation();
   }
}
