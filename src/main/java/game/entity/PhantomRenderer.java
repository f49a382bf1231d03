/*
 * Renders HoveringSwooper entities with a PhantomModel, one fixed texture and an eyes layer,
 * scaling the model by the entity's size and adding one rotation read from its data.
 */
package game.entity;

public class PhantomRenderer extends MobRenderer<HoveringSwooper, PhantomModel<HoveringSwooper>> {

    private static final ResourceLocation texture = new ResourceLocation("textures/entity/phantom.png");

    @Override
    protected void scale(HoveringSwooper entity, MatrixStack mat, float param) {
        // Scale grows by 0.15 per size step: size 0 gives 1.0, size 4 gives 1.6.
        float f = 1.0F + 0.15F * entity.getSize();
        mat.scale(f, f, f);
        mat.translate(0.0D, 1.3125D, 0.1875D);
    }

    public PhantomRenderer(EntityShadowRenderer renderManagerIn) {
        super(renderManagerIn, new PhantomModel<>(), 0.75F);
        this.addLayer(new EyesLayer<>(this));
    }

    @Override
    protected void setupRotations(HoveringSwooper entit, MatrixStack mat, float ageInTicks, float rotationYaw, float partialTicks) {
        super.setupRotations(entit, mat, ageInTicks, rotationYaw, partialTicks);
        // The cast requires that slot to hold a Float, or it throws ClassCastException.
        mat.mulPose(Vector3f.AXIS.rotation((Float) entit.data[68]));
    }


    @Override
    public ResourceLocation getTextureLocation(HoveringSwooper entity) {
        return texture;
    }
}
