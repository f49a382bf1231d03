/*
 * Chooses where a strolling mob wanders. In water it searches with range 15, 7 and falls back to
 * the parent's position when that search finds nothing. On land, a random roll against chance
 * decides which search is used.
 */
package game.entity;

public class ChanceRandomTickable extends StrollGoal {
   protected final float chance;

   @Override
   protected Vec3 getRandomPos() {
      if (this.mob.isInWater()) {
         Vec3 pos = TargetFinder.findRandomPos(this.mob, 15, 7);
         return pos == null ? super.getRandomPos() : pos;
      } else {
         // A roll at or above chance uses the 10, 7 search, so with the default chance of 0.001
         // almost every roll takes it. Unlike the water branch, a null result here is returned as
         // is.
         return this.mob.getRandom().nextFloat() >= this.chance ? TargetFinder.findRandomPos(this.mob, 10, 7) : super.getRandomPos();
      }
   }

   public ChanceRandomTickable(MovingEntity mob, double speed) {
      this(mob, speed, 0.001F);
   }

   public ChanceRandomTickable(MovingEntity mob, double speed, float chance) {
      super(mob, speed);
      this.chance = chance;
   }
}
