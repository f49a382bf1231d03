/*
 * Drives the swell direction while holding the MOVE flag. It runs once swelling is under way or
 * the target is within distance 3 (squared 9), halts navigation, and each tick swells only toward
 * a captured target within 7 that is in sight.
 */
package game.entity;

import java.util.EnumSet;

public class ApproachTargetGoal extends Goal2 {

    private final Creeper mob;
    private Entity2 target;

    public ApproachTargetGoal(Creeper mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        Entity2 livingentity = mob.getTarget();
        return mob.getSwellDir() > 0 || livingentity != null && mob.distanceToSqr(livingentity) < 9.0;
    }

    @Override
    public void start() {
        mob.getNavigation().stop();
        // Captured once here. stop clears it, so a change of target is not seen until the goal
        // starts again.
        this.target = mob.getTarget();
    }

    @Override
    public void tick() {
        if (this.target == null) {
            mob.setSwellDir(-1);
        } else if (mob.distanceToSqr(this.target) > 49.0) {
            mob.setSwellDir(-1);
        } else if (!mob.getSensing().hasLineOfSight(this.target)) {
            mob.setSwellDir(-1);
        } else {
            mob.setSwellDir(1);
        }
    }

    @Override
    public void stop() {
        target = null;
    }
}
