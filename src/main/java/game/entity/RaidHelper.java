/*
 * Holds one static rule for raiders; the private constructor prevents instances.
 */
package game.entity;

/**
 * Rules for raiders and the raids around them.
 */
public final class RaidHelper {
   private RaidHelper() {
   }

   /** A raider without a raid may join one that goes on, when it is allowed to join raids. */
   public static boolean canJoin(Raider raider, AbilityState raid) {
      return raider.canJoinRaid() && raider.getRaid() == null && raid.isActive();
   }
}
