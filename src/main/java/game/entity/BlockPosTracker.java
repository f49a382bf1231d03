/*
 * Wraps a fixed block position as a tracking target. Its reported position is the block's center,
 * computed once in the constructor, and shouldSendTo accepts every player passed to it.
 */
package game.entity;

public class BlockPosTracker implements TrackerTarget {
    private final BlockPos blockPos;
    private final Vec3 center;

    public BlockPosTracker(BlockPos pos) {
        this.blockPos = pos;
        this.center = Vec3.atCenterOf(pos);
    }

    @Override
    public String toString() {
        return "BlockPosTracker{blockPos=" + this.blockPos + ", centerPosition=" + this.center + "}";
    }

    @Override
    public Vec3 getPos() {
        return this.center;
    }

    @Override
    public boolean shouldSendTo(Entity2 player) {
        return true;
    }

    @Override
    public BlockPos getBlockPos() {
        return this.blockPos;
    }
}
