package game.entity;

import java.util.EnumSet;

public class RandomWanderGoal extends Goal2 {
   private final LivingEntity4 mob;
   private double offsetX;
   private double offsetZ;
   private int cooldownTicks;

   public RandomWanderGoal(LivingEntity4 mobIn) {
      this.mob = mobIn;
      this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
   }

   /**
    * Returns whether execution should begin. You can also read and cache any state necessary for execution in this
    * method as well.
    */
   @Override
   public boolean canStart() {
      // Starts on about 2% of checks.
      return this.mob.getRandom().nextFloat() < 0.02F;
   }

   @Override
   public void start() {
      // Picks a random angle in [0, 2π) and keeps its unit direction on X and Z.
      double d0 = (Math.PI * 2D) * this.mob.getRandom().nextDouble();
      this.offsetX = Math.cos(d0);
      this.offsetZ = Math.sin(d0);
      // Runs for 20 to 39 ticks; canContinue holds until the counter drops below zero.
      this.cooldownTicks = 20 + this.mob.getRandom().nextInt(20);
   }

   /**
    * Returns whether an in-progress task should continue executing
    */
   @Override
   public boolean canContinue() {
      return this.cooldownTicks >= 0;
   }

   /**
    * Keep ticking a continuous task that has already been started
    */
   @Override
   public void tick() {
      --this.cooldownTicks;
      // Re-aims one block ahead of the current position on each tick, so the mob keeps the same
      // heading.
      this.mob.getMoveControl().setWantedPosition(this.mob.getX() + this.offsetX, this.mob.getY(), this.mob.getZ() + this.offsetZ);
   }
}
