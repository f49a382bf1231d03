/*
 * Declares what a dragon fight reports and reacts to: dragon updates and removal, crystal loss,
 * ticks, past kills and live crystals.
 */
package game.entity;

/**
 * Stand-in for the fight with the dragon that a server level keeps: the crystals left, and
 * whether the dragon fell before. This client runs no game server: a server fills this in.
 */
public abstract class EndDragonFight {
   /** Takes in the dragon's state: its health for the bar, and whether it is still there. */
   public abstract void updateFight(DragonEntity dragon);

   /** The dragon is gone from the fight. */
   public abstract void removeDragon(DragonEntity dragon);

   public abstract boolean hasPreviouslyKilled();

   /** A crystal of the fight was destroyed by the source. */
   public abstract void onCrystalDestroyed(EndCrystal crystal, DamageSource source);

   public abstract int getAliveCrystalCount();

   /** A crystal was placed in the level: the fight looks again at what stands where. */
   public abstract void tick();

   /**
    * Index, health and size all return getAliveCrystalCount, so an implementation sets all three
    * through that one method.
    */
   public int getCurrentIndex() {
      return this.getAliveCrystalCount();
   }

   public int getHealth() {
      return this.getAliveCrystalCount();
   }

   public int size() {
      return this.getAliveCrystalCount();
   }
}
