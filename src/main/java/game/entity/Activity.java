/*
 * Lists the activities as constants, each of which can give a lowercase name.
 */
package game.entity;

/**
 * What a brain is doing as a whole; each activity runs its own set of behaviours.
 */
public enum Activity {
   CORE,
   IDLE,
   WORK,
   PLAY,
   REST,
   MEET,
   PANIC,
   RAID,
   PRE_RAID,
   HIDE,
   FIGHT,
   CELEBRATE,
   ADMIRE_ITEM,
   AVOID,
   RIDE,
   ALERT;

   public String getName() {
      // Locale.ROOT keeps the lowercase name the same under any default locale; PRE_RAID gives
      // pre_raid.
      return this.name().toLowerCase(java.util.Locale.ROOT);
   }
}
