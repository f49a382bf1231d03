/*
 * Draws the parent model into a buffer from the layer each subclass names through getRenderLayer.
 * The pose, limb, age and head arguments to render are not used.
 */
package game.entity;

public abstract class AbstractTileRenderer<T extends Entity, M extends ModelBase<T>> extends LayerRenderer<T, M> {
   public abstract BufferKeys getRenderLayer();

   public AbstractTileRenderer(Provider<T, M> context) {
      super(context);
   }

   @Override
   public void render(MatrixStack matrices, BufferSupplier bufferSource, int packedLightIn, T entityIn, float limbSwingIn, float limbSwingAmountIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn, float partialTicksIn) {
      Buffer buf = bufferSource.getBuffer(this.getRenderLayer());
      // The shader entity phase is opened here and closed after the draw, both only when shaders
      // are on, so these two checks must stay paired.
      if (Config.isShaders()) {
         TextureSettings.beginEntities();
      }

      Config.getGameSettings().forceRender = true;
      // forceRender is set only for this one draw. The light value passed is a fixed constant, not
      // packedLightIn.
      this.getParentModel().render(matrices, buf, 15728640, RenderConstants.NO_OVERLAY, 1.0F, 1.0F, 1.0F, 1.0F);
      Config.getGameSettings().forceRender = false;
      if (Config.isShaders()) {
         TextureSettings.endEntities();
      }

   }
}
