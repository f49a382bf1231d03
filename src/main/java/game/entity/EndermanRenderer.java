/*
 * Renders the enderman with a PoleModel, sets two model flags from the entity's state before each
 * draw, and adds an eyes layer and a carried-block layer. Every inherited render, texture and
 * offset entry point casts its argument to EnderMan and forwards to the enderman overload, so
 * passing any other entity type fails with a ClassCastException. While the entity reports being
 * creepy, the offset jitters the model sideways.
 */
package game.entity;

import java.util.Random;

public class EndermanRenderer extends MobRenderer {
    /**
     * One generator per renderer instance, read only by the creepy jitter in getRenderOffset.
     */
    private final Random random = new Random();
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/enderman/enderman.png");

    public ResourceLocation getEntityTexture(EnderMan enderman) {
        return TEXTURE;
    }

    public void render(EnderMan enderman, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffer, int packedLight) {
        BlockStateImpl blockstate = enderman.getCarriedBlock();
        PoleModel<EnderMan> endermanmodel = (PoleModel)this.getModel();
        // isAngry tracks whether a block is carried, and isSmall tracks isCreepy. Both are set
        // before super.render, so the model draws with this frame's values.
        endermanmodel.isAngry = blockstate != null;
        endermanmodel.isSmall = enderman.isCreepy();
        super.render(enderman, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    // the superclass render entry points all forward to the enderman-specific render
    @Override
    public void render(Entity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffer, int packedLight) {
        render((EnderMan) entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public void renderLiving(Entity2 entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffer, int packedLight) {
        render((EnderMan) entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    public Vec3 getRenderOffset(EnderMan enderman, float partialTicks) {
        if (enderman.isCreepy()) {
            double d0 = 0.02D;
            // Each horizontal axis gets its own normal sample scaled by 0.02; a sample of 1.5
            // shifts x by 0.03. Y is always 0.
            return new Vec3(this.random.nextGaussian() * 0.02D, 0.0D, this.random.nextGaussian() * 0.02D);
        } else {
            return super.getRenderOffset(enderman, partialTicks);
        }
    }

    @Override
    public void renderMob(LivingEntity4 entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffer, int packedLight) {
        render((EnderMan) entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    public EndermanRenderer(EntityShadowRenderer renderManager) {
        super(renderManager, new PoleModel(0.0F), 0.5F);
        // The eyes layer is added before the carried-block layer.
        this.addLayer(new EndermanEyesRenderer(this));
        this.addLayer(new CarriedBlockLayer(this));
    }

    @Override
    public ResourceLocation getEntityTexture(Entity2 entity) {
        return getEntityTexture((EnderMan) entity);
    }

    @Override
    public ResourceLocation getTextureLocation(Entity2 entity) {
        // Routes through getEntityTexture, so both methods always yield the single enderman
        // texture.
        return this.getEntityTexture(entity);
    }

    @Override
    public Vec3 getRenderOffset(Entity entity, float partialTicks) {
        return getRenderOffset((EnderMan) entity, partialTicks);
    }
}
