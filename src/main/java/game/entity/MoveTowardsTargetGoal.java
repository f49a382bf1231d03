/*
 * canUse stores the mob's current target and checks its range. start then gives one move order
 * toward where that target stands at that moment. canContinueToUse keeps the goal going while the
 * stored target lives and stays in range, and stop clears it.
 */
package game.entity;

/**
 * The goal of walking toward the mob's target while it is within the given distance.
 */
public class MoveTowardsTargetGoal extends Goal2 {
   private final LivingEntity4 mob;
   private final double speed;
   private final float within;
   private Entity2 target;

   public MoveTowardsTargetGoal(LivingEntity4 mob, double speed, float within) {
      this.mob = mob;
      this.speed = speed;
      this.within = within;
      this.setFlags(java.util.EnumSet.of(Goal2.Flag.MOVE));
   }

   public MoveTowardsTargetGoal(LivingEntity4 mob, double speed) {
      // Defaults the range to 32, which the range checks compare against a squared distance of
      // 1024.
      this(mob, speed, 32.0F);
   }

   @Override
   public boolean canUse() {
      this.target = this.mob.getTarget();
      // Starting accepts a target exactly at the range limit, but continuing needs it strictly
      // inside. So a target sitting right on the edge starts the goal, which then ends at the next
      // continue check.
      return this.target != null && this.target.distanceToSqr(this.mob) <= (double) (this.within * this.within);
   }

   @Override
   public boolean canContinueToUse() {
      return this.target != null && this.target.isAlive() && this.target.distanceToSqr(this.mob) < (double) (this.within * this.within);
   }

   @Override
   public void stop() {
      this.target = null;
   }

   @Override
   public void start() {
      // The position is read only here, so this goal gives no new order when the target moves
      // afterwards.
      this.mob.getMoveControl().setWantedPosition(this.target.getX(), this.target.getY(), this.target.getZ(), this.speed);
   }
}
