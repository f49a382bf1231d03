/*
 * Builds vertex geometry for a flat textured part of a model, given as a position, a size in
 * texels and a texture rectangle. The constructor turns the rectangle into U/V bounds relative to
 * the part's texture size. addFace moves the matrix stack to the part, may swap those bounds,
 * calls addBox and moves the stack back. addBox emits a thin slab: front and back quads plus one
 * edge quad per texel column and row. Each vertex goes through addVertex, which applies the top
 * stack entry.
 */
package game.entity;

public class FaceBaker {

	private float posX, rotation, posY;
	private int textureSize;
	private float aoCornerB;
	private float aoCornerC;
	private float posZ;
	private int uOffset;
	private int vOffset;
	private ModelPart2 blockInfo = null;
	private float aoCornerD;
	private int width;
	private int height;
	private float aoCornerA;

	/**
	 * Requires blockInfo to be non-null, since its flags and texture size are read
	 * unconditionally.
	 */
	public void addFace(MatrixStack matrices, Buffer buffer, int u, int v, float r, float g, float b, float a) {
		// model units are 1/16 of a block
		float scale = 0.0625F;
		matrices.translate(posX * scale, posY * scale, posZ * scale);
		float cA = aoCornerA;
		float cB = aoCornerB;
		float cC = aoCornerC;
		float cD = aoCornerD;
		// When mirror is set, the left and right U bounds trade places, flipping the texture
		// horizontally.
		if (blockInfo.mirror) {
			cA = aoCornerB;
			cB = aoCornerA;
		}
		// When hidden is set, the top and bottom V bounds trade places instead.
		if (blockInfo.hidden) {
			cC = aoCornerD;
			cD = aoCornerC;
		}
		// Depth is textureSize in 1/16 units. u and v land in addBox's last two int slots, so u
		// reaches addVertex as its final int argument and v as pLightmapUV.
		addBox(matrices, buffer, cA, cC, cB, cD, width, height, scale * textureSize, blockInfo.textureWidth,
				blockInfo.textureHeight, u, v, r, g, b, a);
		// Undoing the translation by hand leaves the stack entry as addFace found it, apart from
		// float rounding.
		matrices.translate(-posX * scale, -posY * scale, -posZ * scale);
	}

	/**
	 * The normal goes through the entry's 3x3 normal matrix. The position uses rows 0 to 2 of the
	 * 4x4 matrix with w = 1, so the entry's translation is applied too.
	 */
	static void addVertex(MatrixStack stack, Buffer buffer, float pX, float pY, float pZ, float pRed,
			float pGreen, float pBlue, float pAlpha, float pTexU, float pTexV, int pLightmapUV, int v, float pNormX,
			float pNormY, float pNormZ) {
		MatrixStack.Entry entry = stack.getLast();
		Matrix4f matrix = entry.getMatrix();
		Matrix3f normal = entry.getNormal();
		float normalX = normal.transformX(pNormX, pNormY, pNormZ);
		float normalY = normal.transformY(pNormX, pNormY, pNormZ);
		float normalZ = normal.transformZ(pNormX, pNormY, pNormZ);
		buffer.emitQuadVertex(matrix.dotRow0(pX, pY, pZ, 1.0F), matrix.dotRow1(pX, pY, pZ, 1.0F),
				matrix.dotRow2(pX, pY, pZ, 1.0F), pRed, pGreen, pBlue, pAlpha, pTexU, pTexV, pLightmapUV, v,
				normalX, normalY, normalZ);
	}

