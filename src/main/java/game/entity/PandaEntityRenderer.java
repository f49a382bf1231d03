/*
 * Ties pandas to the panda model and a shadow through the mob renderer base. Every texture lookup
 * returns the same location, whatever the entity.
 */
package game.entity;

/**
 * The renderer of a panda: its model, with the shadow size that its custom model adapter gives.
 * The code names no texture for it, so it draws the missing texture.
 */
public class PandaEntityRenderer extends MobRenderer<PandaEntity, PandaModel<PandaEntity>> {
   public PandaEntityRenderer(RenderContext context) {
      super(context, new PandaModel<>(9, 0.0F), 0.9F);
   }

   @Override
   public ResourceLocation getTextureLocation(PandaEntity entity) {
      return MissingTextureSprite.getMissingLocation();
   }
}
