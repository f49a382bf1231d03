/*
 * Writes one textured, colored quad with packed light into a vertex buffer and picks one of two
 * sprites by an enabled flag. renderBorder places the quad from an edge point, the stored margins
 * and the view size, and can skew it sideways. It writes packed vertices directly for a
 * BufferBuilder given the shared identity matrix, and otherwise goes through the
 * matrix-transforming vertex chain. renderBorderWith takes every position and color value from a
 * Margins instead.
 */
package game.entity;

public class BorderRenderer {
	private final float height;
	private final float vMax;
	private final float uRight;
	private final float rightMargin;
	/**
	 * The fast path in renderBorder matches this exact instance by reference, so an equal but
	 * separate identity matrix takes the slower path.
	 */
	public static final Matrix4f RENDER_TYPE = RenderTypes.identityMatrix();
	private final float width;
	private final float uLeft;
	private final BufferKeys disabledSprite;
	private final float vMax2;
	private final BufferKeys enabledSprite;
	private final float leftMargin;

	public BufferKeys getSprite(boolean enabled) {
		return enabled ? this.enabledSprite : this.disabledSprite;
	}

	public void renderBorder(boolean highlight, float xEdge, float yEdge, Matrix4f transform, Buffer buffer,
			float red, float green, float blue, float alpha, int lightLevel) {
		int BOARDER_WIDTH = 3;

		float left = xEdge + this.leftMargin;
		float right = xEdge + this.rightMargin;
		// Top sits width − 3 and bottom height − 3 past yEdge. With highlight, their x shifts are
		// 1 − (width − 3)/4 and 1 − (height − 3)/4, so width 7 and height 11 give top at yEdge+4
		// with shift 0 and bottom at yEdge+8 with shift −1. Without highlight both shifts are 0.
		float viewWidthsub3 = width - (float)BOARDER_WIDTH;
		float viewHeightSub3 = height - (float)BOARDER_WIDTH;
		float topSkew = highlight ? 1.0F - 0.25F * viewWidthsub3 : 0.0F;
		float bottomSkew = highlight ? 1.0F - 0.25F * viewHeightSub3 : 0.0F;
		float top = yEdge + viewWidthsub3;
		float bottom = yEdge + viewHeightSub3;

		// Fast path: write packed vertices directly when using the identity matrix
		if (buffer instanceof BufferBuilder && transform == RENDER_TYPE) {
			BufferBuilder bufferbuilder = (BufferBuilder) buffer;
			// Colors become 0–255 by truncation, so 0.5 gives 127; the packed light splits into
			// its low and high 16 bits, 0x00F000F0 giving 240 and 240.
			int redByte = (int) (red * 255.0F);
			int greenByte = (int) (green * 255.0F);
			int blueByte = (int) (blue * 255.0F);
			int alphaByte = (int) (alpha * 255.0F);
			int lightLow = lightLevel & '\uffff';
			int lightHigh = lightLevel >> 16 & '\uffff';
			// Vertices go top-left, bottom-left, bottom-right, top-right, the same order as the
			// matrix path; top vertices use vMax2 and bottom ones vMax.
			bufferbuilder.putTextVertex(left + topSkew, top, 0.0F, redByte, greenByte, blueByte, alphaByte, uLeft, vMax2, lightLow,
					lightHigh);
			bufferbuilder.putTextVertex(left + bottomSkew, bottom, 0.0F, redByte, greenByte, blueByte, alphaByte, uLeft, vMax, lightLow, lightHigh);
			bufferbuilder.putTextVertex(right + bottomSkew, bottom, 0.0F, redByte, greenByte, blueByte, alphaByte, uRight, vMax, lightLow, lightHigh);
			bufferbuilder.putTextVertex(right + topSkew, top, 0.0F, redByte, greenByte, blueByte, alphaByte, uRight, vMax2, lightLow, lightHigh);
		} else {
			buffer.fromMatrixPosition(transform, left + topSkew, top, 0.0F)
					.fromColorFloats(red, green, blue, alpha).fromUv(uLeft, vMax2).fromPackedLightmap(lightLevel)
					.initialize();
			buffer.fromMatrixPosition(transform, left + bottomSkew, bottom, 0.0F)
					.fromColorFloats(red, green, blue, alpha).fromUv(uLeft, vMax).fromPackedLightmap(lightLevel)
					.initialize();
			buffer.fromMatrixPosition(transform, right + bottomSkew, bottom, 0.0F)
					.fromColorFloats(red, green, blue, alpha).fromUv(uRight, vMax).fromPackedLightmap(lightLevel)
					.initialize();
			buffer.fromMatrixPosition(transform, right + topSkew, top, 0.0F)
					.fromColorFloats(red, green, blue, alpha).fromUv(uRight, vMax2).fromPackedLightmap(lightLevel)
					.initialize();
		}

	}

