/*
 * The goal starts on about 2% of canUse checks and claims both movement and looking. start picks a
 * head yaw up to 90° either side of the body's and a duration of 20 to 39 ticks. tick counts that
 * duration down while holding the head there, and the goal ends once lookTime drops below zero.
 */
package game.entity;

/**
 * The goal of looking about at random now and then when there is nothing else to do.
 */
public class RandomLookAroundGoal extends Goal2 {
   private final LivingEntity4 mob;
   private float targetYaw;
   private int lookTime;

   public RandomLookAroundGoal(LivingEntity4 mob) {
      this.mob = mob;
      this.setFlags(java.util.EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
   }

   @Override
   public boolean canUse() {
      return this.mob.getRandom().nextFloat() < 0.02F;
   }

   @Override
   public boolean canContinueToUse() {
      return this.lookTime >= 0;
   }

   @Override
   public void start() {
      this.targetYaw = this.mob.getYRot() + (this.mob.getRandom().nextFloat() - 0.5F) * 180.0F;
      this.lookTime = 20 + this.mob.getRandom().nextInt(20);
   }

   @Override
   public void tick() {
      this.lookTime--;
      this.mob.setYHeadRot(this.targetYaw);
   }
}
