/*
 * Drives a mob to chase and hit its current target in melee. shouldExecute lets the goal start
 * only for a living target that has a navigation path or is already within reach, and checks at
 * most once per 20 units of the value read from the level; start hands that path to navigation.
 * tick keeps looking at the target, spaces out position refreshes with a randomized cooldown, and
 * attacks when in reach once attackDelay has run down. stop clears aggression and navigation.
 */
package game.entity;

import java.util.EnumSet;

public class MeleeAttackGoal extends Goal2 {
    private final int interval = 20;
    protected final MovingEntity mob;
    private final double speed;
    private final boolean usePathing;
    private NavigationPath path;
    private double targetX;
    private double targetY;
    private double targetZ;
    private long lastCheckTime;
    /**
     * Ticks until the target position may be refreshed again.
     */
    private int cooldown;
    /**
     * Ticks until another hit is allowed; set to 20 after each hit.
     */
    private int attackDelay;

    /** Follows the target only while it is seen. */
    public MeleeAttackGoal(MovingEntity mob, double speed) {
        this(mob, speed, false);
    }

    public MeleeAttackGoal(MovingEntity mob, double speed, boolean usePathingFromEntity) {
        this.mob = mob;
        this.speed = speed;
        this.usePathing = usePathingFromEntity;
        this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
    }

    @Override
    public boolean shouldExecute() {
        long i = ((WorldBase) this.mob.worldSlots[26]).getSeed();
        // Throttles the path search: a call within 20 of lastCheckTime returns false without
        // updating it.
        if (i - this.lastCheckTime < 20L) {
            return false;
        } else {
            this.lastCheckTime = i;
            Entity2 livingentity = this.mob.getTarget();
            if (livingentity == null) {
                return false;
            } else if (!livingentity.isAlive()) {
                return false;
            } else {
                // With no path, the goal can still start if the mob is already close enough to
                // attack.
                this.path = this.mob.getNavigation().createPath(livingentity, 0);
                if (this.path != null) {
                    return true;
                } else {
                    return this.getAttackReachSq(livingentity) >= this.mob.distanceToSqr(livingentity.getX(), livingentity.getY(), livingentity.getZ());
                }
            }
        }
    }

    @Override
    public boolean canContinueToUse() {
        Entity2 livingentity = this.mob.getTarget();
        if (livingentity == null) {
            return false;
        } else if (!livingentity.isAlive()) {
            return false;
        } else if (!this.usePathing) {
            return !this.mob.getNavigation().isDone();
        } else if (!this.mob.isWithinRestriction(livingentity.blockPosition())) {
            return false;
        } else {
            return !(livingentity instanceof Animal) || !livingentity.isSpectator() && !((Animal) livingentity).isCreative();
        }
    }

    @Override
    public void start() {
        this.mob.getNavigation().moveTo(this.path, this.speed);
        this.mob.setAggressive(true);
        this.cooldown = 0;
        this.attackDelay = 0;
    }

    @Override
    public void stop() {
        Entity2 livingEntity = this.mob.getTarget();
        // The target is cleared only when NOT_HIDDEN_PLAYER rejects it; any other target stays set
        // after stop.
        if (!EntityPredicates.NOT_HIDDEN_PLAYER.test(livingEntity)) {
            this.mob.setTarget(null);
        }

        this.mob.setAggressive(false);
        this.mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        Entity2 livingEntity = this.mob.getTarget();
        this.mob.getLookControl().lookAt(livingEntity, 30.0F, 30.0F);
        double d0 = this.mob.distanceToSqr(livingEntity.getX(), livingEntity.getY(), livingEntity.getZ());
        this.cooldown = Math.max(this.cooldown - 1, 0);
        // A refresh needs sight or usePathing, an expired cooldown, and one of these: no position
        // recorded yet (all three zero), the target has moved at least 1 in squared distance from
        // the recorded spot, or a 5% chance.
        if ((this.usePathing || this.mob.getSensing().canSee(livingEntity)) && this.cooldown <= 0 && (this.targetX == 0.0 && this.targetY == 0.0 && this.targetZ == 0.0 || livingEntity.distanceToSqr(this.targetX, this.targetY, this.targetZ) >= 1.0 || this.mob.getRandom().nextFloat() < 0.05F)) {
            this.targetX = livingEntity.getX();
            this.targetY = livingEntity.getY();
            this.targetZ = livingEntity.getZ();
            // The base cooldown is 4 to 10 ticks, plus 10 beyond squared distance 1024 (32 blocks)
            // or 5 beyond 256 (16 blocks), plus 15 when navigation reports the target unreachable;
            // a reachable target 20 blocks away gives 9 to 15.
            this.cooldown = 4 + this.mob.getRandom().nextInt(7);
            if (d0 > 1024.0) {
                this.cooldown += 10;
            } else if (d0 > 256.0) {
                this.cooldown += 5;
            }

            if (!this.mob.getNavigation().canReachTarget(livingEntity, this.speed)) {
                this.cooldown += 15;
            }
        }

        // attackDelay counts down every tick, whether or not a refresh happened.
        this.attackDelay = Math.max(this.attackDelay - 1, 0);
        this.attackIfInRange(livingEntity, d0);
    }

    protected void attackIfInRange(Entity2 enemy, double distToEnemySqr) {
        if (distToEnemySqr <= this.getAttackReachSq(enemy) && this.attackDelay <= 0) {
            this.resetCooldown();
            this.mob.swing(Hand.MAIN_HAND);
            this.mob.doHurtTarget(enemy);
        }

    }

    protected void resetCooldown() {
        this.attackDelay = 20;
    }

    protected boolean isAttackReady() {
        return this.attackDelay <= 0;
    }

    protected int getAttackDelay() {
        return this.attackDelay;
    }

    protected int getCooldownTicks() {
        return 20;
    }

    protected double getAttackReachSq(Entity2 attackTarget) {
        // The mob's width is doubled and squared, then the target's width is added: a 0.6 wide mob
        // against a 0.6 wide target gives 1.44 + 0.6 = 2.04.
        return (double) (this.mob.getBbWidth() * 2.0F * this.mob.getBbWidth() * 2.0F + attackTarget.getBbWidth());
    }
}
