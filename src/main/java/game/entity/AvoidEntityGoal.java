package game.entity;

import java.util.EnumSet;
import java.util.function.Predicate;

/**
 * Makes a mob run from the nearest entity of a kind that comes within a distance: it walks to a
 * place farther from that entity, and runs at the sprint speed while the entity is within seven
 * blocks.
 */
public class AvoidEntityGoal<T extends Entity2> extends Goal2 {
   protected final LivingEntity4 mob;
   protected final Class<T> avoidClass;
   protected final float maxDist;
   private final double walkSpeedModifier;
   private final double sprintSpeedModifier;
   private final TargetSelector avoidEntityTargeting;
   protected T toAvoid;
   private Vec3 fleeTo;

   /** Runs from players within maxDist at the normal speed. */
   @SuppressWarnings("unchecked")
   public AvoidEntityGoal(LivingEntity4 mob, float maxDist) {
      this(mob, (Class<T>) Animal.class, maxDist, 1.0D, 1.0D);
   }

   public AvoidEntityGoal(LivingEntity4 mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
      this(mob, avoidClass, maxDist, walkSpeedModifier, sprintSpeedModifier, entity -> true);
   }

   public AvoidEntityGoal(LivingEntity4 mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier, Predicate<Entity2> predicate) {
      this.mob = mob;
      this.avoidClass = avoidClass;
      this.maxDist = maxDist;
      this.walkSpeedModifier = walkSpeedModifier;
      this.sprintSpeedModifier = sprintSpeedModifier;
      this.avoidEntityTargeting = new TargetSelector().setRange(maxDist).setFilter(predicate);
      this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
   }

   @Override
   public boolean canUse() {
      // slot 26 holds the mob's level
      this.toAvoid = ((WorldBase) this.mob.fields[26]).findNearestEntityOfClass(this.avoidClass, this.avoidEntityTargeting, this.mob, this.mob.getX(), this.mob.getY(), this.mob.getZ(), this.mob.getBoundingBox().inflate(this.maxDist, 3.0D, this.maxDist));
      if (this.toAvoid == null) {
         return false;
      }
      this.fleeTo = TargetFinder.findPosAway(this.mob, 16, 7, this.toAvoid.position());
      // A place nearer to the entity than the mob is now is no escape.
      return this.fleeTo != null && this.toAvoid.distanceToSqr(this.fleeTo) >= this.toAvoid.distanceToSqr(this.mob);
   }

   @Override
   public boolean canContinueToUse() {
      return !this.mob.getBodyControl().isDone();
   }

   @Override
   public void start() {
      this.mob.getBodyControl().moveTo(this.fleeTo.x, this.fleeTo.y, this.fleeTo.z, this.walkSpeedModifier);
   }

   @Override
   public void stop() {
      this.toAvoid = null;
      super.stop();
   }

   @Override
   public void tick() {
      this.mob.getBodyControl().setSpeed(this.mob.distanceToSqr(this.toAvoid) < 49.0D ? this.sprintSpeedModifier : this.walkSpeedModifier);
   }
}
