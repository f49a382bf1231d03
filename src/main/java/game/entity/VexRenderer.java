/*
 * Draws a Vex with a new VexModel through the humanoid renderer, passing 0.3 as the constructor's
 * third argument. Every vex uses the missing-texture location.
 */
package game.entity;

/**
 * The vex's renderer: the humanoid renderer with the vex model. No file names the vex's texture,
 * so it draws with the missing texture.
 */
public class VexRenderer extends PlayerRenderer<Vex, VexModel> {
    public VexRenderer(EntityShadowRenderer renderer) {
        super(renderer, new VexModel(), 0.3F);
    }

    @Override
    public ResourceLocation getTexture(Vex entity) {
        return MissingTextureSprite.getMissingLocation();
    }
}
