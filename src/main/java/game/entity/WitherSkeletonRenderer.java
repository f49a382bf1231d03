/*
 * Draws the wither skeleton as the ordinary skeleton scaled up by 1.2 on every axis, with its own
 * texture.
 */
package game.entity;

public class WitherSkeletonRenderer extends SkeletonRenderer {

    private static final ResourceLocation texture = new ResourceLocation("textures/entity/skeleton/wither_skeleton.png");

    public WitherSkeletonRenderer(EntityShadowRenderer manager) {
        super(manager);
    }

    @Override
    protected void scaleForPreRender(Entity2 entity, MatrixStack matrixStack, float partialTickTime) {
        // The scale is uniform, so a part 10 units tall draws 12 units tall.
        matrixStack.scale(1.2f, 1.2f, 1.2f);
    }

    @Override
    public ResourceLocation getTexture(AbstractSkeletonEntity entity) {
        return texture;
    }

    @Override
    public ResourceLocation getEntityTexture(Entity entity) {
        // The cast requires an AbstractSkeletonEntity; any other entity throws ClassCastException.
        return this.getTexture((AbstractSkeletonEntity) entity);
    }
}
