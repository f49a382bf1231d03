/*
 * Goal that sets the door state true for up to 20 ticks. start sets the counter and the state, and
 * tick counts down before calling the parent tick. The goal continues only while it is enabled,
 * ticks remain and the parent allows it; stop sets the state false.
 */
package game.entity;

public class ShieldHandler extends DoorInteractGoal {
   private int remainingTicks;
   private final boolean enabled;

   @Override
   public boolean canContinueToUse() {
      // When enabled is false, the goal ends at the first continuation check.
      return this.enabled && this.remainingTicks > 0 && super.canContinueToUse();
   }

   @Override
   public void start() {
      this.remainingTicks = 20;
      this.setDoorState(true);
   }

   @Override
   public void stop() {
      this.setDoorState(false);
   }

   @Override
   public void tick() {
      --this.remainingTicks;
      super.tick();
   }

   public ShieldHandler(LivingEntity4 mob, boolean enabled) {
      super(mob);
      this.mob = mob;
      this.enabled = enabled;
   }
}
