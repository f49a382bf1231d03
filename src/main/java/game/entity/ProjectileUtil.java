/*
 * Finds what a projectile strikes during one tick's motion and eases its rotation toward its
 * direction of travel. rayTraceTarget first clips the motion segment against block colliders,
 * ignoring fluids, and then tests nearby entities only along the shortened segment, so an entity
 * past the first block is never chosen. smoothRotation reads the same motion vector and changes
 * yaw and pitch in place.
 */
package game.entity;

import java.util.Optional;
import java.util.function.Predicate;

/**
 * Where a flying projectile hits, and how it turns to face where it flies.
 */
public final class ProjectileUtil {
   private ProjectileUtil() {
   }

   /**
    * What the projectile meets along this tick's motion: the nearest entity that the filter
    * accepts before the first block in the way, else that block, else a miss.
    */
   public static HitResult rayTraceTarget(Entity projectile, Predicate<Entity> filter) {
      WorldBase level = projectile.getLevel();
      Vec3 motion = projectile.getDeltaMovement();
      Vec3 from = projectile.position();
      Vec3 to = from.add(motion);
      HitResult hit = level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
      if (hit.getType() != HitResult.Type2.MISS) {
         to = hit.getLocation();
      }

      Entity nearest = null;
      Vec3 nearestPoint = null;
      double nearestDistance = Double.MAX_VALUE;
      // The search box covers the whole sweep plus one block of margin. Each candidate's own box
      // is then grown by 0.3, so a segment that passes just beside an entity still counts as a
      // hit.
      for (Entity entity : level.getEntities(projectile, projectile.getBoundingBox().expandTowards(motion).inflate(1.0D), filter)) {
         Optional<Vec3> point = entity.getBoundingBox().inflate(0.3D).clipSegment(from, to);
         if (point.isPresent()) {
            // Squared distance sorts in the same order as distance, so no square root is needed.
            // Because the test is a strict less-than, the first of two equally near entities wins.
            double distance = from.distanceToSqr(point.get());
            if (distance < nearestDistance) {
               nearest = entity;
               nearestPoint = point.get();
               nearestDistance = distance;
            }
         }
      }

      return nearest != null ? new EntityHitResult(nearest, nearestPoint) : hit;
   }

   /** Turns the projectile's yaw and pitch toward its motion by the given share of the way. */
   public static void smoothRotation(Entity projectile, float share) {
      Vec3 motion = projectile.getDeltaMovement();
      if (motion.lengthSqr() == 0.0D) {
         return;
      }
      double horizontal = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
      float yaw = (float) (MathHelper.atan2(motion.x, motion.z) * (180.0D / Math.PI));
      float pitch = (float) (MathHelper.atan2(motion.y, horizontal) * (180.0D / Math.PI));
      // With share 0.5, yaw 10 and a target of 50, the gap of 40 is scaled to 20 and the yaw
      // becomes 30. A share of 1 snaps straight to the target.
      projectile.setYRot(projectile.getYRot() + MathHelper.wrapDegrees(yaw - projectile.getYRot()) * share);
      projectile.setXRot(projectile.getXRot() + MathHelper.wrapDegrees(pitch - projectile.getXRot()) * share);
   }
}
