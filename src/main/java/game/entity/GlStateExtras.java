package game.entity;

/**
 * Render-state switches beside GlState that the frame bookkeeping reads. Both start off: frames
 * are recorded and small steps are smoothed.
 */
public class GlStateExtras {
    /** While set, frame positions are not recorded. */
    public static boolean FROZEN = false;
    /** While set, no step counts as small, so nothing is smoothed. */
    public static boolean DISABLE_SMOOTHING = false;
}
