/*
 * Draws the fireball as one textured square quad, then hands off to the parent renderer. The quad
 * is scaled to twice its size and turned by the rotation from renderManager.getShadowSize() plus a
 * 180° turn about Y. Block light is fixed at 15, and the render type is a cutout, no-cull entity
 * type built from the single texture.
 */
package game.entity;

public class DragonFireballRenderer extends EntityRenderer<DragonFireball> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/enderdragon/dragon_fireball.png");
   private static final BufferKeys RENDER_TYPE;

   @Override
   public void render(DragonFireball fireball, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
      // The push and pop keep the scale and rotations from reaching super.render.
      matrixStack.pushPose();
      matrixStack.scale(2.0F, 2.0F, 2.0F);
      matrixStack.mulPose(this.renderManager.getShadowSize());
      matrixStack.mulPose(Vector3f.YP.rotationDegrees(180.0F));
      MatrixStack.Entry entry = matrixStack.last();
      Matrix4f pose = entry.pose();
      Matrix3f normal = entry.normal();
      Buffer buffer = buffers.getBuffer(RENDER_TYPE);
      // Corners run (0,0), (1,0), (1,1), (0,1) counter-clockwise. v is set to 1 - y, so the
      // texture's top row lands at the quad's top.
      addVertex(buffer, pose, normal, packedLight, 0.0F, 0, 0, 1);
      addVertex(buffer, pose, normal, packedLight, 1.0F, 0, 1, 1);
      addVertex(buffer, pose, normal, packedLight, 1.0F, 1, 1, 0);
      addVertex(buffer, pose, normal, packedLight, 0.0F, 1, 0, 0);
      matrixStack.popPose();
      super.render(fireball, entityYaw, partialTicks, matrixStack, buffers, packedLight);
   }

   @Override
   public ResourceLocation getModel(DragonFireball fireball) {
      return TEXTURE;
   }

   public DragonFireballRenderer(EntityShadowRenderer manager) {
      super(manager);
   }

   private static void addVertex(Buffer buffer, Matrix4f pose, Matrix3f normal, int packedLight, float x, int y, int u, int v) {
      // Shifts x to -0.5..0.5 and y to -0.25..0.75, so the quad is centred horizontally and sits a
      // quarter above the origin. The normal is fixed at +Y.
      buffer.vertex(pose, x - 0.5F, (float) y - 0.25F, 0.0F).color(255, 255, 255, 255).uv(u, v).overlayCoords(RenderConstants.NO_OVERLAY).uv2(packedLight).normal(normal, 0.0F, 1.0F, 0.0F).endVertex();
   }

   @Override
   protected int getBlockLightLevel(DragonFireball fireball, BlockPos pos) {
      // Block light is 15 whatever the position.
      return 15;
   }

   static {
      RENDER_TYPE = BufferKeys.entityCutoutNoCull(TEXTURE);
   }
}
