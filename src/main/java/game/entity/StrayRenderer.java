/*
 * A render layer that draws its own skeleton model over the parent model, using the stray overlay
 * texture. Each render call hands the parent model, this model, the texture and the entity's pose
 * and animation values to renderLayer, together with three 1f values.
 */
package game.entity;

public class StrayRenderer<T extends LivingEntity4 & EntityAction, M extends ModelBase<T>> extends LayerRenderer<T, M> {

    private final SkeletonModel<T> shadow = new SkeletonModel<T>(0.25F, true);
    private static final ResourceLocation overlayTexture = new ResourceLocation("textures/entity/skeleton/stray_overlay.png");

    @Override
    public void render(MatrixStack matrixStack, BufferSupplier buffers, int packedLightIn, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        renderLayer(getParentModel(),this.shadow, overlayTexture, matrixStack, buffers, packedLightIn, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, 1f,1f,1f);
    }

    public StrayRenderer(Provider<T, M> rendererIn) {
        super(rendererIn);
    }
    
}
