/*
 * Routes each rendering step of a mob renderer through an extra named hook before it reaches
 * LivingRenderer's own step. The pose step goes through preRender and then applyTransforms,
 * rotation setup through renderLayer, the shake check through canRender, and the visibility test
 * through shouldRenderAlt for living mobs. Each hook ends in the super call, so a subclass that
 * overrides a hook changes that step without the call coming back round to the hook.
 */
package game.entity;

/**
 * The renderer of a mob: a living renderer with the mob's model and shadow size.
 */
public abstract class MobRenderer<T extends Entity2, M extends ModelBase<T>> extends LivingRenderer<T, M> {
    public MobRenderer(RenderContext context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    // The steps of a mob renderer under the names that its renderers override. Each hands on to
    // the base step. A renderer hands its drawing back to super under any of the drawing names,
    // so render enters the drawing once through renderModel, and the other names draw with the
    // living renderer's own renderModel, not one that the renderer overrides.
    @Override
    public void render(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
        this.renderModel(entity, entityYaw, partialTicks, matrixStack, buffers, packedLight);
    }

    @Override
    public void renderLiving(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
        super.renderModel(entity, entityYaw, partialTicks, matrixStack, buffers, packedLight);
    }

    public void renderMob(LivingEntity4 mob, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
        // The cast to T is not checked at runtime beyond T's bound, so callers must pass a mob of
        // the kind this renderer was built for.
        super.renderModel((T) mob, entityYaw, partialTicks, matrixStack, buffers, packedLight);
    }

    public void renderEntity(LivingEntity4 mob, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
        super.renderModel((T) mob, entityYaw, partialTicks, matrixStack, buffers, packedLight);
    }

    @Override
    public boolean isVisible(T entity, CullingFrustum frustum, double x, double y, double z) {
        // Living mobs go through shouldRenderAlt, which a subclass may override, and from there to
        // shouldRender; any other entity takes the base visibility test directly.
        return entity instanceof LivingEntity4 mob ? this.shouldRenderAlt(mob, frustum, x, y, z) : super.isVisible(entity, frustum, x, y, z);
    }

    public boolean shouldRenderAlt(LivingEntity4 mob, CullingFrustum frustum, double x, double y, double z) {
        return this.shouldRender((T) mob, frustum, x, y, z);
    }

    @Override
    protected boolean isShaking(T entity) {
        // Overriding canRender decides whether the mob shakes; the default canRender asks the base
        // isShaking, so without an override the result is unchanged.
        return this.canRender(entity);
    }

    protected boolean canRender(T entity) {
        return super.isShaking(entity);
    }

    @Override
    protected void renderPose(T entity, MatrixStack matrixStack, float partialTicks) {
        // preRender and applyTransforms are two hooks in a row; a subclass can add work before the
        // base pose in either, but the base pose runs only if applyTransforms reaches super.
        this.preRender(entity, matrixStack, partialTicks);
    }

    protected void preRender(T entity, MatrixStack matrixStack, float partialTicks) {
        this.applyTransforms(entity, matrixStack, partialTicks);
    }

    protected void applyTransforms(T entity, MatrixStack matrixStack, float partialTicks) {
        super.renderPose(entity, matrixStack, partialTicks);
    }

    @Override
    protected void setupRotations(T entity, MatrixStack matrixStack, float ageInTicks, float bodyYaw, float partialTicks) {
        // The rotation arguments pass through renderLayer unchanged, and renderLayer calls the
        // base setupRotations.
        this.renderLayer(entity, matrixStack, ageInTicks, bodyYaw, partialTicks);
    }

    protected void renderLayer(T entity, MatrixStack matrixStack, float ageInTicks, float bodyYaw, float partialTicks) {
        super.setupRotations(entity, matrixStack, ageInTicks, bodyYaw, partialTicks);
    }
}
