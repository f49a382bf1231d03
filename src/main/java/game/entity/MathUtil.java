/*
 * A subclass of MathHelper with a private constructor, so every MathHelper helper is also
 * reachable under this name, alongside a pixel colour converter and two GL helpers.
 */
package game.entity;

/**
 * The maths helpers under the name that some callers use; they live in MathHelper.
 */
public class MathUtil extends MathHelper {
    /** The slot of quads drawn with no sprite of their own. */
    public static final FloatMapper NONE = new FloatMapper(new ResourceLocation("none"), 1, 1, 0, 0, 1, 1);

    private MathUtil() {
    }

    /** An ARGB colour as an image pixel: alpha, blue, green and red from the high byte down. */
    public static int toColor(int argb) {
        // Keeps alpha and green and swaps red with blue: 0xFF112233 becomes 0xFF332211. The shift
        // right of a negative value is masked down to one byte.
        return argb & 0xFF00FF00 | (argb & 0xFF) << 16 | argb >> 16 & 0xFF;
    }

    /**
     * Hands on the drawing queued before pixels are uploaded. The renderer stand-in queues
     * nothing, so there is nothing to hand on.
     */
    public static void flush() {
    }

    /** Logs the error that the GL last raised, if any. */
    public static void checkGlError() {
        int error = GlState.getGlError();
        // Zero means no error, so only a non-zero code is logged.
        if (error != 0) {
            org.apache.logging.log4j.LogManager.getLogger().error("OpenGL error: " + error);
        }
    }
}
