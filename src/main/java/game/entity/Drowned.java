/*
 * Implements a thrown projectile on AbstractArrow that keeps a copy of its item stack and syncs a
 * loyalty level and a flag through the synched data in fields[9]. Each tick, once it has struck or
 * lost physics, a positive loyalty either steers it back toward a live owner or, with no usable
 * owner, drops the item and removes it. A hit deals 8 plus the stack's enchantment bonus,
 * rebounds, and may call lightning in a thunderstorm. Saving and loading round-trip the stack and
 * dealtDamage, and loyalty is rederived from the stack.
 */
package game.entity;

public class Drowned extends AbstractArrow {
   /**
    * Set on the first entity hit and after lying in the ground; once true, findHitEntity finds
    * nothing and the return logic in tick can start.
    */
   private boolean dealtDamage;
   /**
    * Counts ticks spent returning; the return sound plays only while it is still 0.
    */
   public int attackTicks;
   private ItemStack tridentStack = new ItemStack(Items.TRIDENT);
   private static final EntityDataAccessor<Byte> LOYALTY_LEVEL = SynchedEntityData.defineId(Drowned.class, EntityDataSerializers.byteValue);
   private static final EntityDataAccessor<Boolean> DEALT_DAMAGE = SynchedEntityData.defineId(Drowned.class, EntityDataSerializers.bool);

   public Drowned(EntityType<? extends Drowned> pEntityType, WorldBase pLevel) {
      super(pEntityType, pLevel);
   }

   public Drowned(WorldBase pLevel, Entity2 pShooter, ItemStack pStack) {
      super(EntityType.TRIDENT, pShooter, pLevel);
      // The caller's stack is copied so later changes to it don't reach the stored stack.
      this.tridentStack = pStack.copy();
      ((SynchedEntityData) fields[9]).set(LOYALTY_LEVEL, (byte)EnchantmentHelper.getLoyalty(pStack));
      ((SynchedEntityData) fields[9]).set(DEALT_DAMAGE, pStack.isEnabled());
   }

   public Drowned(WorldBase pLevel, double pPosX, double pPosY, double pPosZ) {
      super(EntityType.TRIDENT, pPosX, pPosY, pPosZ, pLevel);
   }

   @Override
   protected void defineSynchedData() {
      super.defineSynchedData();
      ((SynchedEntityData) fields[9]).define(LOYALTY_LEVEL, (byte)0);
      ((SynchedEntityData) fields[9]).define(DEALT_DAMAGE, false);
   }

   @Override
   public void tick() {
      // After more than 4 ticks in the ground, dealtDamage is forced true, which also stops
      // findHitEntity from hitting anything.
      if (this.inGround && this.ticksInAir > 4) {
         this.dealtDamage = true;
      }

      Entity entity = this.getOwner();
      if ((this.dealtDamage || this.isNoPhysics()) && entity != null) {
         byte b0 = ((SynchedEntityData) fields[9]).get(LOYALTY_LEVEL);
         // With positive loyalty but no live, non-spectator owner, the item drops on the server
         // when pickup is allowed, and the entity is discarded in either case.
         if (b0 > 0 && !this.clearPierced()) {
            if (!((WorldBase)fields[26]).isClientSide && this.pickup == AbstractArrow.PickupStatus.ALLOWED) {
               this.spawnAtLocation(this.getPickupItem(), 0.1F);
            }

            this.discard();
         } else if (b0 > 0) {
            this.setNoPhysics(true);
            Vec3 vec3 = new Vec3(entity.getX() - this.getX(), entity.getEyeY() - this.getY(), entity.getZ() - this.getZ());
            // Y moves 1.5% of the gap to the owner's eyes per loyalty level each tick, e.g.
            // loyalty 3 and a 10-block gap lift it 0.45 blocks.
            this.setPos(this.getX(), this.getY() + vec3.y * 0.015D * (double)b0, this.getZ());
            if (((WorldBase)fields[26]).isClientSide) {
               this.fields[30] = this.getY();
            }

            // Velocity keeps 95% of itself and adds 0.05 per loyalty level toward the owner, so
            // loyalty 3 adds 0.15 along the unit direction each tick.
            this.setDeltaMovement(this.getDeltaMovement().scale(0.95D).add(vec3.normalize().scale(0.05D * (double)b0)));
            if (this.attackTicks == 0) {
               this.playSound(SoundEvents.TRIDENT_RETURN, 10.0F, 1.0F);
            }

            ++this.attackTicks;
         }
      }

      // Runs after the return steering so the base movement uses the new position and velocity.
      super.tick();
   }

   private boolean clearPierced() {
      Entity entity = this.getOwner();
      // True only for a live owner that is not a spectating ServerPlayer; a dead or missing owner
      // yields false.
      return entity != null && entity.isAlive() ? !(entity instanceof ServerPlayer) || !entity.isSpectator() : false;
   }

   @Override
   protected SoundEvent getDefaultHitGroundSoundEvent() {
      return SoundEvents.TRIDENT_HIT_GROUND;
   }

