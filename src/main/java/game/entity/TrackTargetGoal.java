/*
 * Targeting goal for a tame mob that is not sitting: it picks whatever its owner last hurt. start
 * records the owner's last-hurt timestamp, and canUse compares against it, so each new hurt event
 * gives at most one new target.
 */
package game.entity;

import java.util.EnumSet;

public class TrackTargetGoal extends Goal {
    private final LivingEntity4 mob;
    private int lastVersion;
    private Entity2 target;

    @Override
    public void start() {
        this.mob.setTarget(this.target);
        Entity2 owner = this.mob.getOwner();
        if (owner != null) {
            // Storing the timestamp stops canUse from picking the same hurt event again until the
            // owner hurts something else.
            this.lastVersion = owner.getLastHurtMobTimestamp();
        }

        super.start();
    }

    public TrackTargetGoal(LivingEntity4 mob) {
        super(mob, false);
        this.mob = mob;
        this.setFlags(EnumSet.of(Goal2.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (this.mob.isTame() && !this.mob.isOrderedToSit()) {
            Entity2 owner = this.mob.getOwner();
            if (owner == null) {
                return false;
            } else {
                this.target = owner.getLastHurtMob();
                // target is set before the checks run, so start uses the mob chosen here. canUse
                // is false while the owner's timestamp still equals the one recorded at the last
                // start.
                return owner.getLastHurtMobTimestamp() != this.lastVersion && super.canAttack(this.target, TargetSelector.DEFAULT) && this.mob.canAttackTarget(this.target, owner);
            }
        } else {
            return false;
        }
    }
}
