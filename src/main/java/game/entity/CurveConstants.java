/*
 * Gives the vertex layouts of VertexFormats the names that the particle, shape, block and list
 * code reads. The quad sizes come from the block layout: with n ints per vertex, one quad takes 4n
 * ints and the large form 8n. Static fields are set in the order they are written, so SMALL_SIZE
 * is ready before LARGE_SIZE and the two names that copy them.
 */
package game.entity;

/** The vertex layouts under the name the particle, shape and block code uses (see VertexFormats). */
public class CurveConstants extends VertexFormats {
    /** The layout of block quads. */
    public static final VertexFormat STANDARD = BLOCK;
    /** The layout that quad vertex data is read with. */
    public static final VertexFormat vertexFormat = BLOCK;
    /** Ints in one quad's vertex data: four vertices of the block layout. */
    public static final int SMALL_SIZE = 4 * BLOCK.getIntCount();
    /** Ints in one extended quad: each vertex at twice the block stride. */
    public static final int LARGE_SIZE = 2 * SMALL_SIZE;
    /** The two sizes under the names the face baker reads. */
    public static final int FULL_QUAD_INTS = LARGE_SIZE;
    /**
     * Always half of FULL_QUAD_INTS, because LARGE_SIZE is defined as twice SMALL_SIZE.
     */
    public static final int PACKED_QUAD_INTS = SMALL_SIZE;
    /** The layout of the panorama's vertices: position, texture and colour. */
    public static final VertexFormat VERTEX_FORMAT = POSITION_TEX_COLOR;
    /** The layouts under the names the scrolled lists draw with. */
    public static final VertexFormat positionColorTex = POSITION_COLOR_TEX;
    /**
     * These names point at the same layout objects as VertexFormats, so a check by identity
     * against either name agrees.
     */
    public static final VertexFormat position = POSITION;
    /**
     * No new layout is built here; every field only reuses one that VertexFormats already has.
     */
    public static final VertexFormat positionColor = POSITION_COLOR;
}
