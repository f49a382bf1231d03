/*
 * Supplies a default steering routine. When the mob carries no vehicle rider, has no controlling
 * passenger, or isSaddled is false, it travels with the given vector as usual. Otherwise it faces
 * the rider, takes its speed from the movement-speed attribute, raises that speed with the boost
 * curve while the boost runs, and moves straight forward.
 */
package game.entity;

/**
 * A mob that a saddled rider steers. While a boost runs (see {@link Saddle#trySaddle}) the speed
 * rises and falls again over the boost's length.
 */
public interface Rideable {
   default void travelWithSaddle(LivingEntity4 mob, Saddle saddle, Vec3 travelVector) {
      Entity rider = mob.getControllingPassenger();
      if (!mob.isVehicle() || rider == null || !saddle.isSaddled()) {
         mob.travel(travelVector);
         return;
      }
      // The mob faces where the rider looks and walks straight ahead.
      mob.setRot(rider.getYRot(), rider.getXRot() * 0.5F);
      float speed = (float)mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
      if (saddle.saddled) {
         // The counter rises before the check, so with boostTotal 100 ticks 1 to 100 are boosted
         // and tick 101 ends the boost. With boostTotal 0 the boost ends at once, before any
         // division by zero.
         if (++saddle.boostTicks > saddle.boostTotal) {
            saddle.saddled = false;
         } else {
            // At the middle of the boost the speed is 2.15 times the walking speed.
            speed *= 1.0F + 1.15F * MathHelper.sin((float)saddle.boostTicks / (float)saddle.boostTotal * (float)Math.PI);
         }
      }
      // At tick 100 of 100, sin(pi) is about 0, so the speed is back to the base value just before
      // the boost ends.
      mob.setSpeed(speed);
      // While ridden the given travelVector is ignored; only a forward move of 1 is asked for.
      mob.travel(new Vec3(0.0D, 0.0D, 1.0D));
   }
}
