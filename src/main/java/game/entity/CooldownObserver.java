/*
 * Melee attack goal for a zombie that sets its aggressive flag only after the goal has run five
 * ticks and while the attack delay is below half the cooldown. start clears the flag, and stop
 * resets the tick count so the next run waits again.
 */
package game.entity;

public class CooldownObserver extends MeleeAttackGoal
{
   private int ticks;
   private final Zombie output;

   @Override
   public void start()
   {
      super.start();
      this.output.setAggressive(false);
   }

   @Override
   public void stop()
   {
      super.stop();
      this.ticks = 0;
   }

   @Override
   public void tick()
   {
      super.tick();
      ++this.ticks;
      // Integer halving: with a cooldown of 21 the delay must be under 10.
      if (this.ticks >= 5 && this.getAttackDelay() < this.getCooldownTicks() / 2)
      {
         this.output.setAggressive(true);
      }
      else
      {
         this.output.setAggressive(false);
      }
   }

   public CooldownObserver(Zombie output, double speed, boolean usePathing)
   {
      super(output, speed, usePathing);
      this.output = output;
   }
}
