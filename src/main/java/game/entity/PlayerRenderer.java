/*
 * Mob renderer for armed humanoid models. It stacks a skull-head layer with per-axis scales, an
 * elytra layer and a held-item layer, and returns one fixed texture for every entity. It can also
 * draw a single arm, plus its sleeve when the model is a PlayerModel, using the player's skin
 * texture instead of that fixed texture. Subclasses change the texture by overriding getTexture,
 * which both getTextureLocation overloads reach.
 */
package game.entity;

public class PlayerRenderer<T extends LivingEntity4, M extends ArmedHumanoidModel<T>> extends MobRenderer
{
    private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("textures/entity/steve.png");
    public PlayerRenderer(EntityShadowRenderer renderer, M model, float shadowSize, float scaleX, float scaleY, float scaleZ)
    {
        super(renderer, model, shadowSize);
        // Layers are added in this order: skull head, elytra, held item.
        this.addLayer(new SkullHeadLayer<>(this, scaleX, scaleY, scaleZ));
        this.addLayer(new ElytraLayer<>(this));
        this.addLayer(new HeldItemLayer<>(this));
    }
    public ResourceLocation getTexture(T entity)
    {
        // Subclasses override this; both Entity overloads below end here.
        return DEFAULT_TEXTURE;
    }
    public PlayerRenderer(EntityShadowRenderer renderer, M model, float shadowSize)
    {
        // Delegates with scaleX, scaleY and scaleZ all set to 1.0.
        this(renderer, model, shadowSize, 1.0F, 1.0F, 1.0F);
    }

    /** Draws the right arm alone, in the player's skin, as the first-person view shows it. */
    public void renderRightArm(MatrixStack poseStack, BufferSupplier buffers, int packedLight, AbstractClientPlayer player)
    {
        // The cast fails if the model is not an ArmedHumanoidModel; models that are not
        // PlayerModel get a null sleeve.
        ArmedHumanoidModel<?> model = (ArmedHumanoidModel<?>) this.model;
        this.renderArm(poseStack, buffers, packedLight, player, model.rightArm, model instanceof PlayerModel ? ((PlayerModel<?>) model).rightSleeve : null);
    }

    public void renderLeftArm(MatrixStack poseStack, BufferSupplier buffers, int packedLight, AbstractClientPlayer player)
    {
        ArmedHumanoidModel<?> model = (ArmedHumanoidModel<?>) this.model;
        // Mirrors renderRightArm with the left arm and left sleeve.
        this.renderArm(poseStack, buffers, packedLight, player, model.leftArm, model instanceof PlayerModel ? ((PlayerModel<?>) model).leftSleeve : null);
    }

    /** The arm, and the sleeve over it where the model has one. */
    private void renderArm(MatrixStack poseStack, BufferSupplier buffers, int packedLight, AbstractClientPlayer player, ModelPart2 arm, ModelPart2 sleeve)
    {
        // A single buffer keyed by the player's skin serves both the arm and the sleeve.
        Buffer buffer = buffers.getBuffer(BufferKeys.getRenderType(player.getSkinTexture()));
        arm.render(poseStack, buffer, packedLight, RenderConstants.DEFAULT_OVERLAY);
        if (sleeve != null)
        {
            sleeve.render(poseStack, buffer, packedLight, RenderConstants.DEFAULT_OVERLAY);
        }
    }

    @Override
    public ResourceLocation getTextureLocation(Entity entity)
    {
        // The LivingEntity4 cast is checked and the cast to T is unchecked, so an entity that is
        // not a LivingEntity4 throws ClassCastException here.
        return this.getTexture((T)(LivingEntity4)entity);
    }

    @Override
    public ResourceLocation getTextureLocation(Entity2 entity)
    {
        // Entity2 is cast to Entity and sent through the overload above, so both overloads end at
        // getTexture.
        return this.getTextureLocation((Entity) entity);
    }
}
