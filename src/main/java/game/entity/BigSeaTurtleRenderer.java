/*
 * Renders an entity with a quadruped model, one fixed texture and a shadow of 0.7 that is halved
 * for babies. Every render entry point casts its argument to LivingEntity2 and routes into
 * renderModel(LivingEntity2), which sets the shadow and then calls super.renderLiving. Any entity
 * that is not a LivingEntity2 therefore fails with a ClassCastException. All texture lookups end
 * at the TEXTURE constant.
 */
package game.entity;

public class BigSeaTurtleRenderer extends MobRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/turtle/big_sea_turtle.png");

    public BigSeaTurtleRenderer(EntityShadowRenderer manager) {
        // The 0.7F passed here is the same base shadow size that renderModel resets on each call.
        super(manager, new QuadrupedModel<LivingEntity2>(0.0F), 0.7F);
    }

    @Override
    public void renderModel(Entity2 entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
        this.renderModel((LivingEntity2) entity, entityYaw, partialTicks, matrixStack, buffers, packedLight);
    }

    /**
     * Returns the location of an entity's texture.
     */
    public ResourceLocation getTexture(LivingEntity2 entity) {
        return TEXTURE;
    }

    @Override
    public void renderEntity(Entity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
        this.renderModel((LivingEntity2) entity, entityYaw, partialTicks, matrixStack, buffers, packedLight);
    }

    public void renderModel(LivingEntity2 entitylivingbaseIn, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
        // Babies cast a smaller shadow. The size is set on every call, as the shadow is drawn
        // after this returns.
        this.shadowSize = 0.7F;
        if (entitylivingbaseIn.isBaby()) {
            this.shadowSize *= 0.5F;
        }

        // This calls the superclass method rather than this.renderLiving, which is overridden to
        // come back into renderModel and would recurse.
        super.renderLiving(entitylivingbaseIn, entityYaw, partialTicks, matrixStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation getTexture(Entity2 entity) {
        // Both texture overloads and getTextureLocation end at the single TEXTURE, whatever the
        // entity's state.
        return this.getTexture((LivingEntity2) entity);
    }

    @Override
    public ResourceLocation getTextureLocation(Entity2 entity) {
        return this.getTexture(entity);
    }

    @Override
    public void renderLiving(Entity2 mob, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
        this.renderModel((LivingEntity2) mob, entityYaw, partialTicks, matrixStack, buffers, packedLight);
    }

}
