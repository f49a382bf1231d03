/*
 * Runs a water jump for a mob. canUse admits the goal on a random one-in-chance roll, and only
 * when the water along the move direction is open. moveTowardFacing adds a forward-and-up impulse
 * and stops navigation. updateRotation writes an angle from the current velocity into the float at
 * entityData[68], which reset sets back to zero. inWater latches so the splash sound plays once.
 */
package game.entity;

public class WaterAnimalSwimGoal extends AbstractMoveJumpGoal {
   private final TreasureSeeker mob;
   private boolean inWater;
   private final int chance;
   // Distances ahead along the move direction that are checked before jumping.
   private static final int[] CHECK_DISTANCES = {0, 1, 4, 5, 6, 7};

   public WaterAnimalSwimGoal(TreasureSeeker entity, int i) {
      this.mob = entity;
      this.chance = i;
   }

   @Override
   public void reset() {
      this.mob.entityData[68] = 0.0F;
   }

   @Override
   public void updateRotation() {
      // flag holds the previous inWater. Once inWater is true it is never rechecked, so the splash
      // plays only on the first update that finds water at getTreasurePos.
      boolean flag = this.inWater;
      if (!flag) {
         this.inWater = ((WorldBase) this.mob.entityData[26]).getFluidState(this.mob.getTreasurePos()).isIn(FluidTags.WATER);
      }

      if (this.inWater && !flag) {
         this.mob.playSound(SoundEvents.SPLASH, 1.0F, 1.0F);
      }

      Vec3 vec3 = this.mob.getDeltaMovement();
      // The angle is recomputed while vertical speed is large (y squared at least 0.03, roughly
      // 0.17) or while the stored value is zero. It is the sign of -y times the climb angle in
      // degrees, so velocity (0.6, 0.7, 0) gives about -49. Once vertical speed is small, the
      // stored value is clamped to 0 to 0.2.
      if (!(vec3.y * vec3.y < (double)0.03F) || (Float)this.mob.entityData[68] == 0.0F) {
         double d0 = Math.sqrt(Entity.horizontalDistanceSqr(vec3));
         double d1 = Math.signum(-vec3.y) * Math.acos(d0 / vec3.length()) * (double)(180F / (float)Math.PI);
         this.mob.entityData[68] = (float)d1;
      } else {
         this.mob.entityData[68] = MathHelper.clamp((Float)this.mob.entityData[68], 0.0F, 0.2F);
      }

   }

   @Override
   public boolean canUse() {
      // The roll passes on about one call in chance; a chance of 1 passes every time.
      if (this.mob.getRandom().nextInt(this.chance) != 0) {
         return false;
      } else {
         Direction2 direction = this.mob.getMoveDirection();
         int i = direction.getStepX();
         int j = direction.getStepZ();
         BlockPos blockpos = this.mob.getTreasurePos();

         for(int k : CHECK_DISTANCES) {
            // Every listed distance needs water with no motion-blocking block, plus no solid block
            // one or two above. A single failure cancels.
            if (!this.hasWaterAt(blockpos, i, j, k) || this.isBlocked(blockpos, i, j, k)) {
               return false;
            }
         }

         return true;
      }
   }

   private boolean isBlocked(BlockPos blockpos, int i, int j, int k) {
      return ((WorldBase) this.mob.entityData[26]).getBlockState(blockpos.add(i * k, 1, j * k)).isSolid() || ((WorldBase) this.mob.entityData[26]).getBlockState(blockpos.add(i * k, 2, j * k)).isSolid();
   }

   private boolean hasWaterAt(BlockPos blockpos, int i, int j, int k) {
      // Looks k steps along the move direction at the mob's level. For example, k = 4 while facing
      // east checks four blocks east.
      BlockPos blockpos1 = blockpos.add(i * k, 0, j * k);
      return ((WorldBase) this.mob.entityData[26]).getFluidState(blockpos1).isIn(FluidTags.WATER) && !((WorldBase) this.mob.entityData[26]).getBlockState(blockpos1).getKey().blocksMotion();
   }

   @Override
   public boolean canContinue() {
      double d0 = this.mob.getDeltaMovement().y;
      // The goal stops when vertical speed is small, the stored angle is nonzero but under 10 in
      // size, and the mob is near ground. It also stops as soon as the mob is pathfinding.
      return (!(d0 * d0 < (double)0.03F) || (Float)this.mob.entityData[68] == 0.0F || !(Math.abs((Float)this.mob.entityData[68]) < 10.0F) || !this.mob.isNearGround()) && !this.mob.isPathFinding();
   }

   @Override
   public boolean canInterrupt() {
      return false;
   }

   @Override
   public void moveTowardFacing() {
      Direction2 direction = this.mob.getMoveDirection();
      // Adds 0.6 along the move direction and 0.7 upward to the current motion, then stops
      // navigation.
      this.mob.setDeltaMovement(this.mob.getDeltaMovement().add((double)direction.getStepX() * 0.6D, 0.7D, (double)direction.getStepZ() * 0.6D));
      this.mob.getNavigation().stop();
   }
}
