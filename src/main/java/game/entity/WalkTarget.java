/*
 * Holds a walk goal as a TrackerTarget with a speed and a close-enough distance. Block and vector
 * positions are wrapped in a BlockPosTracker, so every WalkTarget gives out its goal through one
 * tracker type.
 */
package game.entity;

/**
 * Where a mob's brain wants it to walk: the place or entity, how fast, and how near is near
 * enough.
 */
public class WalkTarget {
   private final TrackerTarget target;
   private final float speed;
   private final int closeEnough;

   public WalkTarget(TrackerTarget target, float speed, int closeEnough) {
      this.target = target;
      this.speed = speed;
      this.closeEnough = closeEnough;
   }

   public WalkTarget(BlockPos pos, float speed, int closeEnough) {
      this(new BlockPosTracker(pos), speed, closeEnough);
   }

   public WalkTarget(Vec3 pos, float speed, int closeEnough) {
      // A vector is first turned into a BlockPos, then goes through the BlockPos constructor to
      // get its tracker.
      this(new BlockPos(pos), speed, closeEnough);
   }

   public TrackerTarget getTarget() {
      return this.target;
   }

   public float getSpeed() {
      return this.speed;
   }

   public int getCloseEnoughDist() {
      return this.closeEnough;
   }

   public int getReachDistance() {
      return this.closeEnough;
   }
}
