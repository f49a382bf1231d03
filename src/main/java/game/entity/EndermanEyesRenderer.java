/*
 * Tile renderer over a pole model whose one override returns an eyes-style buffer key, built once
 * from the enderman eye texture.
 */
package game.entity;

public class EndermanEyesRenderer<T extends Entity2> extends AbstractTileRenderer<T, PoleModel<T>> {
   private static final BufferKeys EYES_TEXTURE = BufferKeys.eyes(new ResourceLocation("textures/entity/enderman/enderman_eyes.png"));

   public EndermanEyesRenderer(Provider<T, PoleModel<T>> pContext) {
      super(pContext);
   }

   public BufferKeys getRenderLayer() {
      return EYES_TEXTURE;
   }
}
