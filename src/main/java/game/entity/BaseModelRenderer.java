/*
 * Draws the entity as flat textured quads. The pose stack is turned by interpolated yaw and pitch,
 * wobbled while shake exceeds partialTicks, rolled 45 degrees and scaled. Then two opposite-facing
 * end quads and four fin quads are emitted, each fin after a further 90-degree roll. Each addFace
 * call writes one vertex, so four calls make a quad.
 */
package game.entity;

public abstract class BaseModelRenderer<T extends AbstractArrow> extends EntityRenderer<T> {

	public BaseModelRenderer(EntityShadowRenderer s) {super(s);}

	@Override
	public void render(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier bufferSource, int light) {
		matrixStack.push();
		// Yaw is interpolated from renderData slots 27 and 69 and offset by -90 degrees; pitch
		// uses slots 8 and 68.
		matrixStack.mulPose(Vector3f.Y_AXIS.rotationDegrees(MathHelper.rotLerp(partialTicks, (Float) entity.renderData[27], (Float) entity.renderData[69]) - 90.0F));
		matrixStack.mulPose(Vector3f.X_AXIS.rotationDegrees(MathHelper.rotLerp(partialTicks, (Float) entity.renderData[8], (Float) entity.renderData[68])));
		float f = 0.05625F;
		int k = 0;
		float f2 = 0.0F;
		float f3 = 0.5F;
		float f4 = 0.0F;
		float f5 = 0.15625F;
		float f6 = 0.0F;
		float f7 = 0.15625F;
		float f8 = 0.15625F;
		float f9 = 0.3125F;
		// The tilt -sin(3·f10)·f10 fades as f10 nears zero and stops once shake is no longer above
		// partialTicks.
		float f10 = entity.shake - partialTicks;
		if(f10 > 0.0F) {
			float f11 = -MathHelper.sin(f10 * 3.0F) * f10;
			matrixStack.mulPose(Vector3f.X_AXIS.rotationDegrees(f11));
		}

		matrixStack.mulPose(Vector3f.Z_AXIS.rotationDegrees(45.0F));
		matrixStack.scale(f, f, f);
		matrixStack.translate(-4.0D, 0.0D, 0.0D);
		Buffer b = bufferSource.getBuffer(BufferKeys.getRenderType(getModel(entity)));
		MatrixStack.Entry entry = matrixStack.last();
		Matrix4f matrix4f = entry.pose();
		Matrix3f matrix3f = entry.normal();
		// The same square at x=-7 is written twice, with normals -1 then +1 and reversed vertex
		// order, so it shows from both sides.
		addFace(matrix4f, matrix3f, b, -7, -2, -2, 0.0F, 0.15625F, -1, 0, 0, light);
		addFace(matrix4f, matrix3f, b, -7, -2, 2, 0.15625F, 0.15625F, -1, 0, 0, light);
		addFace(matrix4f, matrix3f, b, -7, 2, 2, 0.15625F, 0.3125F, -1, 0, 0, light);
		addFace(matrix4f, matrix3f, b, -7, 2, -2, 0.0F, 0.3125F, -1, 0, 0, light);
		addFace(matrix4f, matrix3f, b, -7, 2, -2, 0.0F, 0.15625F, 1, 0, 0, light);
		addFace(matrix4f, matrix3f, b, -7, 2, 2, 0.15625F, 0.15625F, 1, 0, 0, light);
		addFace(matrix4f, matrix3f, b, -7, -2, 2, 0.15625F, 0.3125F, 1, 0, 0, light);
		addFace(matrix4f, matrix3f, b, -7, -2, -2, 0.0F, 0.3125F, 1, 0, 0, light);

		for(int l = 0; l < 4; ++l) {
			matrixStack.mulPose(Vector3f.Z_AXIS.rotationDegrees(90.0F));
			// Each quad spans x -8..8 and y -2..2 at z=0, with u 0..0.5 and v 0..0.15625.
			addFace(matrix4f, matrix3f, b, -8, -2, 0, 0.0F, 0.0F, 0, 1, 0, light);
			addFace(matrix4f, matrix3f, b, 8, -2, 0, 0.5F, 0.0F, 0, 1, 0, light);
			addFace(matrix4f, matrix3f, b, 8, 2, 0, 0.5F, 0.15625F, 0, 1, 0, light);
			addFace(matrix4f, matrix3f, b, -8, 2, 0, 0.0F, 0.15625F, 0, 1, 0, light);
		}

		matrixStack.pop();
		super.render(entity, entityYaw, partialTicks, matrixStack, bufferSource, light);
	}

	// The normal is passed to the buffer as (x, z, y)
	public void addFace(Matrix4f mtx, Matrix3f mtx3, Buffer bb, int x, int y, int z, float u, float v, int normX, int normY, int normZ, int light) {
		// Packed light receives the FULL_BRIGHT constant, while the caller's light goes to
		// fromPackedLightmap.
		bb.fromMatrixPosition(mtx, x, y, z).createColorInt(255, 255, 255, 255).fromUv(u, v).fromPackedLight(RenderConstants.FULL_BRIGHT)
		.fromPackedLightmap(light).fromPosition(mtx3, normX, normZ, normY).endVertex();
	}

}
