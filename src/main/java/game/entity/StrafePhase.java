/*
 * Runs a dragon's strafing attack on one player. setTarget plans a node path to a point above the
 * player. Each stop() call then refreshes the aim point, replans when that point is too near or
 * too far, and counts ticks with the player in sight. Once enough ticks pass while the dragon
 * faces the player, it fires a fireball and switches to the fallback phase. With no target, stop()
 * logs a warning and switches at once.
 */
package game.entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StrafePhase extends AbstractBehavior {
   private int strafeTicks;
   private static final Logger LOGGER = LogManager.getLogger();
   private NavigationPath path;
   private Vec3 targetPos;
   private Entity2 targetPlayer;
   private boolean strafeRight;

   @Override
   public void stop() {
      if (this.targetPlayer == null) {
         LOGGER.warn("Skipping player strafe phase because no player was found");
         this.owner.getPhaseManager().setPhase(DragonPhaseType.FALLBACK_PHASE);
      } else {
         if (this.path != null && this.path.isFinished()) {
        	double d0 = this.targetPlayer.getX();
            double d1 = this.targetPlayer.getZ();
            double d2 = d0 - this.owner.getX();
            double d3 = d1 - this.owner.getZ();
            // The height above the player grows with horizontal distance as 0.4 + distance/80 - 1,
            // capped at 10; at 80 blocks it is about 0.4, and at 400 blocks about 4.4.
            double d4 = Math.min((double)0.4F + MathHelper.sqrt(d2 * d2 + d3 * d3) / 80.0D - 1.0D, 10.0D);
            this.targetPos = new Vec3(d0, this.targetPlayer.getY() + d4, d1);
         }

         double d5 = this.targetPos == null ? 0.0D : this.targetPos.distanceToSqr(this.owner.getX(), this.owner.getY(), this.owner.getZ());
         // These are squared limits, so the path is replanned when the aim point is closer than 10
         // blocks or farther than 150. It is also replanned when there is no aim point, since d5
         // is then 0.
         if (d5 < 100.0D || d5 > 22500.0D) {
            this.updatePath();
         }

         double d6 = 64.0D;
         // Ticks are counted only while the player is within 64 blocks and in sight; otherwise the
         // counter drops by one per call, stopping at 0.
         if (this.targetPlayer.distanceToSqr(this.owner) < 4096.0D) {
            if (this.owner.hasLineOfSight(this.targetPlayer)) {
               ++this.strafeTicks;
               Vec3 vector3d = (new Vec3(this.targetPlayer.getX() - this.owner.getX(), 0.0D, this.targetPlayer.getZ() - this.owner.getZ())).normalize();
               Vec3 vector3d1 = (new Vec3(MathHelper.sin((Float) this.owner.entityData[69] * ((float)Math.PI / 180F)), 0.0D, -MathHelper.cos((Float) this.owner.entityData[69] * ((float)Math.PI / 180F)))).normalize();
               // This is the angle in degrees between the dragon's horizontal facing, taken from
               // entityData[69], and the direction to the player, plus 0.5. Firing needs at least
               // 5 counted ticks and a result under 10, which means a true angle under 9.5
               // degrees.
               float f3 = (float)(Math.acos((float)vector3d1.dot(vector3d)) * (double)(180F / (float)Math.PI)) + 0.5F;
               if (this.strafeTicks >= 5 && f3 >= 0.0F && f3 < 10.0F) {
                  double d7 = 1.0D;
                  Vec3 vector3d2 = this.owner.getViewVector(1.0F);
                  // The fireball starts one unit behind the head along the horizontal view vector,
                  // 0.5 above the head's mid-height, and is aimed at the player's mid-height.
                  double d8 = this.owner.head.getX() - vector3d2.x * 1.0D;
                  double d9 = this.owner.head.getYAt(0.5D) + 0.5D;
                  double d10 = this.owner.head.getZ() - vector3d2.z * 1.0D;
                  double d11 = this.targetPlayer.getX() - d8;
                  double d12 = this.targetPlayer.getYAt(0.5D) - d9;
                  double d13 = this.targetPlayer.getZ() - d10;
                  if (!this.owner.isSilent()) {
                     ((WorldBase) this.owner.entityData[26]).levelEvent((Animal)null, 1017, this.owner.blockPosition(), 0);
                  }

                  DragonFireball dragonfireballentity = new DragonFireball((WorldBase) this.owner.entityData[26], this.owner, d11, d12, d13);
                  dragonfireballentity.moveTo(d8, d9, d10, 0.0F, 0.0F);
                  ((WorldBase) this.owner.entityData[26]).addFreshEntity(dragonfireballentity);
                  // Clearing the counter and draining the path makes updatePath plan a fresh route
                  // next time, because it replans only when the path is null or finished.
                  this.strafeTicks = 0;
                  if (this.path != null) {
                     while(!this.path.isFinished()) {
                        this.path.advance();
                     }
                  }

                  this.owner.getPhaseManager().setPhase(DragonPhaseType.FALLBACK_PHASE);
               }
            } else if (this.strafeTicks > 0) {
               --this.strafeTicks;
            }
         } else if (this.strafeTicks > 0) {
            --this.strafeTicks;
         }

      }
   }

   private void updatePath() {
      if (this.path == null || this.path.isFinished()) {
         // Picks the target node index from the current one. Usually it is one step in the strafe
         // direction, but on one call in eight the direction flips and the index first jumps six
         // nodes.
         int i = this.owner.initNodes();
         int j = i;
         if (this.owner.getRandom().nextInt(8) == 0) {
            this.strafeRight = !this.strafeRight;
            j = i + 6;
         }

         if (this.strafeRight) {
            ++j;
         } else {
            --j;
         }

         // When getAttackRange() is present with health above 0, j wraps into 0..11, e.g. -1
         // becomes 11. Otherwise j is folded into 12..19, e.g. 11 gives 19 and 20 gives 12.
         if (this.owner.getAttackRange() != null && this.owner.getAttackRange().getHealth() > 0) {
            j = j % 12;
            if (j < 0) {
               j += 12;
            }
         } else {
            j = j - 12;
            j = j & 7;
            j = j + 12;
         }

         this.path = this.owner.findPath(i, j, (PathNode)null);
         if (this.path != null) {
            this.path.advance();
         }
      }

      this.pickTargetPosition();
   }

   @Override
   public Vec3 getPath() {
      return this.targetPos;
   }

   @Override
   public void reset() {
      this.strafeTicks = 0;
      this.targetPos = null;
      this.path = null;
      this.targetPlayer = null;
   }

   @Override
   public DragonPhaseType<StrafePhase> getNavigator() {
      return DragonPhaseType.STRAFE_PHASE;
   }

   public StrafePhase(DragonEntity dragon) {
      super(dragon);
   }

   /**
    * target must be non-null. This plans a path from the current node to the node nearest the
    * target, ending at a node above the target's floored x and z, using the same height formula as
    * stop().
    */
   public void setTarget(Entity2 target) {
      this.targetPlayer = target;
      int i = this.owner.initNodes();
      int j = this.owner.findNearestNode(this.targetPlayer.getX(), this.targetPlayer.getY(), this.targetPlayer.getZ());
      int k = MathHelper.floor(this.targetPlayer.getX());
      int l = MathHelper.floor(this.targetPlayer.getZ());
      double d0 = (double)k - this.owner.getX();
      double d1 = (double)l - this.owner.getZ();
      double d2 = Math.min((double)0.4F + MathHelper.sqrt(d0 * d0 + d1 * d1) / 80.0D - 1.0D, 10.0D);
      int i1 = MathHelper.floor(this.targetPlayer.getY() + d2);
      PathNode pathpoint = new PathNode(k, i1, l);
      this.path = this.owner.findPath(i, j, pathpoint);
      if (this.path != null) {
         this.path.advance();
         this.pickTargetPosition();
      }

   }

   private void pickTargetPosition() {
      if (this.path != null && !this.path.isFinished()) {
         Position vector3i = this.path.getCurrentNodePos();
         this.path.advance();

         double d1;
         do {
            // The aim height is the node's y plus a random 0 to 20. The node is consumed by
            // advancing, and nothing changes when the path is null or finished.
            d1 = vector3i.getY() + (double)(this.owner.getRandom().nextFloat() * 20.0F);
         } while(d1 < vector3i.getY());

         this.targetPos = new Vec3(vector3i.getX(), d1, vector3i.getZ());
      }
   }
}
