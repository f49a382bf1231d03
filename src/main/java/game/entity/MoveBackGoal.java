/*
 * A movement goal that starts when the mob has a home restriction and stands outside it. On start
 * it asks TargetFinder for a position toward the centre of the home block, with the limits 16, 7
 * and pi/2. It then sends the body control there. If no position is found the goal still runs but
 * gives no move order.
 */
package game.entity;

import java.util.EnumSet;

/**
 * Walks a mob that has left its home area back toward the home position. With untilHome the goal
 * goes on until the mob is home again; otherwise it ends when the walk ends.
 */
public class MoveBackGoal extends Goal2 {
   private final LivingEntity4 mob;
   private final double speedModifier;
   private final boolean untilHome;

   public MoveBackGoal(LivingEntity4 mob, double speedModifier, boolean untilHome) {
      this.mob = mob;
      this.speedModifier = speedModifier;
      this.untilHome = untilHome;
      this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
   }

   @Override
   public boolean canUse() {
      return this.mob.hasHomeRestriction() && !this.mob.isWithinHome();
   }

   @Override
   public boolean canContinueToUse() {
      // With untilHome false the goal ends once the body control reports done, even if the mob is
      // still outside home. canUse may then start it again.
      return this.untilHome ? !this.mob.isWithinHome() : !this.mob.getBodyControl().isDone();
   }

   @Override
   public void start() {
      BlockPos home = this.mob.getHomePosition();
      // Adding 0.5 to X and Z aims at the middle of the home block rather than its corner, while Y
      // stays at the block's own height.
      Vec3 target = TargetFinder.findPosTowards(this.mob, 16, 7, new Vec3(home.getX() + 0.5D, home.getY(), home.getZ() + 0.5D), Math.PI / 2.0D);
      if (target != null) {
         this.mob.getBodyControl().moveTo(target.x, target.y, target.z, this.speedModifier);
      }
   }
}
