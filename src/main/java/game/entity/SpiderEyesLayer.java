/*
 * Render layer that draws the spider eyes texture through the eyes render type.
 */
package game.entity;

public class SpiderEyesLayer<T extends Entity, M extends ModelBase<T>> extends AbstractTileRenderer<T, M> {
   private static final BufferKeys eyesRenderType = BufferKeys.eyes(new ResourceLocation("textures/entity/spider_eyes.png"));

   public SpiderEyesLayer(EntityRenderContext<T, M> renderer) {
      super(renderer);
   }

   @Override
   public BufferKeys getRenderLayer() {
      return eyesRenderType;
   }
}
