/*
 * Picks a random block near a mob and returns it as a point, for the mob to walk or fly to. Every
 * public entry point ends in generate, and many of them only forward to findRandomPos or
 * getPosTowards with the same arguments. generate draws a fixed number of candidate offsets,
 * scores each one with a score function and keeps the highest. Without a direction the offsets are
 * spread evenly over the box; with a direction they fall in a wedge around it. The default score
 * is the mob's move speed at the block.
 */
package game.entity;

import java.util.Random;
import java.util.function.ToDoubleFunction;

/**
 * Picks random places for a mob to walk or fly to: anywhere within a box around it, or within an
 * angle toward or away from a point or along a direction. Of ten tries, the place the mob values
 * most wins; null means no try gave a place.
 */
public final class TargetFinder {
   /**
    * Number of candidates drawn per call. A wedge draw that lands outside the box still uses up
    * one of these tries, so fewer than ten blocks may get a score.
    */
   private static final int TRIES = 10;

   /**
    * Only static methods are used; the class is never instantiated.
    */
   private TargetFinder() {
   }

   public static Vec3 findRandomPos(LivingEntity4 mob, int horizontal, int vertical) {
      return generate(mob, horizontal, vertical, 0, null, 0.0D, defaultScore(mob));
   }

   public static Vec3 findRandomTarget(LivingEntity4 mob, int horizontal, int vertical) {
      return findRandomPos(mob, horizontal, vertical);
   }

   public static Vec3 getRandomPos(LivingEntity4 mob, int horizontal, int vertical) {
      return findRandomPos(mob, horizontal, vertical);
   }

   public static Vec3 getPos(LivingEntity4 mob, int horizontal, int vertical) {
      return findRandomPos(mob, horizontal, vertical);
   }

   public static Vec3 findPos(LivingEntity4 mob, int horizontal, int vertical) {
      return findRandomPos(mob, horizontal, vertical);
   }

   public static Vec3 findTargetPos(LivingEntity4 mob, int horizontal, int vertical) {
      return findRandomPos(mob, horizontal, vertical);
   }

   public static Vec3 findTargetPos(LivingEntity4 mob, int horizontal, int vertical, ToDoubleFunction<BlockPos> score) {
      return generate(mob, horizontal, vertical, 0, null, 0.0D, score);
   }

   /** A place within maxAngle radians of the way to target. */
   public static Vec3 findPosTowards(LivingEntity4 mob, int horizontal, int vertical, Vec3 target, double maxAngle) {
      // The direction is the vector from the mob to target, so the wedge opens toward it. If
      // target equals the mob's position, the vector is zero, atan2(0, 0) is 0, and the wedge
      // points along +x.
      return generate(mob, horizontal, vertical, 0, target.subtract(mob.position()), maxAngle, defaultScore(mob));
   }

   public static Vec3 getPosTowards(LivingEntity4 mob, int horizontal, int vertical, Vec3 target) {
      // With a half-angle of PI/2 the wedge covers the whole half-plane facing target.
      return findPosTowards(mob, horizontal, vertical, target, Math.PI / 2.0D);
   }

   public static Vec3 findTowards(LivingEntity4 mob, int horizontal, int vertical, Vec3 target) {
      return getPosTowards(mob, horizontal, vertical, target);
   }

   public static Vec3 findTargetPosition(LivingEntity4 mob, int horizontal, int vertical, Vec3 target) {
      return getPosTowards(mob, horizontal, vertical, target);
   }

   public static Vec3 findPos(LivingEntity4 mob, int horizontal, int vertical, Vec3 target) {
      return getPosTowards(mob, horizontal, vertical, target);
   }

   public static Vec3 findAirTargetTowards(LivingEntity4 mob, int horizontal, int vertical, Vec3 target) {
      return getPosTowards(mob, horizontal, vertical, target);
   }

   /** A place within a right angle of the way away from target. */
   public static Vec3 findPosAway(LivingEntity4 mob, int horizontal, int vertical, Vec3 target) {
      // The vector is reversed compared with findPosTowards, so it points from target through the
      // mob and the wedge faces away.
      return generate(mob, horizontal, vertical, 0, mob.position().subtract(target), Math.PI / 2.0D, defaultScore(mob));
   }

