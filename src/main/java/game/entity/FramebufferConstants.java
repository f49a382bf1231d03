/*
 * Mutable static ints with no initialiser, so each reads 0 until it is assigned, and the values
 * mean something only once the framebuffer path has been chosen and stored here.
 */
package game.entity;

/** The framebuffer enums of whichever framebuffer path GlState found (core, ARB or EXT). */
public class FramebufferConstants {
    public static int FRAMEBUFFER;
    public static int RENDERBUFFER;
    public static int COLOR_ATTACHMENT0;
    public static int DEPTH_ATTACHMENT;
    public static int FRAMEBUFFER_COMPLETE;
    public static int FRAMEBUFFER_INCOMPLETE_ATTACHMENT;
    public static int FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT;
    public static int FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER;
    public static int FRAMEBUFFER_INCOMPLETE_READ_BUFFER;
}
