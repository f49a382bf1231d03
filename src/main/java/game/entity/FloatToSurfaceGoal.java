/*
 * Once the mob's air drops below 140, steers it each tick toward the lowest empty block within 16
 * blocks above it. The target is worked out again every tick from the mob's current position.
 */
package game.entity;

import java.util.EnumSet;

/**
 * Takes a water mob whose air runs low up to the nearest open block above it, where it can
 * breathe again.
 */
public class FloatToSurfaceGoal extends Goal2 {
   private final PathfinderMob mob;

   public FloatToSurfaceGoal(PathfinderMob mob) {
      this.mob = mob;
      // Claims both MOVE and LOOK.
      this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
   }

   @Override
   public boolean canUse() {
      // Below 140 of the 300 air the mob goes up.
      return this.mob.getAirSupply() < 140;
   }

   @Override
   public boolean isInterruptable() {
      // Returns false, so the goal reports that it cannot be interrupted once it runs.
      return false;
   }

   @Override
   public void start() {
      // start and tick share one step, so the mob gets its first target on the tick the goal
      // begins.
      this.swimToAir();
   }

   @Override
   public void tick() {
      this.swimToAir();
   }

   private void swimToAir() {
      BlockPos pos = this.mob.blockPosition();
      // This is the target if none of the 16 blocks above is empty.
      BlockPos target = pos.up(16);
      // Takes the lowest empty block: a mob at y 60 with water at 61 and 62 and air at 63 aims for
      // 63.
      for (int dy = 1; dy <= 16; ++dy) {
         if (this.mob.level().isEmptyBlock(pos.up(dy))) {
            target = pos.up(dy);
            break;
         }
      }
      // Aims at the middle of the block horizontally and at its bottom face, with a speed factor
      // of 1.
      this.mob.getBodyControl().moveTo(target.getX() + 0.5D, target.getY(), target.getZ() + 0.5D, 1.0D);
   }
}
