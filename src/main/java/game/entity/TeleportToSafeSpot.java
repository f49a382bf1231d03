/*
 * Picks a movement target for a mob. In water it first tries a random nearby position; then, with
 * probability 1 - chance, it looks for a free spot above a log or permission block. When neither
 * gives a position, it falls back to the parent's random position.
 */
package game.entity;

public class TeleportToSafeSpot extends ChanceRandomTickable {

    // Looks for a free two-block space above a log or permission block near the mob.
    private Vec3 findSafeSpot() {
        BlockPos pos = this.mob.blockPosition();
        // Both are reused for every position in the scan instead of allocating new neighbour
        // positions.
        BlockPos.MutableBlockPos abovePos = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos belowPos = new BlockPos.MutableBlockPos();

        // Scans a box 3 blocks out horizontally and 6 vertically around the mob; a mob at x 10.5
        // scans x 7 to 13. The first match in iteration order wins.
        for(BlockPos blockpos : BlockPos.getAllInBoxMutable(MathHelper.floor(this.mob.getX() - 3.0D), MathHelper.floor(this.mob.getY() - 6.0D), MathHelper.floor(this.mob.getZ() - 3.0D), MathHelper.floor(this.mob.getX() + 3.0D), MathHelper.floor(this.mob.getY() + 6.0D), MathHelper.floor(this.mob.getZ() + 3.0D))) {
            if (!pos.equals(blockpos)) {
                Block block = ((WorldBase) this.mob.level[26]).getBlockState(belowPos.setWithOffset(blockpos, Direction2.DOWN)).getBlock();
                boolean flag = block instanceof PermissionBlock || block.isIn(BlockTags.LOGS);
                if (flag && ((WorldBase) this.mob.level[26]).isBlockEmpty(blockpos) && ((WorldBase) this.mob.level[26]).isBlockEmpty(abovePos.setWithOffset(blockpos, Direction2.UP))) {
                    return Vec3.atBottomCenterOf(blockpos);
                }
            }
        }

        return null;
    }

    @Override
    protected Vec3 getRandomPos() {
        Vec3 vec3d = null;
        if (this.mob.isInWater()) {
            vec3d = TargetFinder.getPos(this.mob, 15, 15);
        }

        if (this.mob.getRandom().nextFloat() >= this.chance) {
            // Runs after the water search and overwrites its result, even with null when no safe
            // spot is found.
            vec3d = this.findSafeSpot();
        }

        return vec3d == null ? super.getRandomPos() : vec3d;
    }

    public TeleportToSafeSpot(MovingEntity creature, double speed) {
        super(creature, speed);
    }
}