   /** A place along direction, raised by yOffset, for a flying mob. */
   public static Vec3 findAirPosition(LivingEntity4 mob, int horizontal, int vertical, int yOffset, Vec3 direction, float maxAngle) {
      return generate(mob, horizontal, vertical, yOffset, direction, maxAngle, defaultScore(mob));
   }

   public static Vec3 findAirPositionTowards(LivingEntity4 mob, int horizontal, int vertical, int yOffset, Vec3 direction, double maxAngle) {
      return generate(mob, horizontal, vertical, yOffset, direction, maxAngle, defaultScore(mob));
   }

   /** A place along direction that hovers between minHover and maxHover blocks above the mob. */
   public static Vec3 findHoverTarget(LivingEntity4 mob, int horizontal, int vertical, Vec3 direction, float maxAngle, int maxHover, int minHover) {
      // Draws a height in [minHover, maxHover]. With minHover 2 and maxHover 5, nextInt(4) gives
      // 0..3, so the height is 2..5. If maxHover is below minHover, Math.max keeps the bound at 1
      // and the height is exactly minHover.
      int yOffset = minHover + mob.getRandom().nextInt(Math.max(1, maxHover - minHover + 1));
      // vertical is passed as 0, so nextInt(1) adds nothing and every candidate sits exactly
      // yOffset blocks above the mob's block.
      return generate(mob, horizontal, 0, yOffset, direction, maxAngle, defaultScore(mob));
   }

   private static ToDoubleFunction<BlockPos> defaultScore(LivingEntity4 mob) {
      // A MovingEntity scores a block by getMoveSpeedAt, so the fastest block among the tries
      // wins. Any other mob scores every block 0. Since generate replaces the best only on a
      // strictly higher score, the first kept try wins for such a mob.
      return mob instanceof MovingEntity ? pos -> ((MovingEntity) mob).getMoveSpeedAt(pos) : pos -> 0.0D;
   }

   private static Vec3 generate(LivingEntity4 mob, int horizontal, int vertical, int yOffset, Vec3 direction, double maxAngle, ToDoubleFunction<BlockPos> score) {
      Random random = mob.getRandom();
      BlockPos origin = mob.blockPosition();
      BlockPos best = null;
      // Starting at negative infinity means the first try that gets scored is always kept, even
      // when its score is negative.
      double bestScore = Double.NEGATIVE_INFINITY;
      for (int i = 0; i < TRIES; ++i) {
         int dx;
         int dz;
         if (direction == null) {
            // Gives an offset from -horizontal to horizontal inclusive: horizontal 3 gives
            // nextInt(7) = 0..6, minus 3. A negative horizontal makes the bound zero or negative,
            // and nextInt throws.
            dx = random.nextInt(2 * horizontal + 1) - horizontal;
            dz = random.nextInt(2 * horizontal + 1) - horizontal;
         } else {
            // An angle around the direction and a distance up to the box's corner; a place
            // outside the box is thrown away.
            double angle = Math.atan2(direction.z, direction.x) + (2.0D * random.nextDouble() - 1.0D) * maxAngle;
            // The square root of a uniform draw spreads points evenly by area over the disc. A
            // radius of sqrt(2)·horizontal reaches the box's corners: horizontal 4 allows
            // distances up to about 5.66. With horizontal 0 the offset is always 0, 0.
            double distance = Math.sqrt(random.nextDouble()) * Math.sqrt(2.0D) * horizontal;
            dx = (int) Math.round(Math.cos(angle) * distance);
            dz = (int) Math.round(Math.sin(angle) * distance);
            // A draw past the box edge, possible near the wedge's corners, is skipped without a
            // score and counts as one of the ten tries.
            if (Math.abs(dx) > horizontal || Math.abs(dz) > horizontal) {
               continue;
            }
         }
         // The vertical offset lies in [yOffset − vertical, yOffset + vertical]. For example,
         // vertical 1 and yOffset 3 give 2..4.
         int dy = random.nextInt(2 * vertical + 1) - vertical + yOffset;
         BlockPos pos = origin.add(dx, dy, dz);
         // The score function sees the block position, before it is turned into a point.
         double value = score.applyAsDouble(pos);
         if (value > bestScore) {
            bestScore = value;
            best = pos;
         }
      }
      // null only when no try was scored, which happens only when a direction is given and every
      // draw left the box.
      return best == null ? null : Vec3.atBottomCenterOf(best);
   }
}
