/*
 * Converts rotations from degrees into direction vectors. getMouseOver joins the look vector to
 * the player's eye position and passes the segment to RayTraceUtils.
 */
package baritone.api.utils;

import baritone.utils.PlayerContext;

import game.entity.HitResult;
import game.entity.Vec3;

/**
 * Turning rotations into directions.
 */
public final class RotationUtils {

    private static final double DEG_TO_RAD = Math.PI / 180.0;

    private static final IPlayerContext ctx = new PlayerContext();

    private RotationUtils() {
    }

    /**
     * The horizontal step of one block along the rotation's yaw: x in {@code yaw()}, z in
     * {@code pitch()}. Yaw 0 faces +z and yaw 90 faces -x.
     */
    public static Rotation angleToSinCos(Rotation rotation) {
        double yaw = rotation.yaw() * DEG_TO_RAD;
        // Yaw 90 gives -sin = -1 and cos about 0, so the step is x -1, z 0.
        return new Rotation((float) -Math.sin(yaw), (float) Math.cos(yaw));
    }

    /**
     * The unit vector the rotation looks along; pitch 90 looks straight down.
     */
    public static Vec3 calcVec3dFromRotation(Rotation rotation) {
        double yaw = rotation.yaw() * DEG_TO_RAD;
        double pitch = rotation.pitch() * DEG_TO_RAD;
        double horizontal = Math.cos(pitch);
        // The horizontal parts are scaled by cos(pitch), which keeps the length at 1: pitch 0 and
        // yaw 0 give (0, 0, 1).
        return new Vec3(-Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    /**
     * The block the player would look at with the rotation, up to {@code range} blocks from the
     * eyes; {@code collider} as in {@link RayTraceUtils#rayTrace}.
     */
    public static HitResult getMouseOver(Rotation rotation, float range, boolean collider) {
        Vec3 start = ctx.player().getEyePosition(1.0F);
        Vec3 look = calcVec3dFromRotation(rotation);
        // The end lies range blocks along the unit look vector, so range 4.5 gives a 4.5-block
        // segment.
        return RayTraceUtils.rayTrace(start, start.add(look.x * range, look.y * range, look.z * range), collider);
    }
}
