/*
 * Plans water paths one node at a time: getStart and getTarget turn the mob's box and the goal
 * point into nodes, and getNeighbors offers the six-way steps whose whole box is water, or all air
 * when breaching is allowed. typeOfBox sums the per-block answers of findPath over the mob's size
 * in blocks, and findPathTo gives the same per-block answer whatever mob or target it is given.
 */
package game.entity;

/**
 * Finds paths through water. A position is usable when every block of the mob's box there holds
 * water; a mob that may leave the water may also use a position whose blocks are air, to break
 * out above the surface.
 */
public class FluidNodeEvaluator extends AbstractNodeEvaluator {
    /**
     * Fixed at construction: when true, positions that are all air also count as usable.
     */
    private final boolean allowBreaching;

    public FluidNodeEvaluator(boolean allowBreaching) {
        this.allowBreaching = allowBreaching;
    }

    @Override
    public PathNode getStart() {
        AxisAlignedBox box = this.mob.getBoundingBox();
        // minY + 0.5 is floored, which rounds to the nearest whole block: 63.6 gives 64, while
        // 63.4 gives 63.
        return this.getOrCreateNode(MathHelper.floor(box.minX), MathHelper.floor(box.minY + 0.5D), MathHelper.floor(box.minZ));
    }

    @Override
    public NearestHitResult getTarget(double x, double y, double z) {
        double half = (double)(this.mob.getWidth() / 2.0F);
        // Moves from the target centre to the box's low corner: width 0.9 gives a half of 0.45, so
        // x = 10.5 floors to 10.
        return new NearestHitResult(this.getOrCreateNode(MathHelper.floor(x - half), MathHelper.floor(y + 0.5D), MathHelper.floor(z - half)));
    }

    @Override
    public int getNeighbors(PathNode[] neighbors, PathNode node) {
        int count = 0;
        // One candidate per Direction2 value, so neighbors must have room for that many entries.
        for (Direction2 direction : Direction2.values()) {
            int x = node.x + direction.getStepX();
            int y = node.y + direction.getStepY();
            int z = node.z + direction.getStepZ();
            PathType type = this.typeOfBox(this.world, x, y, z);
            if (type == PathType.WATER || this.allowBreaching && type == PathType.OPEN) {
                PathNode next = this.getOrCreateNode(x, y, z);
                // Closed nodes are already settled by the search and are left out.
                if (!next.closed) {
                    neighbors[count++] = next;
                }
            }
        }
        return count;
    }

    /** WATER when the whole box at the position is in water, OPEN when it is all air, else BLOCKED. */
    private PathType typeOfBox(BlockCollisionView view, int x, int y, int z) {
        boolean allWater = true;
        boolean allAir = true;
        // Scans entityWidth by entityHeight by entityDepth cells, starting at the given corner.
        for (int i = x; i < x + this.entityWidth; ++i) {
            for (int j = y; j < y + this.entityHeight; ++j) {
                for (int k = z; k < z + this.entityDepth; ++k) {
                    PathType type = this.findPath(view, i, j, k);
                    allWater &= type == PathType.WATER;
                    allAir &= type == PathType.OPEN;
                }
            }
        }
        // One solid cell, or a mix of water and air, gives BLOCKED: a 2 by 1 by 2 box with three
        // water cells and one air cell is refused. With a size of zero nothing is scanned and the
        // box counts as WATER.
        return allWater ? PathType.WATER : (allAir ? PathType.OPEN : PathType.BLOCKED);
    }

    @Override
    public PathType findPath(BlockCollisionView view, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        // The fluid is tested before the block, so any position whose fluid state is water counts
        // as WATER, whatever block stands there.
        if (view.getFluidState(pos).is(FluidTags.WATER)) {
            return PathType.WATER;
        }
        return view.getBlockState(pos).isAir() ? PathType.OPEN : PathType.BLOCKED;
    }

    @Override
    public PathType findPathTo(BlockCollisionView view, int x, int y, int z, LivingEntity4 mob, int targetX, int targetY, int targetZ, boolean canPassDoors, boolean canOpenDoors) {
        // Ignores the mob, the target and both door flags; the answer depends on the block alone.
        return this.findPath(view, x, y, z);
    }
}
