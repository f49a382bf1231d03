/*
 * Ties a render layer to the renderer that owns it through a Provider, from which it takes the
 * posed model and the texture. render forwards straight to renderLayer, which draws nothing here,
 * so a subclass overrides one of them. The static helpers draw a model into the cutout, no-cull
 * buffer for a texture.
 */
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
        // Asked of the provider on each call rather than kept, so the layer sees whatever model
        // the provider holds at draw time.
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

    /** How many items stuck in the entity a layer draws; none unless the layer counts them. */
    protected int getStingerCount(T entity) {
        return 0;
    }

    /** Draws one item stuck in the entity, pointing along (x, y, z); a layer that counts them draws it. */
    protected void renderStingers(MatrixStack matrices, BufferSupplier buffers, int light, Entity entity, float x, float y, float z, float partialTicks) {
    }

    /**
     * Draws a second model over the parent's: the parent's state is copied to it, it is posed for
     * the entity and drawn with the texture in cutout, tinted by the colour. An invisible entity
     * gets nothing drawn.
     */
    protected static <T extends Entity> void renderColoredCutoutModel(ModelBase<T> parentModel, ModelBase<T> model, ResourceLocation texture, MatrixStack matrices, BufferSupplier buffers, int light, T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float partialTicks, float red, float green, float blue) {
        if (!entity.isInvisible()) {
            // Copying comes first and posing after, so prepareMobModel and setupAnim act on a
            // model that already carries the parent's properties.
            parentModel.copyPropertiesTo(model);
            model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTicks);
            model.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
            // Cutout with no culling, so faces seen from behind are still drawn.
            Buffer buffer = buffers.getBuffer(BufferKeys.entityCutoutNoCull(texture));
            // Only an Entity2 gets its overlay from LivingRenderer, with 0.0F as the second
            // argument; any other entity gets NO_OVERLAY.
            int overlay = entity instanceof Entity2 living ? LivingRenderer.getOverlayCoords(living, 0.0F) : RenderConstants.NO_OVERLAY;
            // Alpha is fixed at 1, so the colour arguments can tint the model but never fade it.
            model.render(matrices, buffer, light, overlay, red, green, blue, 1.0F);
        }
    }

    /** Draws the model again with the texture in cutout, tinted by the colour; an invisible entity gets nothing drawn. */
    protected static <T extends Entity> void renderColoredCutoutModel(ModelBase<T> model, ResourceLocation texture, MatrixStack matrices, BufferSupplier buffers, int light, T entity, float red, float green, float blue) {
        // Unlike the longer overload, this one neither copies nor poses the model, so it is drawn
        // in whatever pose it already holds.
        if (!entity.isInvisible()) {
            Buffer buffer = buffers.getBuffer(BufferKeys.entityCutoutNoCull(texture));
            int overlay = entity instanceof Entity2 living ? LivingRenderer.getOverlayCoords(living, 0.0F) : RenderConstants.NO_OVERLAY;
            model.render(matrices, buffer, light, overlay, red, green, blue, 1.0F);
        }
    }

    // The same drawing under the name that layers call it by.
    protected static <T extends Entity> void renderLayer(ModelBase<T> parentModel, ModelBase<T> model, ResourceLocation texture, MatrixStack matrices, BufferSupplier buffers, int light, T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float partialTicks, float red, float green, float blue) {
        // Passes every argument through unchanged.
        renderColoredCutoutModel(parentModel, model, texture, matrices, buffers, light, entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, partialTicks, red, green, blue);
    }
}
