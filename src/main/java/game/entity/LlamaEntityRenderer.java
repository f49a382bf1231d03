/*
 * Renders llamas and trader llamas through the base entity renderer alone, built on the shadow
 * renderer handed in.
 */
package game.entity;

/**
 * Stand-in for the renderer of the llama and the trader llama, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class LlamaEntityRenderer extends EntityRenderer<Llama> {
    public LlamaEntityRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(Llama entity) {
        // Every llama answers with the missing-texture location, so no llama-specific asset is
        // ever looked up.
        return MissingTextureSprite.getMissingLocation();
    }
}
