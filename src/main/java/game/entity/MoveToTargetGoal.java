/*
 * A movement goal that walks the mob to a point chosen toward its target while the target is alive
 * and in range. canUse caches the target and the point, tick sends that same point to navigation
 * each time, and canContinueToUse depends on the target cached by canUse.
 */
package game.entity;

import java.util.EnumSet;

public class MoveToTargetGoal extends Goal2 {
    private final MovingEntity mob;
    private final double speed;
    private final float range;
    private double targetX;
    private double targetY;
    private double targetZ;
    private Entity2 target;

    @Override
    public void stop() {
        this.target = null;
    }

    @Override
    public boolean canUse() {
        this.target = this.mob.getTarget();
        if (this.target == null) {
            return false;
        } else if (this.target.distanceToSqr(this.mob) > (double)(this.range * this.range)) {
            return false;
        } else {
            Vec3 vec3 = TargetFinder.getPosTowards(this.mob, 16, 7, this.target.position());
            // If no point toward the target is found, the goal does not start.
            if (vec3 == null) {
                return false;
            } else {
                this.targetX = vec3.x;
                this.targetY = vec3.y;
                this.targetZ = vec3.z;
                return true;
            }
        }
    }

    @Override
    public void tick() {
        this.mob.getNavigation().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
    }

    public MoveToTargetGoal(MovingEntity mob, double speed, float range) {
        this.mob = mob;
        this.speed = speed;
        this.range = range;
        this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
    }

    @Override
    public boolean canContinueToUse() {
        return !this.mob.getNavigation().isDone() && this.target.isAlive() && this.target.distanceToSqr(this.mob) < (double)(this.range * this.range);
    }
}