	/**
	 * Emits 8 + 4 * (2 * pWidth + 2 * pHeight) vertices in groups of four. A 16 by 16 part gives 8
	 * + 4 * 64 = 264.
	 */
	public static void addBox(MatrixStack stack, Buffer buffer, float pX1, float pY1, float pX2, float pY2, int pWidth,
			int pHeight, float pDepth, float pTextureWidth, float pTextureHeight, int v, int pLightmapUV, float pRed,
			float pGreen, float pBlue, float pAlpha) {
		// Keeps the back quad at least a small distance behind the front one, so a zero or
		// negative depth never puts the two faces at the same z.
		if (pDepth < 6.25E-4F) {
			pDepth = 6.25E-4F;
		}

		float deltaU = pX2 - pX1;
		float deltaV = pY2 - pY1;
		// Size is the U/V span times the texture size in pixels over 16. For example, pX1 = 0.25,
		// pX2 = 0.5 and pTextureWidth = 64 give 0.25 * 4 = 1.0.
		float sizeX = MathHelper.abs(deltaU) * (pTextureWidth / 16.0F);
		float sizeY = MathHelper.abs(deltaV) * (pTextureHeight / 16.0F);
		float frontX = 0.0F;
		float frontY = 0.0F;
		float frontZ = -1.0F;
		// The front quad at z = 0 faces -Z and maps the whole rectangle, with pY2 at y = sizeY.
		addVertex(stack, buffer, 0.0F, sizeY, 0.0F, pRed, pGreen, pBlue, pAlpha, pX1, pY2, pLightmapUV, v, frontX, frontY, frontZ);
		addVertex(stack, buffer, sizeX, sizeY, 0.0F, pRed, pGreen, pBlue, pAlpha, pX2, pY2, pLightmapUV, v, frontX, frontY, frontZ);
		addVertex(stack, buffer, sizeX, 0.0F, 0.0F, pRed, pGreen, pBlue, pAlpha, pX2, pY1, pLightmapUV, v, frontX, frontY, frontZ);
		addVertex(stack, buffer, 0.0F, 0.0F, 0.0F, pRed, pGreen, pBlue, pAlpha, pX1, pY1, pLightmapUV, v, frontX, frontY, frontZ);
		float backX = 0.0F;
		float backY = 0.0F;
		float backZ = 1.0F;
		// The back quad at z = pDepth faces +Z and uses the same U/V corners.
		addVertex(stack, buffer, 0.0F, 0.0F, pDepth, pRed, pGreen, pBlue, pAlpha, pX1, pY1, pLightmapUV, v, backX, backY, backZ);
		addVertex(stack, buffer, sizeX, 0.0F, pDepth, pRed, pGreen, pBlue, pAlpha, pX2, pY1, pLightmapUV, v, backX, backY, backZ);
		addVertex(stack, buffer, sizeX, sizeY, pDepth, pRed, pGreen, pBlue, pAlpha, pX2, pY2, pLightmapUV, v, backX, backY, backZ);
		addVertex(stack, buffer, 0.0F, sizeY, pDepth, pRed, pGreen, pBlue, pAlpha, pX1, pY2, pLightmapUV, v, backX, backY, backZ);
		// Half a texel in U/V, so each edge strip samples the middle of its texel. With deltaU =
		// 0.25 and pWidth = 16, step 3 gets texU = pX1 + 0.046875 + 0.0078125.
		float halfStepU = 0.5F * deltaU / pWidth;
		float halfStepV = 0.5F * deltaV / pHeight;
		float normalX = -1.0F;
		float normalY = 0.0F;
		float normalZ = 0.0F;

		int step;
		// Each strip has zero width in x and spans the full height and depth. The -X strips sit on
		// each column's left edge, and a zero pWidth emits none.
		for(step = 0; step < pWidth; ++step) {
			float fraction = (float)step / (float)pWidth;
			float texU = pX1 + deltaU * fraction + halfStepU;
			addVertex(stack, buffer, fraction * sizeX, sizeY, pDepth, pRed, pGreen, pBlue, pAlpha, texU, pY2, pLightmapUV, v, normalX, normalY, normalZ);
			addVertex(stack, buffer, fraction * sizeX, sizeY, 0.0F, pRed, pGreen, pBlue, pAlpha, texU, pY2, pLightmapUV, v, normalX, normalY, normalZ);
			addVertex(stack, buffer, fraction * sizeX, 0.0F, 0.0F, pRed, pGreen, pBlue, pAlpha, texU, pY1, pLightmapUV, v, normalX, normalY, normalZ);
			addVertex(stack, buffer, fraction * sizeX, 0.0F, pDepth, pRed, pGreen, pBlue, pAlpha, texU, pY1, pLightmapUV, v, normalX, normalY, normalZ);
		}

		normalX = 1.0F;
		normalY = 0.0F;
		normalZ = 0.0F;

		// The +X strips use nextFraction, so each sits on its column's right edge.
		for(step = 0; step < pWidth; ++step) {
			float fraction = (float)step / (float)pWidth;
			float texU = pX1 + deltaU * fraction + halfStepU;
			float nextFraction = fraction + 1.0F / pWidth;
			addVertex(stack, buffer, nextFraction * sizeX, 0.0F, pDepth, pRed, pGreen, pBlue, pAlpha, texU, pY1, pLightmapUV, v, normalX, normalY, normalZ);
			addVertex(stack, buffer, nextFraction * sizeX, 0.0F, 0.0F, pRed, pGreen, pBlue, pAlpha, texU, pY1, pLightmapUV, v, normalX, normalY, normalZ);
			addVertex(stack, buffer, nextFraction * sizeX, sizeY, 0.0F, pRed, pGreen, pBlue, pAlpha, texU, pY2, pLightmapUV, v, normalX, normalY, normalZ);
			addVertex(stack, buffer, nextFraction * sizeX, sizeY, pDepth, pRed, pGreen, pBlue, pAlpha, texU, pY2, pLightmapUV, v, normalX, normalY, normalZ);
		}

		normalX = 0.0F;
		normalY = 1.0F;
		normalZ = 0.0F;

		// The +Y strips lie on each row's far edge in y; the -Y loop below uses the near edge.
		for(step = 0; step < pHeight; ++step) {
			float fraction = (float)step / (float)pHeight;
			float texV = pY1 + deltaV * fraction + halfStepV;
			float nextFraction = fraction + 1.0F / pHeight;
			addVertex(stack, buffer, 0.0F, nextFraction * sizeY, pDepth, pRed, pGreen, pBlue, pAlpha, pX1, texV, pLightmapUV, v, normalX, normalY, normalZ);
			addVertex(stack, buffer, sizeX, nextFraction * sizeY, pDepth, pRed, pGreen, pBlue, pAlpha, pX2, texV, pLightmapUV, v, normalX, normalY, normalZ);
			addVertex(stack, buffer, sizeX, nextFraction * sizeY, 0.0F, pRed, pGreen, pBlue, pAlpha, pX2, texV, pLightmapUV, v, normalX, normalY, normalZ);
			addVertex(stack, buffer, 0.0F, nextFraction * sizeY, 0.0F, pRed, pGreen, pBlue, pAlpha, pX1, texV, pLightmapUV, v, normalX, normalY, normalZ);
		}

		normalX = 0.0F;
		normalY = -1.0F;
		normalZ = 0.0F;

		for(step = 0; step < pHeight; ++step) {
			float fraction = (float)step / (float)pHeight;
			float texV = pY1 + deltaV * fraction + halfStepV;
			addVertex(stack, buffer, sizeX, fraction * sizeY, pDepth, pRed, pGreen, pBlue, pAlpha, pX2, texV, pLightmapUV, v, normalX, normalY, normalZ);
			addVertex(stack, buffer, 0.0F, fraction * sizeY, pDepth, pRed, pGreen, pBlue, pAlpha, pX1, texV, pLightmapUV, v, normalX, normalY, normalZ);
			addVertex(stack, buffer, 0.0F, fraction * sizeY, 0.0F, pRed, pGreen, pBlue, pAlpha, pX1, texV, pLightmapUV, v, normalX, normalY, normalZ);
			addVertex(stack, buffer, sizeX, fraction * sizeY, 0.0F, pRed, pGreen, pBlue, pAlpha, pX2, texV, pLightmapUV, v, normalX, normalY, normalZ);
		}

	}

	public FaceBaker(ModelPart2 blockInfo, int u, int v, float x, float y, float z, int width, int height,
			int textureSize, float rotation) {

		uOffset = 0;
		vOffset = 0;
		posX = 0.0f;
		posY = 0.0f;
		posZ = 0.0f;
		this.width = 0;
		this.height = 0;
		this.textureSize = 0;
		this.rotation = 0.0f;
		this.aoCornerA = 0.0f;
		aoCornerB = aoCornerC = aoCornerD = 0.0f;

		this.blockInfo = blockInfo;

		uOffset = u;
		vOffset = v;
		posX = x;
		posY = y;
		posZ = z;
		this.width = width;
		this.height = height;
		this.textureSize = textureSize;
		this.rotation = rotation;
		// Left and right U bounds, followed by the top and bottom V bounds, as fractions of the
		// part's texture width and height.
		aoCornerA = uOffset / blockInfo.textureWidth;
		aoCornerC = vOffset / blockInfo.textureHeight;
		aoCornerB = (uOffset + width) / blockInfo.textureWidth;
		aoCornerD = (vOffset + height) / blockInfo.textureHeight;

	}

}
