/*
 * Movement goal that sends a mob to a nearby spot without sky view in daytime, while the mob has
 * no target, is alive, stands under open sky and has an empty head slot. canUse runs these checks
 * and stores the chosen position through selectTarget. tick keeps steering navigation toward that
 * position, and the goal ends once navigation reports done.
 */
package game.entity;

import java.util.EnumSet;
import java.util.Random;

public class MoveToBlockGoal2 extends Goal2 {
   private final WorldBase mob;
   private double targetX;
   private final double speed;
   private double targetZ;
   protected final MovingEntity owner;
   private double targetY;

   public MoveToBlockGoal2(MovingEntity owner, double speed) {
      this.owner = owner;
      this.speed = speed;
      this.mob = (WorldBase)owner.fields[26];
      this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
   }

   /**
    * Returns whether this goal should start.
    */
   @Override
   public boolean canUse() {
      if (this.owner.getTarget() != null) {
         return false;
      } else if (!this.mob.isDaytime()) {
         return false;
      } else if (!this.owner.isAlive()) {
         return false;
      } else if (!this.mob.canSeeSky(this.owner.blockPosition())) {
         return false;
      } else if (!this.owner.getEquipment(EquipmentSlot2.HEAD).isEmpty3()) {
         return false;
      } else {
         // Choosing the target inside canUse means tick has coordinates set whenever the goal
         // runs.
         return this.selectTarget();
      }
   }

   @Override
   public void tick() {
      // Re-issues the path request every tick toward the same stored target.
      this.owner.getNavigation().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
   }

   /**
    * Returns whether this goal should keep running.
    */
   @Override
   public boolean canContinueToUse() {
      return !this.owner.getNavigation().isDone();
   }

   protected boolean selectTarget() {
      Vec3 vec3 = this.findRandomPosition();
      if (vec3 == null) {
         return false;
      } else {
         this.targetX = vec3.x;
         this.targetY = vec3.y;
         this.targetZ = vec3.z;
         return true;
      }
   }

   /**
    * Tries ten random positions around the owner and returns the first suitable one, or null.
    */
   protected Vec3 findRandomPosition() {
      Random random = this.owner.getRandom();
      BlockPos blockpos = this.owner.blockPosition();

      for(int i = 0; i < 10; ++i) {
         // Offsets span -10 to 9 on x and z and -3 to 2 on y; for example, nextInt(20) = 0 gives
         // -10.
         BlockPos blockpos1 = blockpos.add(random.nextInt(20) - 10, random.nextInt(6) - 3, random.nextInt(20) - 10);
         // A candidate qualifies only if it lacks sky view and getMoveSpeedAt returns a negative
         // value there.
         if (!this.mob.canSeeSky(blockpos1) && this.owner.getMoveSpeedAt(blockpos1) < 0.0F) {
            return Vec3.atBottomCenterOf(blockpos1);
         }
      }

      return null;
   }
}