   @Override
   public void playerTouch(Animal pEntity) {
      Entity entity = this.getOwner();
      // Only the owner, matched by id, or anyone when there is no owner, reaches the base touch
      // handling.
      if (entity == null || entity.getId() == pEntity.getId()) {
         super.playerTouch(pEntity);
      }

   }

   @Override
   public void readAdditionalSaveData(CompoundTag pCompound) {
      super.readAdditionalSaveData(pCompound);
      // The stored stack is replaced only when a Trident entry of the checked type exists.
      if (pCompound.contains("Trident", 10)) {
         this.tridentStack = ItemStack.fromTag(pCompound.getCompound("Trident"));
      }

      // Loyalty is not saved; right after this it is recomputed from the loaded stack.
      this.dealtDamage = pCompound.getBoolean("DealtDamage");
      ((SynchedEntityData) fields[9]).set(LOYALTY_LEVEL, (byte)EnchantmentHelper.getLoyalty(this.tridentStack));
   }

   @Override
   public void addAdditionalSaveData(CompoundTag pCompound) {
      super.addAdditionalSaveData(pCompound);
      pCompound.put("Trident", this.tridentStack.save(new CompoundTag()));
      pCompound.putBoolean("DealtDamage", this.dealtDamage);
   }

   @Override
   public void tickDespawn() {
      byte b0 = ((SynchedEntityData) fields[9]).get(LOYALTY_LEVEL);
      // A loyal projectile that may be picked up skips the base despawn handling.
      if (this.pickup != AbstractArrow.PickupStatus.ALLOWED || b0 <= 0) {
         super.tickDespawn();
      }

   }

   @Override
   protected float getWaterInertia() {
      return 0.99F;
   }

   @Override
   public boolean isAlwaysInRange(double pDistance, double pTime, double pX) {
      // Reports in range whatever the distance arguments.
      return true;
   }

   @Override
   protected ItemStack getPickupItem() {
      // A copy, so a dropped pickup never shares the stored stack.
      return tridentStack.copy();
   }

   public boolean isStillInBlock() {
      // Returns the synced flag set in the shooter constructor from pStack.isEnabled(), not the
      // dealtDamage field.
      return ((SynchedEntityData) fields[9]).get(DEALT_DAMAGE);
   }

   @Override
   protected EntityHitResult findHitEntity(Vec3 pStartVec, Vec3 pEndVec) {
      // Null once dealtDamage is true, which limits the projectile to one entity hit.
      return this.dealtDamage ? null : super.findHitEntity(pStartVec, pEndVec);
   }

   @Override
   protected void onHitEntity(EntityHitResult pResult) {
      Entity entity = pResult.getEntity();
      float f = 8.0F;
      if (entity instanceof Entity2) {
         Entity2 livingentity = (Entity2)entity;
         f += EnchantmentHelper.getDamageBonus(this.tridentStack, livingentity.getMobType());
      }

      Entity entity1 = this.getOwner();
      DamageSource damagesource = DamageSource.trident(this, entity1 == null ? this : entity1);
      // Set before hurt is tried, so even a failed hurt ends further hits.
      this.dealtDamage = true;
      SoundEvent soundevent = SoundEvents.TRIDENT_HIT;
      if (entity.hurt(damagesource, f)) {
         if (entity.getType() == EntityType.ENDERMAN) {
            // An ENDERMAN that took damage returns at once, skipping the rebound, lightning and
            // sound below.
            return;
         }

         if (entity instanceof Entity2) {
            Entity2 livingentity1 = (Entity2)entity;
            if (entity1 instanceof Entity2) {
               EnchantmentHelper.applyPostHurtEffects(livingentity1, entity1);
               EnchantmentHelper.applyPostAttackEffects((Entity2)entity1, livingentity1);
            }

            this.doPostHurtEffects(livingentity1);
         }
      }

      // Reverses and damps velocity, e.g. (1, -0.5, 0) becomes (-0.01, 0.05, 0).
      this.setDeltaMovement(this.getDeltaMovement().multiply(-0.01D, -0.1D, -0.01D));
      float f1 = 1.0F;
      // Lightning needs a server world, thunder, a channeling enchantment on the stack and open
      // sky above the struck entity's block.
      if (((WorldBase)fields[26]) instanceof ServerWorld && ((WorldBase)fields[26]).isThundering() && EnchantmentHelper.hasChanneling(this.tridentStack)) {
         BlockPos blockpos = entity.blockPosition();
         if (((WorldBase)fields[26]).canSeeSky(blockpos)) {
            LightningEntity lightningbolt = EntityType.LIGHTNING_BOLT.create2(((WorldBase)fields[26]));
            lightningbolt.setPos(Vec3.atCenterOf(blockpos));
            // Only a ServerPlayer owner is credited; any other owner leaves it null.
            lightningbolt.setOwner(entity1 instanceof ServerPlayer ? (ServerPlayer)entity1 : null);
            ((WorldBase)fields[26]).addFreshEntity(lightningbolt);
            soundevent = SoundEvents.TRIDENT_THUNDER;
            // A lightning strike swaps to the thunder sound and raises the volume from 1 to 5.
            f1 = 5.0F;
         }
      }

      this.playSound(soundevent, f1, 1.0F);
   }
}
