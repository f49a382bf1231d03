package game.entity;

import java.util.EnumSet;

/**
 * Base goal that scans near the mob for a block accepted by isValidTarget, then walks to stand on
 * it. canStart counts a cooldown down and runs the scan only once it reaches zero. start paths to
 * the block and rolls a limit on how long to stay. tick records whether the mob is within reach of
 * the block above the target and re-paths while it is away. canContinueToUse ends the goal when
 * the block stops being valid or stuckTicks leaves its window.
 */
public abstract class MoveToBlockGoal extends Goal2 {
   protected int cooldown;
   public final double speed;
   private final int verticalRange;
   private final int horizontalRange;
   protected final MovingEntity mob;
   protected BlockPos target;
   private boolean reachedTarget;
   protected int searchY;
   /**
    * Goes up each tick the mob is away from the target and down each tick it is there.
    */
   protected int stuckTicks;
   private int searchCooldown;

   public MoveToBlockGoal(MovingEntity mob, double speed, int horizontalRange, int verticalRange) {
      this.target = BlockPos.ZERO;
      this.mob = mob;
      this.speed = speed;
      this.horizontalRange = horizontalRange;
      this.searchY = 0;
      this.verticalRange = verticalRange;
      this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.JUMP));
   }

   protected void moveToTarget() {
      // The destination is the centre of the block above the target.
      this.mob.getNavigation().moveTo((float)this.target.getX() + 0.5, (double)(this.target.getY() + 1), (float)this.target.getZ() + 0.5, this.speed);
   }

   @Override
   public boolean canContinueToUse() {
      // Continues while stuckTicks stays between -searchCooldown and 1200. The goal gives up after
      // 1200 net ticks away, or after searchCooldown net ticks spent at the target.
      return this.stuckTicks >= -this.searchCooldown && this.stuckTicks <= 1200 && this.isValidTarget((WorldBase)this.mob.fields[26], this.target);
   }

   @Override
   public boolean canStart() {
      if (this.cooldown > 0) {
         --this.cooldown;
         return false;
      } else {
         this.cooldown = this.getNextMoveDelay(this.mob);
         return this.findReachableTarget();
      }
   }

   protected int getNextMoveDelay(MovingEntity mob) {
      // Returns a delay of 200 to 399 ticks.
      return 200 + mob.getRandom().nextInt(200);
   }

   public double getReachDistance() {
      return 1.0;
   }

   protected BlockPos getAboveTarget() {
      return this.target.up();
   }

   @Override
   public void start() {
      this.moveToTarget();
      this.stuckTicks = 0;
      // The inner bound is 1200 to 2399, so searchCooldown ends up between 1200 and 3598.
      this.searchCooldown = this.mob.getRandom().nextInt(this.mob.getRandom().nextInt(1200) + 1200) + 1200;
   }

   @Override
   public void tick() {
      BlockPos abovePos = this.getAboveTarget();
      if (!abovePos.withinDistance(this.mob.position(), this.getReachDistance())) {
         this.reachedTarget = false;
         ++this.stuckTicks;
         if (this.shouldRecalculate()) {
            this.mob.getNavigation().moveTo((float)abovePos.getX() + 0.5, (double)abovePos.getY(), (float)abovePos.getZ() + 0.5, this.speed);
         }
      } else {
         this.reachedTarget = true;
         --this.stuckTicks;
      }

   }

   public boolean shouldRecalculate() {
      // start sets stuckTicks to 0 and the first tick away makes it 1, so re-pathing happens at
      // 40, 80 and so on. It can only happen on the away branch.
      return this.stuckTicks % 40 == 0;
   }

   protected boolean hasReachedTarget() {
      return this.reachedTarget;
   }

   public MoveToBlockGoal(MovingEntity mob, double speed, int horizontalRange) {
      this(mob, speed, horizontalRange, 1);
   }

   protected boolean findReachableTarget() {
      int horizontal = this.horizontalRange;
      int vertical = this.verticalRange;
      BlockPos origin = this.mob.blockPosition();
      BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

      // offsets alternate 0, 1, -1, 2, -2, ... so nearer positions are checked first
      for(int yOffset = this.searchY; yOffset <= vertical; yOffset = yOffset > 0 ? -yOffset : 1 - yOffset) {
         for(int radius = 0; radius < horizontal; ++radius) {
            for(int xOffset = 0; xOffset <= radius; xOffset = xOffset > 0 ? -xOffset : 1 - xOffset) {
               // Unless x is at ±radius, z starts at radius, so only the ring at this radius is
               // visited. For radius 1, that is (0,1), (0,-1), (1,0), (1,1), (1,-1), (-1,0),
               // (-1,1), (-1,-1).
               for(int zOffset = xOffset < radius && xOffset > -radius ? radius : 0; zOffset <= radius; zOffset = zOffset > 0 ? -zOffset : 1 - zOffset) {
                  // The -1 shifts the search so offset 0 checks the block under the mob's feet.
                  mutablePos.setWithOffset(origin, xOffset, yOffset - 1, zOffset);
                  if (this.mob.isWithinRestriction(mutablePos) && this.isValidTarget((WorldBase)this.mob.fields[26], mutablePos)) {
                     // The mutable position is stored as is. It stays stable because the method
                     // returns at once and each scan allocates a new one.
                     this.target = mutablePos;
                     return true;
                  }
               }
            }
         }
      }

      return false;
   }

   protected abstract boolean isValidTarget(RegionView world, BlockPos pos);
}
