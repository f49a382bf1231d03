/*
 * Renders a PaintingEntity as a box built from 16-pixel tiles. render rotates by the entity's yaw,
 * scales pixel units down to blocks and hands renderCuboidFaces the painting's size, its own
 * sprite for the front and the atlas back sprite for the other faces. For each tile,
 * renderCuboidFaces samples light at the tile's world cell and emits six quads through addVertex,
 * which writes one white vertex with its transformed position, uv, lightmap and normal.
 */
package game.entity;

public class CubeEntityRenderer extends EntityRenderer<PaintingEntity> {
	/**
	 * The single buffer in render is keyed on this atlas, and both the front and back sprites are
	 * drawn through it.
	 */
	public ResourceLocation getModel(PaintingEntity entity) {
		return Minecraft.getInstance().getPaintingAtlas().getBackSprite().getAtlas().getLocation();
	}
	
   private void renderCuboidFaces(MatrixStack stack, Buffer iVertexBuilder, PaintingEntity paintingIn, int widthPixels, int heightPixels, FloatMapper textureFront, FloatMapper textureSide) {
      MatrixStack.Entry entry = stack.last();
      Matrix4f matrix4f = entry.pose();
      Matrix3f matrix3f = entry.normal();
      // These offsets centre the painting on the origin: a 32-pixel width gives f = -16, so tiles
      // span -16 to 16.
      float f = (float)(-widthPixels) / 2.0F;
      float f1 = (float)(-heightPixels) / 2.0F;
      // Faces sit at z = -0.5 and +0.5, so the box is one pixel thick.
      float f2 = 0.5F;
      float f3 = textureSide.u0();
      float f4 = textureSide.u1();
      float f5 = textureSide.v0();
      float f6 = textureSide.v1();
      float f7 = textureSide.u0();
      float f8 = textureSide.u1();
      float f9 = textureSide.v0();
      float f10 = textureSide.mapV(1.0D);
      float f11 = textureSide.u0();
      float f12 = textureSide.mapU(1.0D);
      float f13 = textureSide.v0();
      float f14 = textureSide.v1();
      // Only whole tiles count; a size that is not a multiple of 16 loses its remainder, and below
      // 16 the loops draw nothing.
      int i = widthPixels / 16;
      int j = heightPixels / 16;
      // Texture step per tile, so that i tiles together span 16 units in mapU and mapV; with width
      // 32, i = 2 and d0 = 8.
      double d0 = 16.0D / (double)i;
      double d1 = 16.0D / (double)j;

      for(int k = 0; k < i; ++k) {
         for(int l = 0; l < j; ++l) {
            // f15 and f17 are a tile's high x and y edges, f16 and f18 its low ones; for k = 0 and
            // f = -16 they are 0 and -16.
            float f15 = f + (float)((k + 1) * 16);
            float f16 = f + (float)(k * 16);
            float f17 = f1 + (float)((l + 1) * 16);
            float f18 = f1 + (float)(l * 16);
            // Light is read from the block holding the tile's centre; the centre lies
            // (f15+f16)/2/16 blocks along the wall, -0.5 for the first tile of a 32-wide painting.
            int i1 = MathHelper.floor(paintingIn.getX());
            int j1 = MathHelper.floor(paintingIn.getY() + (double)((f17 + f18) / 2.0F / 16.0F));
            int k1 = MathHelper.floor(paintingIn.getZ());
            Direction2 direction = paintingIn.getDirection();
            // NORTH and SOUTH move only x, WEST and EAST only z, each pair with opposite signs, so
            // the offset follows the wall's horizontal axis for that facing.
            if (direction == Direction2.NORTH) {
               i1 = MathHelper.floor(paintingIn.getX() + (double)((f15 + f16) / 2.0F / 16.0F));
            }

            if (direction == Direction2.WEST) {
               k1 = MathHelper.floor(paintingIn.getZ() - (double)((f15 + f16) / 2.0F / 16.0F));
            }

            if (direction == Direction2.SOUTH) {
               i1 = MathHelper.floor(paintingIn.getX() - (double)((f15 + f16) / 2.0F / 16.0F));
            }

            if (direction == Direction2.EAST) {
               k1 = MathHelper.floor(paintingIn.getZ() + (double)((f15 + f16) / 2.0F / 16.0F));
            }

            // slot 26 of the painting's field table holds its level
            int l1 = LevelRenderer.getLightColor((WorldBase) paintingIn.fields[26], new BlockPos(i1, j1, k1));
            // Front u runs from i-k down to i-k-1 tiles, so the texture is laid right to left:
            // with i = 2, k = 0 maps u from 16 to 8; v is handled the same way.
            float f19 = textureFront.mapU(d0 * (double)(i - k));
            float f20 = textureFront.mapU(d0 * (double)(i - (k + 1)));
            float f21 = textureFront.mapV(d1 * (double)(j - l));
            float f22 = textureFront.mapV(d1 * (double)(j - (l + 1)));
            //front
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f15, f18, f20, f21, -f2, 0, 0, -1, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f16, f18, f19, f21, -f2, 0, 0, -1, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f16, f17, f19, f22, -f2, 0, 0, -1, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f15, f17, f20, f22, -f2, 0, 0, -1, l1);
            //back
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f15, f17, f3, f5, f2, 0, 0, 1, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f16, f17, f4, f5, f2, 0, 0, 1, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f16, f18, f4, f6, f2, 0, 0, 1, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f15, f18, f3, f6, f2, 0, 0, 1, l1);
            //top
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f15, f17, f7, f9, -f2, 0, 1, 0, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f16, f17, f8, f9, -f2, 0, 1, 0, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f16, f17, f8, f10, f2, 0, 1, 0, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f15, f17, f7, f10, f2, 0, 1, 0, l1);
            //bottom
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f15, f18, f7, f9, f2, 0, -1, 0, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f16, f18, f8, f9, f2, 0, -1, 0, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f16, f18, f8, f10, -f2, 0, -1, 0, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f15, f18, f7, f10, -f2, 0, -1, 0, l1);
            //left and right sides
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f15, f17, f12, f13, f2, -1, 0, 0, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f15, f18, f12, f14, f2, -1, 0, 0, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f15, f18, f11, f14, -f2, -1, 0, 0, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f15, f17, f11, f13, -f2, -1, 0, 0, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f16, f17, f12, f13, -f2, 1, 0, 0, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f16, f18, f12, f14, -f2, 1, 0, 0, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f16, f18, f11, f14, f2, 1, 0, 0, l1);
            this.addVertex(matrix4f, matrix3f, iVertexBuilder, f16, f17, f11, f13, f2, 1, 0, 0, l1);
         }
      }

   }
	
	public void render(PaintingEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier bufferSupplier, int packedLight) {
		// The push/pop pair keeps the rotation and 1/16 scale out of the matrix that super.render
		// uses.
		matrixStack.pushPose();
		matrixStack.mulPose(Vector3f.YP.rotationDegrees(180.0F - entityYaw));
		PaintingVariant paintingsprite = entity.motive;
		float f = 0.0625F;
		// Scaling by 0.0625 makes one unit one pixel of a 16-pixel block, so renderCuboidFaces
		// works in pixel coordinates.
		matrixStack.scale(0.0625F, 0.0625F, 0.0625F);
		Buffer ivertexbuilder = bufferSupplier.getBuffer(BufferKeys.entityCutout(this.getModel(entity)));
		PaintingAtlas paintingspritemanager = Minecraft.getInstance().getPaintingAtlas();
		this.renderCuboidFaces(matrixStack, ivertexbuilder, entity, paintingsprite.getWidth(), paintingsprite.getHeight(), paintingspritemanager.getSpriteFor(paintingsprite), paintingspritemanager.getBackSprite());
		matrixStack.popPose();
		super.render(entity, entityYaw, partialTicks, matrixStack, bufferSupplier, packedLight);
	}

	/**
	 * Arguments go x, y, u, v and then z; every vertex is opaque white, so its colour comes only
	 * from the texture and the light value.
	 */
	private void addVertex(Matrix4f matrixIn, Matrix3f matrixNormalIn, Buffer vertexBuilder, float x, float y, float u, float v, float z, int normalX, int normalY, int normalZ, int light) {
		vertexBuilder.fromMatrixPosition(matrixIn, x, y, z).createColorInt(255, 255, 255, 255).fromUv(u, v).fromPackedLight(RenderConstants.FULL_BRIGHT).fromPackedLightmap(light).fromPosition(matrixNormalIn, normalX, normalY, normalZ)
				.initialize();
	}
	
	public CubeEntityRenderer(EntityShadowRenderer renderManager) {
		super(renderManager);
	}
}
