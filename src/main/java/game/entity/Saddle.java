/*
 * Tracks a mount's saddle flag and a random boost length. The saddled flag and the boost total are
 * kept in synced entity data, while the local saddled field, boostTicks and boostTotal drive the
 * boost itself. trySaddle writes the boost total to its synced key, and restore rebuilds the local
 * fields from that key.
 */
package game.entity;

import java.util.Random;

public class Saddle {
   private final EntityDataKey<Boolean> saddledKey;
   private final EntityDataKey<Integer> boostKey;
   public boolean saddled;
   private final SynchedEntityData dataStore;
   public int boostTicks;
   public int boostTotal;

   public boolean isSaddled() {
      // Reads the synced flag, which is separate from the public saddled field that trySaddle
      // checks.
      return this.dataStore.get(this.saddledKey);
   }

   public void save(CompoundTag tag) {
      // Stores the synced flag, not the local saddled field.
      tag.putBoolean("Saddle", this.isSaddled());
   }

   public void load(CompoundTag tag) {
      this.setSaddled(tag.getBoolean("Saddle"));
   }

   public boolean trySaddle(Random random) {
      // Returns false while the local saddled field is already true, so a second call starts no
      // new boost.
      if (this.saddled) {
         return false;
      } else {
         this.saddled = true;
         this.boostTicks = 0;
         // between 140 and 980 ticks
         this.boostTotal = random.nextInt(841) + 140;
         this.dataStore.set(this.boostKey, this.boostTotal);
         return true;
      }
   }

   public Saddle(SynchedEntityData dataStore, EntityDataKey<Integer> boostKey, EntityDataKey<Boolean> saddledKey) {
      this.dataStore = dataStore;
      this.boostKey = boostKey;
      this.saddledKey = saddledKey;
   }

   public void setSaddled(boolean value) {
      this.dataStore.set(this.saddledKey, value);
   }

   public void restore() {
      this.saddled = true;
      this.boostTicks = 0;
      // Takes the total from synced data instead of rolling a new random value.
      this.boostTotal = this.dataStore.get(this.boostKey);
   }
}
