/*
 * Draws a FireworkEntity as its item stack using the GROUND display transform, turned to face the
 * camera. render first applies the camera rotation and a 180° turn about Y. It adds three more
 * rotations when the entity has a trail, then draws the stack.
 */
package game.entity;

public class GroundItemLayer extends EntityRenderer<FireworkEntity> {
    private final ItemRenderer layerRenderer;

    @Override
    public ResourceLocation getModel(FireworkEntity entity) {
        return BoundTexture.GROUND_TEXTURE;
    }

    @Override
    public void render(FireworkEntity entity, float entityYaw, float partialTicks, MatrixStack matrices, BufferSupplier buffers, int packedLight) {
        matrices.push();
        matrices.multiply(this.renderManager.getRotation());
        matrices.multiply(Vector3f.YP.rotationDegrees(180.0F));


        if(entity.hasTrail()) {
            matrices.multiply(Vector3f.XP.rotationDegrees(180.0F));
            matrices.multiply(Vector3f.YP.rotationDegrees(180.0F));
            matrices.multiply(Vector3f.ZP.rotationDegrees(90.0F));
        }
        this.layerRenderer.renderItemWithDisplay(entity.getStack(), Decoration.ItemTransformType.GROUND, packedLight, LightTexture.NO_OVERLAY, matrices, buffers);
        // Popping before super.render keeps these rotations from affecting whatever the superclass
        // draws.
        matrices.pop();
        super.render(entity, entityYaw, partialTicks, matrices, buffers, packedLight);
    }

    public GroundItemLayer(EntityShadowRenderer context, ItemRenderer layerRenderer) {
        super(context);
        this.layerRenderer = layerRenderer;
    }
}
