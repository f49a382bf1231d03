/*
 * Packs two booleans into the flag byte that comes before a number argument's bounds, and reads
 * each bit back, so a reader knows which of the two bounds follow.
 */
package game.entity;

/**
 * The flag byte before a number argument's bounds: bit 0 when a minimum follows, bit 1 when a
 * maximum follows.
 */
public class ArgumentFlags {
   /**
    * Both set gives 3, only a maximum gives 2, only a minimum gives 1, and neither gives 0.
    */
   public static byte createFlags(boolean hasMinimum, boolean hasMaximum) {
      byte flags = 0;
      if (hasMinimum) {
         flags = (byte)(flags | 1);
      }
      if (hasMaximum) {
         flags = (byte)(flags | 2);
      }
      return flags;
   }

   public static boolean hasMinimum(byte flags) {
      return (flags & 1) != 0;
   }

   public static boolean hasMaximum(byte flags) {
      return (flags & 2) != 0;
   }
}
