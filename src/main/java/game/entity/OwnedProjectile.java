/*
 * Base projectile that remembers the entity that fired it and does not treat that owner's mount
 * group as hittable until it has moved clear. The owner is kept both as a UUID, which is saved to
 * and loaded from tags, and as a runtime entity id. getOwner uses the UUID on a server world and
 * the id elsewhere. tick runs the clearance check until it first succeeds, and canHitEntity reads
 * the resulting flag. shoot sets the velocity and derives yaw and pitch from it, and
 * updateRotation eases those angles toward the current motion.
 */
package game.entity;

import java.util.Random;
import java.util.UUID;

public abstract class OwnedProjectile extends Entity {
   /**
    * Once true it stays true: tick stops checking, and canHitEntity no longer excludes entities
    * riding with the owner.
    */
   private boolean leftOwner;
   /**
    * Runtime id that writeAdditional does not save; getOwner treats zero as no owner.
    */
   private int ownerEntityId;
   private UUID ownerUuid;

   // fields[14] holds the random, fields[26] the world,
   // fields[69]/fields[68] yaw/pitch and fields[27]/fields[8] their previous values
   public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
      // Normalizes the direction, adds Gaussian jitter of 0.0075 times inaccuracy on each axis,
      // then scales by velocity. With inaccuracy 0, the result points exactly along the direction
      // and has length velocity.
      Vec3 motion = (new Vec3(x, y, z)).normalize().add(((Random)fields[14]).nextGaussian() * (double)0.0075F * (double)inaccuracy, ((Random)fields[14]).nextGaussian() * (double)0.0075F * (double)inaccuracy, ((Random)fields[14]).nextGaussian() * (double)0.0075F * (double)inaccuracy).scale((double)velocity);
      setMotion(motion);
      float horizontalDist = MathHelper.sqrt(horizontalDistanceSqr(motion));
      // Yaw comes from atan2(x, z) and pitch from atan2(y, horizontal length), both in degrees.
      // Copying them to the previous values leaves current and previous angles equal right after
      // shooting.
      fields[69] = (float)(MathHelper.atan2(motion.x, motion.z) * (double)(180F / (float)Math.PI));
      fields[68] = (float)(MathHelper.atan2(motion.y, (double)horizontalDist) * (double)(180F / (float)Math.PI));
      fields[27] = (Float)fields[69];
      fields[8] = (Float)fields[68];
   }

   @Override
   protected void writeAdditional(CompoundTag tag) {
      if (ownerUuid != null) {
         tag.putUuid("Owner", ownerUuid);
      }

      if (leftOwner) {
         tag.putBoolean("LeftOwner", true);
      }

   }

   /**
    * Shifts current by whole turns until it lies within 180 degrees of target, then moves 20% of
    * the way toward it. Example: current 350 and target 10 become current -10, and the result is
    * -10 + 0.2 * 20 = -6, not a swing back through 180.
    */
   protected static float lerpRotation(float current, float target) {
      for(; target - current < -180.0F; current -= 360.0F) {
      }

      for(; target - current >= 180.0F; current += 360.0F) {
      }

      return MathHelper.lerp(0.2F, current, target);
   }

   @Override
   protected void readAdditional(CompoundTag tag) {
      if (tag.hasUuid("Owner")) {
         ownerUuid = tag.getUuid("Owner");
      }

      // A missing LeftOwner key reads as false, which matches writeAdditional writing the key only
      // when it is true.
      leftOwner = tag.getBoolean("LeftOwner");
   }

   protected boolean canHitEntity(Entity entity) {
      if (!entity.isSpectator() && entity.isAlive()) {
         if (!entity.isPickable()) {
            return false;
         } else {
            Entity owner = getOwner();
            // Entities that share a mount with the owner are skipped until the projectile has left
            // the owner; if no owner can be resolved, nothing is excluded.
            return owner == null || leftOwner || !owner.isRidingSame(entity);
         }
      } else {
         return false;
      }
   }

   OwnedProjectile(EntityType<? extends OwnedProjectile> type, WorldBase level) {
      super(type, level);
   }

   protected void onHitEntity(EntityHitResult hit) {
   }

   public Entity getOwner() {
      // On a server world the UUID lookup works even when the id is zero, as after readAdditional,
      // which restores only the UUID.
      if (ownerUuid != null && (WorldBase)fields[26] instanceof ServerWorld) {
         return ((ServerWorld)(WorldBase)fields[26]).getEntityByUuid(ownerUuid);
      } else {
         return ownerEntityId != 0 ? ((WorldBase)fields[26]).getEntityById(ownerEntityId) : null;
      }
   }

   protected void onHit(HitResult hit) {
      HitResult.Type2 type = hit.getType();
      if (type == HitResult.Type2.ENTITY) {
         onHitEntity((EntityHitResult)hit);
      } else if (type == HitResult.Type2.BLOCK) {
         onHitBlock((BlockCacheResult)hit);
      }

   }

   @Override
   public void lerpMotion(double x, double y, double z) {
      setVelocity(x, y, z);
      // Angles are derived from the new velocity only while both previous angles are exactly zero.
      if ((Float)fields[8] == 0.0F && (Float)fields[27] == 0.0F) {
         fields[68] = (float)(MathHelper.atan2(y, MathHelper.sqrt(x * x + z * z)) * (double)(180F / (float)Math.PI));
         fields[69] = (float)(MathHelper.atan2(x, z) * (double)(180F / (float)Math.PI));
         fields[8] = (Float)fields[68];
         fields[27] = (Float)fields[69];
         setPositionAndRotation(getX(), getY(), getZ(), (Float)fields[69], (Float)fields[68]);
      }

   }

   private boolean checkLeftOwner() {
      Entity owner = getOwner();
      if (owner != null) {
         // Searches the box swept by one tick of motion, grown by one block on every side, for
         // pickable entities that are not spectators.
         for(Entity entity : ((WorldBase)fields[26]).getEntities(this, getBoundingBox().expandTowards(getMotion()).inflate(1.0D), (other) -> {
            return !other.isSpectator() && other.isPickable();
         })) {
            // Comparing root entities treats the owner and anything it rides as one group; finding
            // any of them means the projectile has not left yet.
            if (entity.getRootEntity() == owner.getRootEntity()) {
               return false;
            }
         }
      }

      // With no owner, the projectile counts as having left at once.
      return true;
   }

   @Override
   public void tick() {
      // Runs only until the first true result, so an owner who later comes back into range can be
      // hit.
      if (!leftOwner) {
         leftOwner = checkLeftOwner();
      }

      super.tick();
   }

   public void shootFromRotation(Entity shooter, float yaw, float pitch, float yawOffset, float velocity, float inaccuracy) {
      this.shootFromEntity(shooter, yaw, pitch, yawOffset, velocity, inaccuracy);
   }

   public void shootFromEntity(Entity shooter, float yaw, float pitch, float yawOffset, float velocity, float inaccuracy) {
      // With yaw, pitch and offset all 0, the direction is (0, 0, 1); yawOffset affects only the y
      // component.
      shoot((double)(-MathHelper.sin(pitch * ((float)Math.PI / 180F)) * MathHelper.cos(yaw * ((float)Math.PI / 180F))), (double)(-MathHelper.sin((yaw + yawOffset) * ((float)Math.PI / 180F))), (double)(MathHelper.cos(pitch * ((float)Math.PI / 180F)) * MathHelper.cos(yaw * ((float)Math.PI / 180F))), velocity, inaccuracy);
      Vec3 motion = shooter.getMotion();
      // Adds the shooter's motion to the shot, but its vertical part only when the shooter is not
      // on the ground.
      setMotion(getMotion().add(motion.x, shooter.isOnGround() ? 0.0D : motion.y, motion.z));
   }

   protected void updateRotation() {
      Vec3 motion = getMotion();
      float horizontalDist = MathHelper.sqrt(horizontalDistanceSqr(motion));
      // Each angle moves a fifth of the way from its previous value toward the angle of the
      // current motion.
      fields[68] = lerpRotation((Float)fields[8], (float)(MathHelper.atan2(motion.y, (double)horizontalDist) * (double)(180F / (float)Math.PI)));
      fields[69] = lerpRotation((Float)fields[27], (float)(MathHelper.atan2(motion.x, motion.z) * (double)(180F / (float)Math.PI)));
   }

   protected void onHitBlock(BlockCacheResult hit) {
      BlockStateImpl blockState = ((WorldBase)fields[26]).getBlockState(hit.getPos());
      blockState.onProjectileHit((WorldBase)fields[26], blockState, hit, this);
   }

   /**
    * A null owner leaves the stored owner fields unchanged.
    */
   public void setOwner(Entity owner) {
      if (owner != null) {
         ownerUuid = owner.getUniqueId();
         ownerEntityId = owner.getEntityId();
      }

   }
}
