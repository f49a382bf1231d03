/*
 * Abstract base for weapon-carrying illagers, holding a goal that wraps ShieldHandler and adds a
 * raid check.
 */
package game.entity;

/**
 * An illager that fights with the weapon in its hand.
 */
public abstract class ArmedRaider extends AbstractIllager {
   protected ArmedRaider(EntityType<? extends ArmedRaider> type, WorldBase level) {
      super(type, level);
   }

   /** Opens the doors on its way, while the raider takes part in a raid that goes on. */
   public static class RaiderGoal extends ShieldHandler {
      private final Raider raider;

      public RaiderGoal(Raider raider) {
         super(raider, false);
         this.raider = raider;
      }

      @Override
      public boolean canUse() {
         // The ShieldHandler condition is checked first, and the raid is checked only when it
         // passes; both must hold.
         return super.canUse() && this.raider.hasActiveRaid();
      }
   }
}
