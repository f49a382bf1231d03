package game.entity;

public class PlayerRenderer<T extends LivingEntity4, M extends ArmedHumanoidModel<T>> extends LivingRenderer2
{
    private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("textures/entity/steve.png");
    public PlayerRenderer(EntityShadowRenderer renderer, M model, float shadowSize, float scaleX, float scaleY, float scaleZ)
    {
        super(renderer, model, shadowSize);
        // Layers are added in this order after the base renderer is built; subclasses add theirs
        // after these.
        this.addLayer(new SkullHeadLayer<>(this, scaleX, scaleY, scaleZ));
        this.addLayer(new ElytraLayer<>(this));
        this.addLayer(new HeldItemLayer<>(this));
    }
    public ResourceLocation getTexture(T entity)
    {
        return DEFAULT_TEXTURE;
    }
    /**
     * Uses unit scale on all three axes for the skull layer.
     */
    public PlayerRenderer(EntityShadowRenderer renderer, M model, float shadowSize)
    {
        this(renderer, model, shadowSize, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public ResourceLocation getTextureLocation(Entity entity)
    {
        // Unchecked cast: an entity that is not an EquippedMob throws ClassCastException.
        return this.getTexture((T)(LivingEntity4)entity);
    }
}
