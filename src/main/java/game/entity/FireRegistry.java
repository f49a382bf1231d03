/*
 * Decides whether a mob counts as registered by testing whether its body control is a
 * FireAttribute; canSwim and isSupportedMob return the same answer under other names.
 */
package game.entity;

/**
 * Tells which mobs walk with the ground navigation that the door and fire rules work through.
 */
public final class FireRegistry {
   /**
    * Only static tests are offered, so no instance is ever made.
    */
   private FireRegistry() {
   }

   public static boolean isRegistered(LivingEntity4 mob) {
      return mob.getBodyControl() instanceof FireAttribute;
   }

   /** The same test, under the name that the goals keeping a mob out of the sun call. */
   public static boolean canSwim(LivingEntity4 mob) {
      return isRegistered(mob);
   }

   public static boolean isSupportedMob(LivingEntity4 mob) {
      return isRegistered(mob);
   }
}
