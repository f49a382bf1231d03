package game.entity;

public class ArrowRenderer extends BaseModelRenderer<PotionCloud> {
   public static final ResourceLocation tippedArrowTexture = new ResourceLocation("textures/entity/projectiles/tipped_arrow.png");
   public static final ResourceLocation arrowTexture = new ResourceLocation("textures/entity/projectiles/arrow.png");

   public ArrowRenderer(EntityShadowRenderer renderer) {
      super(renderer);
   }

   /**
    * Any positive potion colour selects the tipped arrow texture; zero or negative gives the plain
    * one.
    */
   @Override
   public ResourceLocation getModel(PotionCloud arrow) {
      return arrow.getColor() > 0 ? tippedArrowTexture : arrowTexture;
   }
}
