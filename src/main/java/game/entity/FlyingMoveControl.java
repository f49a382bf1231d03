/*
 * Each tick in the MOVE_TO state, drops back to WAIT, turns the mob's yaw toward the target, sets
 * its speed from the flying or ground attribute and eases its vertical motion toward the target
 * height. In any other state it stops the mob and turns gravity back on, unless the mob hovers in
 * place.
 */
package game.entity;

/**
 * Moves a flying mob straight toward its wanted place, up and down as well, turning at most
 * maxTurn degrees a tick. Gravity is off while it flies; a mob that hovers in place keeps it off
 * when it stops.
 */
public class FlyingMoveControl extends EntityMover {
   private final int maxTurn;
   private final boolean hoversInPlace;

   public FlyingMoveControl(LivingEntity4 mob, int maxTurn, boolean hoversInPlace) {
      super(mob);
      this.maxTurn = maxTurn;
      this.hoversInPlace = hoversInPlace;
   }

   @Override
   public void tick() {
      if (this.state == EntityMover.MoveState.MOVE_TO) {
         // Resetting to WAIT means the mob steers only on ticks when something has set MOVE_TO
         // again.
         this.state = EntityMover.MoveState.WAIT;
         this.mob.setNoGravity(true);
         double dx = this.targetX - this.mob.getX();
         double dy = this.targetY - this.mob.getY();
         double dz = this.targetZ - this.mob.getZ();
         // The bound is about 0.0005 squared, so a mob within roughly half a thousandth of a block
         // just stops.
         if (dx * dx + dy * dy + dz * dz < (double) 2.5000003E-7F) {
            this.mob.setMoveSpeed(0.0F);
            return;
         }
         // Converts the heading to degrees and subtracts 90: a target straight along +z gives
         // atan2 = 90 and a yaw of 0.
         float yaw = (float) (MathHelper.atan2(dz, dx) * (double) (180F / (float) Math.PI)) - 90.0F;
         // slot 69 holds the mob's yaw
         this.mob.dataValues[69] = this.rotateTowards((Float) this.mob.dataValues[69], yaw, (float) this.maxTurn);
         // On the ground the mob uses its movement speed, in the air its flying speed, each scaled
         // by the requested speed.
         float speed = (float) (this.speed * this.mob.getAttributeValue(this.mob.isOnGround() ? Attributes.MOVEMENT_SPEED : Attributes.FLYING_SPEED));
         this.mob.updateMovement(speed);
         // Climbs or sinks by up to the speed a tick, the rest of the way when it is nearer.
         Vec3 motion = this.mob.getDeltaMovement();
         // dy is clamped to plus or minus the speed and scaled by 0.1: with a speed of 0.6, a dy
         // of 2 gives 0.06 and a dy of 0.3 gives 0.03.
         this.mob.setDeltaMovement(motion.x, Math.max(-speed, Math.min(speed, dy)) * 0.1D, motion.z);
      } else {
         // Only a mob that does not hover gets gravity back when it stops.
         if (!this.hoversInPlace) {
            this.mob.setNoGravity(false);
         }
         this.mob.setMoveSpeed(0.0F);
      }
   }
}
