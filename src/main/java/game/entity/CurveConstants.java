package game.entity;

/** The vertex layouts under the name the particle, shape and block code uses (see VertexFormats). */
public class CurveConstants extends VertexFormats {
    /** The layout of block quads. */
    public static final VertexFormat STANDARD = BLOCK;
}
