/*
 * Drives a crossbow-holding mob against the target returned by getOwner(). While that target lives
 * and the crossbow is held, each tick tracks how long the target has been seen or unseen, then
 * either walks toward it or stops. It also steps a four-state cycle: start drawing the crossbow,
 * release it once the use time reaches the charge duration, wait a random cooldown, then call
 * update on a visible target and clear the charge. stop() clears the mob's flags and abandons any
 * draw still in progress.
 */
package game.entity;

import java.util.EnumSet;

public class ChargedAttackGoal<T extends AbstractHostileMob & EntityAction & PotionThrowing> extends Goal2 {
    /**
     * Bounds in ticks for the random wait between moveTo calls while the mob is approaching.
     */
    public static final IntRange CHARGE_TIMING = new IntRange(20, 40);
    private final T mob;
    /**
     * Signed streak: positive counts consecutive ticks with the target visible, negative counts
     * ticks without it, and it resets to 0 whenever visibility flips.
     */
    private int chargeCounter;
    private final double chargeRate;
    /**
     * Kept squared so it can be compared with distanceToSqr directly; a range of 8 gives 64.
     */
    private final float rangeSq;
    private State state = State.UNCHARGED;
    /**
     * Ticks left in CHARGED before READY_TO_ATTACK; while nonzero it also keeps the mob from
     * moving.
     */
    private int cooldown;
    private int timer;

    public ChargedAttackGoal(T mobIn, double speedIn, float rangeIn) {
        this.mob = mobIn;
        this.chargeRate = speedIn;
        this.rangeSq = rangeIn * rangeIn;
        setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Needs a living target and a crossbow in hand; canContinueToUse tests the same two
        // conditions.
        return this.hasLivingTarget() && (this.canContinueToUse() || !this.mob.getBodyControl().isDone()) && this.hasRequiredItem();
    }

    private boolean hasRequiredItem() {
        return this.mob.isHolding(Items.CROSSBOW);
    }

    @Override
    public boolean canContinueToUse() {
        return this.hasLivingTarget() && this.hasRequiredItem();
    }

    @Override
    public void stop() {
        super.stop();
        this.mob.setFlagFour(false);
        this.mob.setPatrolLeader((Entity2)null);
        // Resetting the streak makes the next use start counting visibility from zero.
        this.chargeCounter = 0;
        // If the goal stops mid-draw, the use is ended and the used stack is marked uncharged so
        // it is not left half-drawn.
        if (this.mob.isUsingItem()) {
            this.mob.stopUsingItem();
            this.mob.setSplash(false);
            CrossbowItem2.setCharged(this.mob.getUseItem(), false);
        }

    }

    @Override
    public void tick() {
        Entity2 livingentity = this.mob.getOwner();
        if (livingentity != null) {
            boolean flag = this.mob.getSensing().canSee(livingentity);
            boolean flag1 = this.chargeCounter > 0;
            // Keeps the sign of the streak in step with visibility: a streak of 12 followed by a
            // hidden tick becomes 0, then -1.
            if (flag != flag1) {
                this.chargeCounter = 0;
            }

            if (flag) {
                ++this.chargeCounter;
            } else {
                --this.chargeCounter;
            }

            // Move while the target is out of range or has been seen for fewer than 5 ticks, but
            // never during cooldown. With rangeSq 64, distance squared 50, streak 10 and cooldown
            // 0, this is false, so the mob halts and may begin drawing.
            boolean flag2 = (this.mob.distanceToSqr(livingentity) > (double)this.rangeSq || this.chargeCounter < 5) && this.cooldown == 0;
            if (flag2) {
                --this.timer;
                if (this.timer <= 0) {
                    // Full speed only while uncharged; a rate of 1.0 drops to 0.5 while drawing,
                    // charged or ready.
                    this.mob.getBodyControl().moveTo(livingentity, this.isUncharged() ? this.chargeRate : this.chargeRate * 0.5D);
                    this.timer = CHARGE_TIMING.randomValue(this.mob.getRandom());
                }
            } else {
                // Zeroing the timer makes the next approach issue moveTo at once instead of
                // waiting out an old delay.
                this.timer = 0;
                this.mob.getBodyControl().stop();
            }

            this.mob.getLookControl().setLookAt(livingentity, 30.0F, 30.0F);
            if (this.state == State.UNCHARGED) {
                // Drawing begins only once the mob has stopped approaching.
                if (flag2) {
                    return;
                }

                this.mob.startUsingItem(Targeting.getHand(this.mob, Items.CROSSBOW));
                this.state = State.CHARGING;
                this.mob.setSplash(true);
            } else if (this.state == State.CHARGING) {
                // A use ended elsewhere sends the cycle back to the start; the duration check
                // below still runs this tick.
                if (!this.mob.isUsingItem()) {
                    this.state = State.UNCHARGED;
                }

                if (this.mob.getTicksUsingItem() >= CrossbowItem2.getChargeDuration(this.mob.getUseItem())) {
                    this.mob.releaseUsingItem();
                    this.state = State.CHARGED;
                    // nextInt(20) gives 0 to 19, so the cooldown is 20 to 39 ticks.
                    this.cooldown = 20 + this.mob.getRandom().nextInt(20);
                    this.mob.setSplash(false);
                }
            } else if (this.state == State.CHARGED) {
                --this.cooldown;
                if (this.cooldown == 0) {
                    this.state = State.READY_TO_ATTACK;
                }
            } else if (this.state == State.READY_TO_ATTACK && flag) {
                this.mob.update(livingentity, 1.0F);
                ItemStack itemstack = this.mob.getItemInHand(Targeting.getHand(this.mob, Items.CROSSBOW));
                // Clears the charge on the stack in whichever hand holds the crossbow, so the next
                // cycle has to draw again.
                CrossbowItem2.setCharged(itemstack, false);
                this.state = State.UNCHARGED;
            }
        }

    }

    private boolean isUncharged() {
        return this.state == State.UNCHARGED;
    }

    private boolean hasLivingTarget() {
        return this.mob.getOwner() != null && this.mob.getOwner().isAlive();
    }

    static enum State {
        UNCHARGED,
        CHARGING,
        CHARGED,
        READY_TO_ATTACK;
    }
}
