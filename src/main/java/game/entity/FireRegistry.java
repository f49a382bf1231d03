package game.entity;

/**
 * Tells which mobs walk with the ground navigation that the door and fire rules work through.
 */
public final class FireRegistry {
   private FireRegistry() {
   }

   public static boolean isRegistered(LivingEntity4 mob) {
      return mob.getBodyControl() instanceof FireAttribute;
   }

   public static boolean isSupportedMob(LivingEntity4 mob) {
      return isRegistered(mob);
   }
}
