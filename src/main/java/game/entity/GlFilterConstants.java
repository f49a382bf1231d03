package game.entity;

public class GlFilterConstants {
    public static final int FILTER_NEAREST = 0x2600;

    /**
     * Bilinear filtering
     */
    public static final int FILTER_LINEAR = 0x2601;

    /**
     * Trilinear filtering
     */
    public static final int FILTER_LINEAR_MIPMAP_LINEAR = 0x2703;

    /**
     * Texture magnification filter parameter
     */
    public static final int FILTER_LINEAR_ALT = 0x2800;

    /**
     * Texture minification filter parameter
     */
    public static final int FILTER_LINEAR_ALT_2 = 0x2801;

    /**
     * Nearest neighbor, using nearest mipmap
     */
    public static final int FILTER_NEAREST_MIPMAP_NEAREST = 0x2700;

    /**
     * The value is GL_NEAREST_MIPMAP_LINEAR.
     */
    public static final int FILTER_NEAREST_MIPMAP_NEAREST_ALT = 0x2702;

    /**
     * The value is GL_LINEAR_MIPMAP_NEAREST.
     */
    public static final int FILTER_LINEAR_MIPMAP_LINEAR_ALT = 0x2701;
    
    public static final int TEXTURE_MAX_LOD_BIAS = 0x84FE;
    /**
     * Decimal form of 0x0DE1, the GL_TEXTURE_2D target.
     */
    public static final int TEXTURE_2D = 3553;
}
