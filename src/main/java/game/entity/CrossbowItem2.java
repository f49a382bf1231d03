/*
 * Static helpers for a crossbow held by a mob: two calls pass straight through to CrossbowItem,
 * and shoot builds an arrow from the shooter, aims it along the shooter's current look and adds it
 * to the level.
 */
package game.entity;

/**
 * Firing a crossbow held by a mob: an arrow flies off along where the shooter looks.
 */
public final class CrossbowItem2 {
   private CrossbowItem2() {
   }

   public static int getChargeDuration(ItemStack crossbow) {
      return CrossbowItem.getChargeDuration(crossbow);
   }

   public static void setCharged(ItemStack crossbow, boolean charged) {
      CrossbowItem.setCharged(crossbow, charged);
   }

   /**
    * Only the server spawns the arrow; velocity and inaccuracy are the shooter's.
    */
   public static void shoot(WorldBase level, Entity2 shooter, Hand hand, ItemStack crossbow, float velocity, float inaccuracy) {
      // On the client nothing is built at all, so the arrow is created once, on the server side.
      if (level.isClientSide) {
         return;
      }

      ItemStack projectile = new ItemStack(Items.ARROW);
      // The projectile stack is always a plain arrow; its item builds the arrow when it is an
      // ArrowItem, otherwise a PotionCloud owned by the shooter is used.
      AbstractArrow arrow = projectile.getItem() instanceof ArrowItem ? ((ArrowItem)projectile.getItem()).createArrow(level, projectile, shooter) : new PotionCloud(level, shooter);
      // A partial tick of 1.0 takes the look as it stands this tick, not blended with the previous
      // tick.
      Vec3 look = shooter.getViewVector(1.0F);
      // The look vector gives only the direction; the speed and the random spread come from the
      // caller.
      arrow.shoot(look.x, look.y, look.z, velocity, inaccuracy);
      // The arrow is aimed before it is added, so it enters the level already moving.
      level.addFreshEntity(arrow);
   }
}
