package game.entity;

/**
 * Utility class for applying blend modes to OpenGL state.
 * Provides static constants for blend mode IDs and methods to apply blending.
 */
public class BlendModes {
    // Blend mode constants
    public static final int BLEND_ALPHA = 0;      // Standard transparency
    /**
     * BLEND_NORMAL aliases this value, so the parse fallback and applyDefaultBlend both mean
     * additive blending.
     */
    public static final int BLEND_ADD = 1;        // Additive blending (brighter)
    public static final int BLEND_SUBTRACT = 2;  // Subtractive blending (darker)
    public static final int BLEND_MULTIPLY = 3;   // Multiplicative (darker)
    public static final int BLEND_DODGE = 4;
    public static final int BLEND_BURN = 5;
    public static final int BLEND_SCREEN = 6;
    public static final int BLEND_OVERLAY = 7;
    public static final int BLEND_REPLACE = 8;    // Disable blending (opaque)

    // Default blend mode
    public static final int BLEND_NORMAL = BLEND_ADD;

    /**
     * Applies blend mode and color to OpenGL state.
     * 
     * @param blendMode The blend mode ID (BLEND_* constant)
     * @param alpha The alpha value to use in color
     */
    public static void applyBlendMode(int blendMode, float alpha) {
        // An ID not listed here leaves blending and colour untouched, but colorMaterialState below
        // still runs.
        switch (blendMode) {
            case BLEND_ALPHA:
                // Standard transparency: GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
                GlState.enableBlend();
                GlState.enableBlendState();
                GlState.blendFunc(770, 771);
                GlState.color(1.0F, 1.0F, 1.0F, alpha);
                break;
            case BLEND_ADD:
                // Additive blending: GL_SRC_ALPHA, GL_ONE
                GlState.enableBlend();
                GlState.enableBlendState();
                GlState.blendFunc(770, 1);
                GlState.color(1.0F, 1.0F, 1.0F, alpha);
                break;
            case BLEND_SUBTRACT:
                // Subtractive blending: GL_ONE_MINUS_DST_COLOR, GL_ZERO
                GlState.enableBlend();
                GlState.enableBlendState();
                GlState.blendFunc(775, 0);
                // These factors read source colour, not source alpha, so the fade goes into the
                // RGB channels and alpha stays at 1.
                GlState.color(alpha, alpha, alpha, 1.0F);
                break;
            case BLEND_MULTIPLY:
                // Multiplicative blending: GL_DST_COLOR, GL_ONE_MINUS_SRC_ALPHA
                GlState.enableBlend();
                GlState.enableBlendState();
                GlState.blendFunc(774, 771);
                // This mode's factors also read source alpha, so alpha goes into all four
                // channels.
                GlState.color(alpha, alpha, alpha, alpha);
                break;
            case BLEND_DODGE:
                // Color dodge: GL_ONE, GL_ONE
                GlState.enableBlend();
                GlState.enableBlendState();
                GlState.blendFunc(1, 1);
                GlState.color(alpha, alpha, alpha, 1.0F);
                break;
            case BLEND_BURN:
                // Color burn: GL_ZERO, GL_ONE_MINUS_SRC_COLOR
                GlState.enableBlend();
                GlState.enableBlendState();
                GlState.blendFunc(0, 769);
                GlState.color(alpha, alpha, alpha, 1.0F);
                break;
            case BLEND_SCREEN:
                // Screen blending: GL_ONE, GL_ONE_MINUS_SRC_COLOR
                GlState.enableBlend();
                GlState.enableBlendState();
                GlState.blendFunc(1, 769);
                GlState.color(alpha, alpha, alpha, 1.0F);
                break;
            case BLEND_OVERLAY:
                // Overlay blending: GL_DST_COLOR, GL_SRC_COLOR
                GlState.enableBlend();
                GlState.enableBlendState();
                GlState.blendFunc(774, 768);
                GlState.color(alpha, alpha, alpha, 1.0F);
                break;
            case BLEND_REPLACE:
                // Disable blending (opaque)
                GlState.GL_TEXTURE_2D_TARGET();
                GlState.disableBlendState();
                GlState.color(1.0F, 1.0F, 1.0F, alpha);
                break;
            default:
                break;
        }

        // Runs after every case, including unknown IDs.
        GlState.colorMaterialState();
    }

    /**
     * Applies default blend mode (BLEND_NORMAL = ADD) with alpha.
     * 
     * @param alpha The alpha value
     */
    public static void applyDefaultBlend(float alpha) {
        // Same state as the BLEND_ADD case of applyBlendMode but without colorMaterialState;
        // change both together.
        GlState.enableBlend();
        GlState.enableBlendState();
        GlState.blendFunc(770, 1);
        GlState.color(1.0F, 1.0F, 1.0F, alpha);
    }

    /**
     * Parses blend mode string to integer ID.
     * Supports case-insensitive matching for blend mode names.
     * 
     * @param blendStr String representation of blend mode (e.g., "add", "alpha", "subtract")
     * @return Integer blend mode ID (BLEND_*), defaults to BLEND_ADD if unknown
     */
    public static int parseBlendMode(String blendStr) {
        if (blendStr == null) {
            // Null maps to additive without a warning, unlike an unknown name.
            return BLEND_NORMAL; // Default
        }
        
        // Matching ignores case and surrounding spaces, so " Add " parses as BLEND_ADD.
        String lower = blendStr.toLowerCase().trim();
        if (lower.equals("alpha")) {
            return BLEND_ALPHA;
        } else if (lower.equals("add")) {
            return BLEND_ADD;
        } else if (lower.equals("subtract")) {
            return BLEND_SUBTRACT;
        } else if (lower.equals("multiply")) {
            return BLEND_MULTIPLY;
        } else if (lower.equals("dodge")) {
            return BLEND_DODGE;
        } else if (lower.equals("burn")) {
            return BLEND_BURN;
        } else if (lower.equals("screen")) {
            return BLEND_SCREEN;
        } else if (lower.equals("overlay")) {
            return BLEND_OVERLAY;
        } else if (lower.equals("replace")) {
            return BLEND_REPLACE;
        } else {
            // Unknown blend mode, log warning and default to ADD
            Config.warn("Unknown blend: " + lower);
            // Any unmatched name warns and falls back to additive.
            return BLEND_NORMAL;
        }
    }
}