	/**
	 * The vMax argument lands in vMax2 for the top vertices, and vMin lands in vMax for the bottom
	 * ones.
	 */
	public BorderRenderer(BufferKeys disabledSprite, BufferKeys enabledSprite,
			float uLeft, float uRight, float vMax, float vMin,
			float leftMargin, float rightMargin, float viewWidth,
			float viewHeight) {
		this.disabledSprite = disabledSprite;
		this.enabledSprite = enabledSprite;
		this.uLeft = uLeft;
		this.uRight = uRight;
		this.vMax2 = vMax;
		this.vMax = vMin;
		this.leftMargin = leftMargin;
		this.rightMargin = rightMargin;
		this.width = viewWidth;
		this.height = viewHeight;
	}

	/**
	 * x comes from left and innerBottom, y from top and right, z from innerLeft, and the color
	 * from innerTop, bottom, innerRight and depth.
	 */
	public void renderBorderWith(Margins margins, Matrix4f transform, Buffer buffer,
			int lightLevel) {
		buffer.fromMatrixPosition(transform, margins.left, margins.top, margins.innerLeft)
		.fromColorFloats(margins.innerTop, margins.bottom, margins.innerRight, margins.depth)
		.fromUv(uLeft, vMax2).fromPackedLightmap(lightLevel).initialize();
		buffer.fromMatrixPosition(transform, margins.innerBottom, margins.top, margins.innerLeft)
		.fromColorFloats(margins.innerTop, margins.bottom, margins.innerRight, margins.depth)
		.fromUv(uLeft, vMax).fromPackedLightmap(lightLevel).initialize();
		buffer.fromMatrixPosition(transform, margins.innerBottom, margins.right, margins.innerLeft)
		.fromColorFloats(margins.innerTop, margins.bottom, margins.innerRight, margins.depth)
		.fromUv(uRight, vMax).fromPackedLightmap(lightLevel).initialize();
		buffer.fromMatrixPosition(transform, margins.left, margins.right, margins.innerLeft)
		.fromColorFloats(margins.innerTop, margins.bottom, margins.innerRight, margins.depth)
		.fromUv(uRight, vMax2).fromPackedLightmap(lightLevel).initialize();
	}

	public static class Margins {
		protected final float innerLeft;
		protected final float innerBottom;
		protected final float innerTop;
		protected final float top;
		protected final float left;
		protected final float depth;
		protected final float innerRight;
		protected final float right;
		protected final float bottom;

		/**
		 * In argument terms, boundsLeft and boundsBottom are the x values, boundsTop and
		 * boundsRight the y values, and dummyLeft the z. dummyTop, dummyBottom, dummyRight and
		 * depth are the red, green, blue and alpha.
		 */
		public Margins(float boundsLeft, float boundsTop, float boundsBottom, float boundsRight,
				float dummyLeft, float dummyTop, float dummyBottom, float dummyRight, float depth) {
			this.left = boundsLeft;
			this.top = boundsTop;
			this.innerBottom = boundsBottom;
			this.right = boundsRight;
			this.innerLeft = dummyLeft;
			this.innerTop = dummyTop;
			this.bottom = dummyBottom;
			this.innerRight = dummyRight;
			this.depth = depth;
		}
	}
}
