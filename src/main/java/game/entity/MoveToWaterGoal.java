/*
 * Movement goal that, when its mob has a target or is in water, picks a spot and walks there at a
 * fixed speed. In water, it aims at the closest water cell within 5 blocks horizontally and 4
 * vertically. Otherwise, or when no water is found, it asks TargetFinder for a position using the
 * same ranges. canUse stores the chosen coordinates, start hands them to navigation, and the goal
 * continues until navigation reports done.
 */
package game.entity;

import java.util.EnumSet;

public class MoveToWaterGoal extends Goal2 {
    protected final double speed;
    protected boolean active;
    protected double targetZ;
    protected double targetY;
    protected double targetX;
    protected final PathfinderMob mob;

    protected BlockPos findNearestWater(BlockGetter view, Entity entity, int horizontalSearchRange, int verticalSearchRange) {
        BlockPos blockpos = entity.blockPosition();
        int i = blockpos.getX();
        int j = blockpos.getY();
        int k = blockpos.getZ();
        // The starting bound h·h·v·2 is 200 for ranges 5 and 4, which exceeds the box's largest
        // squared distance of 5²+4²+5²=66, so any water cell in range can win.
        float f = (float)(horizontalSearchRange * horizontalSearchRange * verticalSearchRange * 2);
        BlockPos blockpos1 = null;
        BlockPos.MutableBlockPos blockmatcher$mutableblockpos = new BlockPos.MutableBlockPos();

        for(int l = i - horizontalSearchRange; l <= i + horizontalSearchRange; ++l) {
            for(int i1 = j - verticalSearchRange; i1 <= j + verticalSearchRange; ++i1) {
                for(int j1 = k - horizontalSearchRange; j1 <= k + horizontalSearchRange; ++j1) {
                    blockmatcher$mutableblockpos.set(l, i1, j1);
                    if (view.getFluidState(blockmatcher$mutableblockpos).is(FluidTags.WATER)) {
                        // Ties keep the first cell in x, y, z loop order; water at the mob's own
                        // block has distance 0 and wins.
                        float f1 = (float)((l - i) * (l - i) + (i1 - j) * (i1 - j) + (j1 - k) * (j1 - k));
                        if (f1 < f) {
                            f = f1;
                            // Copied because the mutable position is overwritten on the next
                            // iteration.
                            blockpos1 = new BlockPos(blockmatcher$mutableblockpos);
                        }
                    }
                }
            }
        }

        // Null when no water lies in the box.
        return blockpos1;
    }

    protected boolean findFallbackTarget() {
        Vec3 vector3d = TargetFinder.findPos(this.mob, 5, 4);
        if (vector3d == null) {
            return false;
        } else {
            this.targetX = vector3d.x;
            this.targetY = vector3d.y;
            this.targetZ = vector3d.z;
            return true;
        }
    }

    public MoveToWaterGoal(PathfinderMob creatureIn, double speedIn) {
        this.mob = creatureIn;
        this.speed = speedIn;
        this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
    }

    @Override
    public void start() {
        this.mob.getNavigation().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
        // Read through isActive; stop clears it.
        this.active = true;
    }

    @Override
    public boolean canContinueToUse() {
        return !this.mob.getNavigation().isDone();
    }

    public boolean isActive() {
        return this.active;
    }

    @Override
    public void stop() {
        this.active = false;
    }

    @Override
    public boolean canUse() {
        if (this.mob.getTarget() == null && !this.mob.isInWater()) {
            return false;
        } else {
            if (this.mob.isInWater()) {
                // Data slot 26 must hold a WorldBase, or the cast throws. The water search runs only
                // while in water; failing that, the random fallback applies.
                BlockPos blockpos = this.findNearestWater((WorldBase)this.mob.dataValues[26], this.mob, 5, 4);
                if (blockpos != null) {
                    // Targets the cell's integer corner, not its centre.
                    this.targetX = blockpos.getX();
                    this.targetY = blockpos.getY();
                    this.targetZ = blockpos.getZ();
                    return true;
                }
            }

            return this.findFallbackTarget();
        }
    }
}
