/*
 * Passes the shadow renderer up to EntityRenderer and keeps the flag it was given; getModel
 * returns the missing-texture location for every entity, whatever the flag.
 */
package game.entity;

/**
 * Stand-in for the renderer that the entity render dispatcher registers for three types, each
 * with a flag, and no file holds: it has no model or texture of its own, so it draws only what
 * every entity renderer draws, whichever way the flag is set.
 */
public class FlaggedRenderer extends EntityRenderer<Entity> {
    private final boolean flag;

    public FlaggedRenderer(EntityShadowRenderer renderer, boolean flag) {
        super(renderer);
        this.flag = flag;
    }

    @Override
    public ResourceLocation getModel(Entity entity) {
        return MissingTextureSprite.getMissingLocation();
    }
}
