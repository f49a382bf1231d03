/*
 * Overrides Rideable's steering with two changes: the speed comes from getRiddenSpeed instead of
 * the movement-speed attribute, and every move goes through travelAlong on this object, while
 * rotation and speed are still set on the mob argument. The boost rules are the same.
 */
package game.entity;

/**
 * A mob that its rider steers with an item, boosting it for a while: the contract of
 * {@link Rideable} under the name that the strider-like mobs use.
 */
public interface Saddleable extends Rideable {
   /** The speed while a rider steers it. */
   float getRiddenSpeed();

   /** Moves the mob as it moves when no rider steers it. */
   void travelAlong(Vec3 travelVector);

   /**
    * As in {@link Rideable}, but each move goes through travelAlong at the ridden speed: the
    * travel of these mobs hands on to this method, so a move through travel would come back here.
    */
   @Override
   default void travelWithSaddle(LivingEntity4 mob, Saddle saddle, Vec3 travelVector) {
      Entity rider = mob.getControllingPassenger();
      if (!mob.isVehicle() || rider == null || !saddle.isSaddled()) {
         this.travelAlong(travelVector);
         return;
      }
      mob.setRot(rider.getYRot(), rider.getXRot() * 0.5F);
      float speed = this.getRiddenSpeed();
      if (saddle.saddled) {
         // With boostTotal 60, ticks 1 to 60 are boosted and tick 61 clears saddled; at tick 30
         // the factor is 1 + 1.15 * sin(pi/2) = 2.15.
         if (++saddle.boostTicks > saddle.boostTotal) {
            saddle.saddled = false;
         } else {
            speed *= 1.0F + 1.15F * MathHelper.sin((float)saddle.boostTicks / (float)saddle.boostTotal * (float)Math.PI);
         }
      }
      mob.setSpeed(speed);
      // The given travelVector is ignored while ridden; only a forward move of 1 goes to
      // travelAlong.
      this.travelAlong(new Vec3(0.0D, 0.0D, 1.0D));
   }
}
