/*
 * Makes a mob follow the entity it reports from getOwner, look at it, change speed with distance
 * and strike it when close. canUse picks the owner as target. canContinueToUse keeps the goal
 * running while the target is alive within 15 blocks and the body control has not finished or an
 * owner still exists. tick performs the chase and limits attacks to one every 20 ticks.
 */
package game.entity;

import java.util.EnumSet;

public class ChasePlayerGoal extends Goal2 {
    private final LivingEntity4 mob;
    private Entity2 target;
    private final BlockCollisionView navigator;
    private int cooldown;

    public ChasePlayerGoal(LivingEntity4 analogIn) {
        this.mob = analogIn;
        this.navigator = (WorldBase) analogIn.references[26];
        this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
    }

    @Override
    public boolean canContinueToUse() {
        // Relies on canUse having set target before this is called.
        if (!target.isAlive()) {
            return false;
        } else if (this.mob.distanceToSqr(this.target) > 225.0D) {
            return false;
        }else {
            // canUse also re-reads the owner into target, so the goal follows whatever owner the
            // mob reports now.
            return !this.mob.getBodyControl().isDone() || canUse();
        }
    }

    @Override
    public boolean canUse() {
        Entity2 living = mob.getOwner();

        if (living == null) {
            return false;
        } else {
            target = living;
            return true;
        }
    }

    @Override
    public void stop() {
        this.target = null;
        this.mob.getBodyControl().stop();
    }

    @Override
    public void tick() {
        this.mob.getLookControl().setLookAt(this.target, 30.0F, 30.0F);
        // Squared reach, twice the bounding-box width squared, so it can be compared with a
        // squared distance. Example: width 0.6 gives 1.44.
        double d0 = this.mob.getBbWidth() * 2.0F * this.mob.getBbWidth() * 2.0F;
        double d1 = this.mob.distanceToPointSqr(this.target.getX(), this.target.getY(), this.target.getZ());
        double d2 = 0.8D;
        // Beyond reach but within 4 blocks (16 squared) the mob hurries at 1.33; otherwise
        // anything under 15 blocks, including within reach, uses 0.6, and farther uses 0.8.
        // Example: 3 blocks away (9 squared) with reach 1.44 gives 1.33.
        if (d1 > d0 && d1 < 16.0D) {
            d2 = 1.33D;
        } else if (d1 < 225.0D) {
            d2 = 0.6D;
        }

        this.mob.getBodyControl().moveTo(this.target, d2);

        // Counts down one per tick and never below 0.
        this.cooldown = Math.max(this.cooldown - 1, 0);
        // Attack only when within reach and the cooldown has run out
        if (!(d1 > d0)) {
            if (this.cooldown <= 0) {
                this.cooldown = 20;
                this.mob.doHurtTarget(this.target);
            }
        }

    }
}
