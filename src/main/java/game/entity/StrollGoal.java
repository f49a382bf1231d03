package game.entity;

import java.util.EnumSet;

/**
 * Lets a mob walk now and then to a random place near it. On average it starts once in interval
 * tries; a subclass may choose the place its own way.
 */
public class StrollGoal extends Goal2 {
   protected final LivingEntity4 mob;
   protected final double speedModifier;
   protected int interval;
   protected double wantedX;
   protected double wantedY;
   protected double wantedZ;

   public StrollGoal(LivingEntity4 mob, double speedModifier) {
      this(mob, speedModifier, 120);
   }

   public StrollGoal(LivingEntity4 mob, double speedModifier, int interval) {
      this.mob = mob;
      this.speedModifier = speedModifier;
      this.interval = interval;
      this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
   }

   /** A stroll starts on about one check in this many. */
   public void setInterval(int interval) {
      this.interval = interval;
   }

   @Override
   public boolean canUse() {
      if (this.mob.getRandom().nextInt(this.interval) != 0) {
         return false;
      }
      Vec3 target = this.findDryPosition();
      if (target == null) {
         return false;
      }
      this.wantedX = target.x;
      this.wantedY = target.y;
      this.wantedZ = target.z;
      return true;
   }

   protected Vec3 findDryPosition() {
      return this.getRandomPos();
   }

   protected Vec3 getRandomPos() {
      return TargetFinder.findRandomPos(this.mob, 10, 7);
   }

   @Override
   public boolean canContinueToUse() {
      return !this.mob.getBodyControl().isDone();
   }

   @Override
   public void start() {
      this.mob.getBodyControl().moveTo(this.wantedX, this.wantedY, this.wantedZ, this.speedModifier);
   }

   @Override
   public void stop() {
      this.mob.getBodyControl().stop();
      super.stop();
   }
}
