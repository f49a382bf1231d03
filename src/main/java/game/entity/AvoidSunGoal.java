package game.entity;

import java.util.EnumSet;

/**
 * While the mob reports sun and is neither in water nor in shade, it searches for a bed block with
 * an empty block above it and walks there. On reaching the target it sets the shade flag. Leaving
 * the target or stopping the goal clears that flag.
 */
public class AvoidSunGoal extends MoveToBlockGoal {
   private final SunAvoidingMob mob3;

   @Override
   public void tick() {
      super.tick();
      this.mob3.setAvoidingSun(false);
      if (!this.hasReachedTarget()) {
         this.mob3.setInShade(false);
      } else if (!this.mob3.isInShade()) {
         this.mob3.setInShade(true);
      }

   }

   public AvoidSunGoal(SunAvoidingMob mob, double speed, int horizontalRange) {
      super(mob, speed, horizontalRange, 6);
      this.mob3 = mob;
      // Starting at -2 with vertical range 6, the offset sequence is -2, 3, -3, 4, -4, 5, -5, 6,
      // -6. Offsets 0, 1, -1 and 2 are never tried.
      this.searchY = -2;
      this.setFlags(EnumSet.of(Goal2.Flag.JUMP, Goal2.Flag.MOVE));
   }

   @Override
   public void stop() {
      super.stop();
      this.mob3.setInShade(false);
   }

   @Override
   protected int getNextMoveDelay(MovingEntity mob) {
      // Replaces the base delay of 200 to 399 ticks, so a failed search is retried every 40 ticks.
      return 40;
   }

   @Override
   protected boolean isValidTarget(RegionView world, BlockPos pos) {
      return world.isBlockEmpty(pos.up()) && world.getBlockState(pos).getBlock().isIn(BlockTags.BEDS);
   }

   @Override
   public boolean canStart() {
      return this.mob3.isSunny() && !this.mob3.isInWater() && !this.mob3.isInShade() && super.canStart();
   }

   @Override
   public void start() {
      super.start();
      this.mob3.setAvoidingSun(false);
   }
}
