/*
 * Renders stingers on an entity as four textured quads. getStingerCount reads the count from the
 * entity. renderStingers turns the matrix stack toward the direction (x, y, z), twists it 45° and
 * scales it, then emits the quads 90° apart around the local Z axis through addVertex.
 */
package game.entity;

public class StingerLayer<T extends Entity2, M extends ModelBase<T>> extends LayerRenderer<T, M>
{
   private static final ResourceLocation stingerTexture = new ResourceLocation("textures/entity/bee/bee_stinger.png");

   @Override
   protected int getStingerCount(T livingEntity)
   {
      return livingEntity.getStingerCount();
   }

   @Override
   protected void renderStingers(MatrixStack matrixStack, BufferSupplier bufferIn, int combinedLightIn, Entity livingEntityIn, float x, float y, float z, float partialTicks)
      {
      // f is the horizontal length, f1 the yaw and f2 the pitch, both in degrees. For example x=1,
      // z=0 gives f1=90, so the Y rotation is 0.
      float f = MathHelper.sqrt(x * x + z * z);
      float f1 = (float)(Math.atan2((double)x, (double)z) * (double)(180F / (float)Math.PI));
      float f2 = (float)(Math.atan2((double)y, (double)f) * (double)(180F / (float)Math.PI));
      matrixStack.translate(0.0D, 0.0D, 0.0D);
      matrixStack.mulPose(Vector3f.Y_AXIS.rotationDegrees(f1 - 90.0F));
      matrixStack.mulPose(Vector3f.X_AXIS.rotationDegrees(f2));
      float f3 = 0.0F;
      float f4 = 0.125F;
      float f5 = 0.0F;
      float f6 = 0.0625F;
      float f7 = 0.03125F;
      matrixStack.mulPose(Vector3f.Z_AXIS.rotationDegrees(45.0F));
      // After this, one unit is 1/32 of a block, so the 2.5 shift and the ±4.5 vertex spans are in
      // those small units.
      matrixStack.scale(0.03125F, 0.03125F, 0.03125F);
      matrixStack.translate(2.5D, 0.0D, 0.0D);
      Buffer vertexBuilder = bufferIn.getBuffer(BufferKeys.renderType(stingerTexture));

      // Each pass rotates before emitting, so the quads sit at 135°, 225°, 315° and 45°. Each
      // spans u 0–0.125 and v 0–0.0625 of the texture.
      for(int l = 0; l < 4; ++l)
      {
        matrixStack.mulPose(Vector3f.Z_AXIS.rotationDegrees(90.0F));
        MatrixStack.Entry entry = matrixStack.last();
        Matrix4f matrix4f = entry.pose();
        Matrix3f matrix3f = entry.normal();
        addVertex(vertexBuilder, matrix4f, matrix3f, -4.5F, -1, 0.0F, 0.0F, combinedLightIn);
        addVertex(vertexBuilder, matrix4f, matrix3f, 4.5F, -1, 0.125F, 0.0F, combinedLightIn);
        addVertex(vertexBuilder, matrix4f, matrix3f, 4.5F, 1, 0.125F, 0.0625F, combinedLightIn);
        addVertex(vertexBuilder, matrix4f, matrix3f, -4.5F, 1, 0.0F, 0.0625F, combinedLightIn);
      }
   }

   public StingerLayer(LivingRenderer<T,M> rendererIn) {
      super(rendererIn);
   }

private static void addVertex(Buffer vertexConsumer, Matrix4f pose, Matrix3f normal,
                              float x, int y, float u, float v, int packedLight)
{
  // Emits one opaque white vertex at (x, y, 0) through pose, with an upward normal transformed by
  // the normal matrix.
  vertexConsumer.fromMatrixPosition(pose, x, y, 0.0F).createColorInt(255, 255, 255,255).fromUv(u, v).fromPackedLight(RenderConstants.FULL_BRIGHT).fromPackedLightmap(packedLight).fromPosition(normal, 0.0F, 1.0F, 0.0F).initialize();
}
}
