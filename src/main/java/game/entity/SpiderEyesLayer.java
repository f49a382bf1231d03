package game.entity;

public class SpiderEyesLayer<T extends Entity, M extends EntityModel<T>> extends LayerRenderer2<T, M> {
   /**
    * One render type is built once and shared by every instance of this layer.
    */
   private static final ModelFactory eyesRenderType = ModelFactory.eyes(new ResourceLocation("textures/entity/spider_eyes.png"));

   public SpiderEyesLayer(EntityRenderContext<T, M> renderer) {
      super(renderer);
   }

   @Override
   public ModelFactory getRenderLayer() {
      return eyesRenderType;
   }
}
