package game.entity;

/**
 * Something drawn over an entity's model, such as armour, a held item or a glow, by the renderer
 * that holds the layer. A layer draws in render, or in renderLayer, which render hands on to.
 */
public abstract class LayerRenderer<T extends Entity, M extends ModelBase<T>> {
    private final Provider<T, M> parent;

    public LayerRenderer(Provider<T, M> parent) {
        this.parent = parent;
    }

    /** The model of the renderer that holds the layer, posed for the entity being drawn. */
    public M getParentModel() {
        return this.parent.getModel();
    }

    protected ResourceLocation getTextureLocation(T entity) {
        return this.parent.getTextureLocation(entity);
    }

    public void render(MatrixStack matrices, BufferSupplier buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch) {
        this.renderLayer(matrices, buffers, light, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, headYaw, headPitch);
    }

    public void renderLayer(MatrixStack matrices, BufferSupplier buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch) {
    }
}
