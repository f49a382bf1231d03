/*
 * Runs while the mob is in water and, on most ticks, adds a small upward push so that it rises;
 * alertOthers, setAlertOthers and build only set a flag or return the goal, so they can be chained
 * onto the constructor.
 */
package game.entity;

/**
 * The goal of keeping afloat: while the mob is in water it rises. The classes passed are kept
 * for the callers that alert others with it.
 */
public class FloatGoal extends Goal2 {
   protected final LivingEntity4 mob;
   private final Class<?>[] others;
   private boolean alertOthers;

   public FloatGoal(LivingEntity4 mob, Class<?>... others) {
      this.mob = mob;
      this.others = others;
      // Claims only the JUMP flag.
      this.setFlags(java.util.EnumSet.of(Goal2.Flag.JUMP));
   }

   /**
    * Returns this so the call chains after construction; setAlertOthers and build chain the same
    * way.
    */
   public FloatGoal alertOthers() {
      this.alertOthers = true;
      return this;
   }

   public FloatGoal setAlertOthers() {
      return this.alertOthers();
   }

   public FloatGoal build() {
      return this;
   }

   @Override
   public boolean canUse() {
      return this.mob.isInWater();
   }

   @Override
   public boolean requiresUpdateEveryTick() {
      // True, so tick is called every tick and the random push keeps its rate.
      return true;
   }

   @Override
   public void tick() {
      // On about four ticks in five the mob gets 0.04 added to its upward motion, and this repeats
      // for as long as canUse holds.
      if (this.mob.getRandom().nextFloat() < 0.8F) {
         this.mob.push(0.0D, 0.04D, 0.0D);
      }
   }
}
