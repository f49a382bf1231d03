/*
 * Draws the bat with a winged model shrunk to 0.35 on every axis and one fixed texture, shifting
 * it vertically before the parent's rotations.
 */
package game.entity;

public class BatRenderer extends MobRenderer<BatEntity, WingedModel> {
    private static final ResourceLocation BAT_TEXTURE = new ResourceLocation("textures/entity/bat.png");

    public BatRenderer(EntityShadowRenderer renderManager) {
        super(renderManager, new WingedModel(), 0.25F);
    }

    @Override
    protected void scale(BatEntity batEntity, MatrixStack matrixStack, float partialTickTime) {
        matrixStack.scale(0.35F, 0.35F, 0.35F);
    }

    @Override
    public ResourceLocation getTextureLocation(BatEntity entity) {
        return BAT_TEXTURE;
    }

    @Override
    protected void setupRotations(BatEntity entityLiving, MatrixStack matrixStack, float ageInTicks, float rotationYaw, float partialTicks) {
        // Resting bats sit 0.1 lower, while flying bats bob between -0.1 and 0.1 by cos(ageInTicks
        // * 0.3), one cycle taking about 21 ticks.
        if (entityLiving.isResting()) {
            matrixStack.translate(0.0D, (double) -0.1F, 0.0D);
        } else {
            matrixStack.translate(0.0D, (double) (MathHelper.cos(ageInTicks * 0.3F) * 0.1F), 0.0D);
        }

        super.setupRotations(entityLiving, matrixStack, ageInTicks, rotationYaw, partialTicks);
    }
}
