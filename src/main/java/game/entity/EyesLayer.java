/*
 * Render layer that always reports the same eyes-type buffer key, built from the missing-texture
 * location. The key is the same whatever entity or model the layer is attached to.
 */
package game.entity;

/**
 * The glowing eyes of a phantom, drawn over its model. The code names no texture for them, so
 * they draw the missing texture.
 */
public class EyesLayer<T extends Entity, M extends ModelBase<T>> extends AbstractTileRenderer<T, M> {
   /**
    * Eyes buffer key built once and shared by every instance of this layer.
    */
   private static final BufferKeys EYES_TEXTURE = BufferKeys.eyes(MissingTextureSprite.getMissingLocation());

   public EyesLayer(Provider<T, M> renderer) {
      super(renderer);
   }

   @Override
   public BufferKeys getRenderLayer() {
      return EYES_TEXTURE;
   }
}
