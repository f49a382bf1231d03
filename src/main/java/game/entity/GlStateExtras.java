/*
 * Static switches that other code reads and writes directly. They are plain mutable statics with
 * no synchronisation, so every reader shares one global value. maxDistance is private and can only
 * be read through getMaxDistance.
 */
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
    /** The tilt of the sun's path, in degrees, for the pass that looks along the sun; 0 is none. */
    public static float PITCH_SCALE = 0.0F;
    /** How far, in blocks, the pass that looks along the sun draws; 0 while no distance is set. */
    private static float maxDistance;

    public static float getMaxDistance() {
        return maxDistance;
    }
}
