/*
 * find draws up to ten offsets around the mob's block, within ±horizontal on x and z and ±vertical
 * on y. It returns the bottom centre of the first offset that is air above a non-air block, or
 * null. getPosAway passes the vector from awayFrom to the mob so that offsets heading back toward
 * that point are skipped; getRandomPos passes no direction.
 */
package game.entity;

import java.util.Random;

/**
 * Picks random spots for a mob to walk to: an open block that it could stand in, within a
 * horizontal and a vertical range of where it is.
 */
public final class RandomPositions {
    private static final int ATTEMPTS = 10;

    private RandomPositions() {
    }

    /** A spot around the mob, or null when none of the tries finds one. */
    public static Vec3 getRandomPos(Entity2 mob, int horizontal, int vertical) {
        return find(mob, horizontal, vertical, null);
    }

    /** A spot around the mob on the far side from the given point, or null when none is found. */
    public static Vec3 getPosAway(Entity2 mob, int horizontal, int vertical, Vec3 awayFrom) {
        return find(mob, horizontal, vertical, mob.position().subtract(awayFrom));
    }

    private static Vec3 find(Entity2 mob, int horizontal, int vertical, Vec3 direction) {
        Random random = mob.getRandom();
        WorldBase level = (WorldBase)mob.fields[26];
        BlockPos origin = mob.blockPosition();
        for (int i = 0; i < ATTEMPTS; ++i) {
            // nextInt(2h + 1) - h spans -h to h inclusive, so h = 5 gives -5 to 5. A negative
            // range makes nextInt throw.
            int dx = random.nextInt(2 * horizontal + 1) - horizontal;
            int dy = random.nextInt(2 * vertical + 1) - vertical;
            int dz = random.nextInt(2 * horizontal + 1) - horizontal;
            // A negative dot product means the offset heads toward the point to avoid. For
            // example, a mob at x 10 and a point at x 0 give direction x 10, so dx = -3 scores -30
            // and is skipped. Skipped tries still count toward the ten.
            if (direction != null && dx * direction.x + dz * direction.z < 0.0D) {
                continue;
            }
            BlockPos pos = origin.offset(dx, dy, dz);
            if (level.getBlockState(pos).isAir() && !level.getBlockState(pos.down()).isAir()) {
                return Vec3.atBottomCenterOf(pos);
            }
        }
        return null;
    }
}
