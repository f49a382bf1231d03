/*
 * Builds a MobRenderer over a new PolarBearModel with 0.7 as the float argument, and answers every
 * texture request with the missing-texture location.
 */
package game.entity;

/**
 * The renderer of a polar bear: its model, with the shadow size that its custom model adapter gives.
 * The code names no texture for it, so it draws the missing texture.
 */
public class PolarBearEntityRenderer extends MobRenderer<PolarBear, PolarBearModel<PolarBear>> {
   public PolarBearEntityRenderer(RenderContext context) {
      super(context, new PolarBearModel<>(), 0.7F);
   }

   @Override
   public ResourceLocation getTextureLocation(PolarBear entity) {
      return MissingTextureSprite.getMissingLocation();
   }
}
