/*
 * Draws TimedSummonEntity with an EndermiteModel and one fixed endermite texture, passing 0.3 to
 * MobRenderer.
 */
package game.entity;

public class EndermiteRenderer extends MobRenderer<TimedSummonEntity, EndermiteModel<TimedSummonEntity>>
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/endermite.png");

    protected float getRollAngle(TimedSummonEntity livingEntity)
    {
        // Returns the same 180.0 roll for every entity, ignoring its state.
        return 180.0F;
    }

    public EndermiteRenderer(EntityShadowRenderer renderer)
    {
        super(renderer, new EndermiteModel<>(), 0.3F);
    }

    public ResourceLocation getTexture(TimedSummonEntity entity)
    {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getTextureLocation(TimedSummonEntity entity)
    {
        // Both texture lookups return the single shared TEXTURE.
        return this.getTexture(entity);
    }
}
