/*
 * Small fireball projectile that ignores damage and cannot be collided with. On the server it
 * lights the empty block next to a face it hits and sets struck entities burning. Every effect is
 * skipped on the client.
 */
package game.entity;

public class RideableEntity extends AbstractItemEntity {

   public boolean hurt(DamageSource source, float amount) {
      return false;
   }

   // Reference 26 is the level this entity is in
   protected void onHitBlock(BlockCacheResult result) {
      super.onHitBlock(result);
      if(!((WorldBase)references[26]).isClientSide) {
         Entity owner = this.getOwner();
         // Fire is placed for ownerless fireballs and for owners that are not LivingEntity4, but a
         // LivingEntity4 owner needs the mob griefing rule on.
         if(owner == null || !(owner instanceof LivingEntity4) || ((WorldBase)references[26]).getGameRules().getBoolean(GameRules.MOB_GRIEFING)) {
            // The offset steps out through the hit face, so fire lands in the neighbouring block,
            // not in the one struck.
            BlockPos pos = result.getPos().offset(result.getSection());
            if(((WorldBase)references[26]).isBlockEmpty(pos)) {
               ((WorldBase)references[26]).setBlockAndUpdate(pos, BaseFireBlock.getFireBlockState((WorldBase)references[26], pos));
            }
         }
      }

   }

   public RideableEntity(WorldBase world, Entity2 shooter, double accelX, double accelY, double accelZ) {
      super(EntityType.SMALL_FIREBALL, shooter, accelX, accelY, accelZ, world);
   }

   public boolean canBeCollidedWith() {
      return false;
   }

   protected void onHitEntity(EntityHitResult result) {
      super.onHitEntity(result);
      if(!((WorldBase)references[26]).isClientSide) {
         Entity target = result.getEntity();
         if(!target.fireImmune()) {
            Entity owner = this.getOwner();
            // The old fire ticks are saved so that, if the 5-damage hit is refused, the target
            // returns to its earlier burning state instead of keeping the 5 seconds of fire.
            int fireTicks = target.getRemainingFireTicks();
            target.setSecondsOnFire(5);
            if(!target.hurt(DamageSource.fireball(this, owner), 5.0F)) {
               target.setRemainingFireTicks(fireTicks);
            } else if(owner instanceof Entity2) {
               doEnchantDamageEffects((Entity2)owner, target);
            }
         }
      }

   }

   public RideableEntity(WorldBase world, double x, double y, double z, double accelX, double accelY, double accelZ) {
      super(EntityType.SMALL_FIREBALL, x, y, z, accelX, accelY, accelZ, world);
   }

   protected void onHit(HitResult result) {
      super.onHit(result);
      if(!((WorldBase)references[26]).isClientSide) {
         this.discard();
      }

   }

   public RideableEntity(EntityType<? extends RideableEntity> type, WorldBase world) {
      super(type, world);
   }
}
