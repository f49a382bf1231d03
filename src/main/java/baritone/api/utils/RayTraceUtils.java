/*
 * Casts straight segments against the level's blocks through its own PlayerContext, which supplies
 * the level and the player for the ClipContext. getResult always uses outlines, while the
 * package-private rayTrace lets RotationUtils pick collision shapes.
 */
package baritone.api.utils;

import baritone.utils.PlayerContext;

import game.entity.ClipContext;
import game.entity.HitResult;
import game.entity.Vec3;

/**
 * Rays through the blocks of the client's level.
 */
public final class RayTraceUtils {

    private static final IPlayerContext ctx = new PlayerContext();

    private RayTraceUtils() {
    }

    /**
     * The first block whose outline the ray from start to end meets, or a miss.
     */
    public static HitResult getResult(Vec3 start, Vec3 end) {
        return rayTrace(start, end, false);
    }

    /**
     * With {@code collider}, blocks are met by their collision shape instead of their outline.
     */
    static HitResult rayTrace(Vec3 start, Vec3 end, boolean collider) {
        ClipContext.Block shape = collider ? ClipContext.Block.COLLIDER : ClipContext.Block.OUTLINE;
        return ctx.world().raycastBlocks(new ClipContext(start, end, shape, ClipContext.FluidHandling.NONE, ctx.player()));
    }
}
