package game.entity;

/**
 * The swirl drawn over a charged mob: a second, larger model of the mob drawn with a scrolling
 * see-through texture, while the mob is powered. A subclass gives the model, the texture and how
 * far the texture scrolls with the mob's age.
 */
public abstract class EnergySwirlLayer<T extends LivingEntity5, M extends ModelBase<T>> extends LayerRenderer<T, M> {
    public EnergySwirlLayer(Provider<T, M> parent) {
        super(parent);
    }

    @Override
    public void render(MatrixStack matrices, BufferSupplier buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch) {
        if (entity.isPowered()) {
            ModelBase<T> model = this.getModel();
            model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTicks);
            this.getParentModel().copyPropertiesTo(model);
            Buffer buffer = buffers.getBuffer(BufferKeys.energySwirl(this.getTextureLocation(), this.getWobble(ageInTicks), ageInTicks * 0.01F));
            model.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
            model.render(matrices, buffer, light, RenderConstants.NO_OVERLAY, 0.5F, 0.5F, 0.5F, 1.0F);
        }
    }

    /** How far the texture has scrolled sideways at the given age in ticks. */
    protected abstract float getWobble(float ageInTicks);

    protected abstract ResourceLocation getTextureLocation();

    protected abstract ModelBase<T> getModel();
}
