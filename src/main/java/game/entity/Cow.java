/*
 * A cow type that relies on Mob2 for its behaviour and overrides three hooks with defaults.
 */
package game.entity;

/**
 * A cow, an animal that can be milked.
 */
public class Cow extends Mob2 {
   public Cow(EntityType<? extends Cow> type, WorldBase level) {
      super(type, level);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public Cow createChild2(ServerWorld arg0, AgeableMob arg1) {
      // Returns null, so this class itself produces no child.
      return null;
   }

   public void onSyncData(ServerWorld arg0, LightningEntity arg1) {
   }

   public boolean shouldCopyState() {
      return false;
   }
}
