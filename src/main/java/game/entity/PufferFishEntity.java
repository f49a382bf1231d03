/*
 * Models a fish that puffs up in three stages, 0, 1 and 2, which are kept in synched entity data,
 * saved as PuffState and used to scale its size. The avoid goal starts inflation when a matching
 * entity comes within 2 blocks and resets the counters. The server-side AI step then raises or
 * lowers the stage on tick thresholds. While puffed, the fish hurts and poisons entities it
 * touches, dealing 1 + stage damage and 60 × stage ticks of poison.
 */
package game.entity;

import java.util.function.Predicate;

public class PufferFishEntity extends DolphinLikeEntity {
   int deflateTicks;
   private static final EntityDataKey<Integer> PUFF_STATE = SynchedEntityData.defineId(PufferFishEntity.class, PacketCodecs.integer);
   int inflateTicks;
   /**
    * Rejects null entities, Animal entities that are spectating or creative, and any entity whose
    * mob type is TERTIARY. The same filter picks targets both for stinging and for the avoid goal.
    */
   static final Predicate<Entity2> avoidPredicate = entity -> {
      if (entity == null) {
         return false;
      } else if (entity instanceof Animal && (entity.isSpectator() || ((Animal)entity).isCreative())) {
         return false;
      } else {
         return entity.getMobType() != Mode.TERTIARY;
      }
   };

   /**
    * Any stage other than 0 or 1, including out-of-range values, gives full size.
    */
   private static float getPuffScale(int puffState) {
      switch (puffState) {
         case 0:
            return 0.5F;
         case 1:
            return 0.7F;
         default:
            return 1.0F;
      }
   }

   public PufferFishEntity(EntityType<? extends PufferFishEntity> type, WorldBase level) {
      super(type, level);
   }

   @Override
   public void readExtraData(CompoundTag tag) {
      super.readExtraData(tag);
      this.setPuffState(tag.getInt("PuffState"));
   }

   /** How far the fish is puffed up: 0, 1 or 2. */
   public int getPuffState() {
      return ((SynchedEntityData)this.slots[9]).get(PUFF_STATE);
   }

   public void setPuffState(int i) {
      // slot 9 holds the synched entity data
      ((SynchedEntityData)this.slots[9]).set(PUFF_STATE, i);
   }

   @Override
   public void onTouchedEntity(Animal entity) {
      // At stage 2 the touched entity takes 3 damage and 120 ticks of poison. At stage 0 nothing
      // happens, and poison only follows a hurt that succeeds.
      int puffState = this.hasFromBucket();
      if (entity instanceof Animal && puffState > 0 && entity.hurt(DamageSource.mobMeleeAttack(this), (float)(1 + puffState))) {
         if (!this.isSilent()) {
            ((ServerPlayPacketHandler)entity.playerSlots[14])
               .send(new TypedStrengthPacket(TypedStrengthPacket.INSTANCEOF_TYPE, 0.0F));
         }

         entity.addEffect(new EffectInstance(MobEffects.POISON, 60 * puffState, 0));
      }
   }

   @Override
   public void updateAiStep() {
      if (!((WorldBase)this.slots[26]).isClientSide && this.isAlive() && this.isInWater()) {
         // Since the goal's start sets inflateTicks to 1, the first tick moves stage 0 to 1, and
         // stage 2 comes once the count passes 40, at 41.
         if (this.inflateTicks > 0) {
            if (this.hasFromBucket() == 0) {
               this.playSound(SoundEvents.ENTITY_PUFFER_FISH_BLOW_UP, this.getSoundVolume(), this.getVoicePitch());
               this.setPuffState(1);
            } else if (this.inflateTicks > 40 && this.hasFromBucket() == 1) {
               this.playSound(SoundEvents.ENTITY_PUFFER_FISH_BLOW_UP, this.getSoundVolume(), this.getVoicePitch());
               this.setPuffState(2);
            }

            this.inflateTicks++;
         } else if (this.hasFromBucket() != 0) {
            // deflateTicks keeps counting across stages: from stage 2 the fish drops to 1 at count
            // 61 and to 0 at count 101. Counting stops once the stage is 0.
            if (this.deflateTicks > 60 && this.hasFromBucket() == 2) {
               this.playSound(SoundEvents.ENTITY_PUFFER_FISH_BLOW_OUT, this.getSoundVolume(), this.getVoicePitch());
               this.setPuffState(1);
            } else if (this.deflateTicks > 100 && this.hasFromBucket() == 1) {
               this.playSound(SoundEvents.ENTITY_PUFFER_FISH_BLOW_OUT, this.getSoundVolume(), this.getVoicePitch());
               this.setPuffState(0);
            }

            this.deflateTicks++;
         }
      }

      super.updateAiStep();
   }

   @Override
   protected void initBehavior() {
      super.initBehavior();
      this.goalSelector.addGoal(1, new PufferFishEntity.PuffFishAvoidGoal(this));
   }

   @Override
   public void onSyncedDataUpdated(EntityDataKey<?> key) {
      if (PUFF_STATE.equals(key)) {
         // Recomputes the size so getDimensions applies the new puff scale.
         this.refreshDimensions();
      }

      super.onSyncedDataUpdated(key);
   }

   @Override
   protected ItemStack getBucketItem() {
      return new ItemStack(Items.PUFFERFISH_BUCKET);
   }

   @Override
   public void updateLootingPickup() {
      super.updateLootingPickup();
      // Only a puffed fish stings: each living entity within 0.3 blocks of its box that passes the
      // avoid filter and is alive gets poisonPlayer.
      if (this.isAlive() && this.hasFromBucket() > 0) {
         for (LivingEntity4 target : ((WorldBase)this.slots[26])
            .getEntitiesOfClass(LivingEntity4.class, this.getBoundingBox().inflate(0.3), avoidPredicate)) {
            if (target.isAlive()) {
               this.poisonPlayer(target);
            }
         }
      }
   }

   @Override
   public void writeExtraData(CompoundTag tag) {
      super.writeExtraData(tag);
      tag.putInt("PuffState", this.hasFromBucket());
   }

   private void poisonPlayer(LivingEntity4 target) {
      int puffState = this.hasFromBucket();
      // The poison and the sting sound follow only a hurt that succeeds.
      if (target.hurt(DamageSource.mobMeleeAttack(this), (float)(1 + puffState))) {
         target.addEffect(new EffectInstance(MobEffects.POISON, 60 * puffState, 0));
         this.playSound(SoundEvents.ENTITY_PUFFER_FISH_STING, 1.0F, 1.0F);
      }
   }

   @Override
   protected SoundEvent getDeathSound() {
      return SoundEvents.ENTITY_PUFFER_FISH_DEATH;
   }

   @Override
   protected SoundEvent getHurtSound(DamageSource source) {
      return SoundEvents.ENTITY_PUFFER_FISH_HURT;
   }

   public int hasFromBucket() {
      return ((SynchedEntityData)this.slots[9]).get(PUFF_STATE).intValue();
   }

   @Override
   protected SoundEvent getLootTable() {
      return SoundEvents.ENTITY_PUFFER_FISH_AMBIENT;
   }

   @Override
   protected SoundEvent getFlopSound() {
      return SoundEvents.ENTITY_PUFFER_FISH_FLOP;
   }

   @Override
   public EntityDimensions getDimensions(Pose pose) {
      return super.getDimensions(pose).scale(getPuffScale(this.hasFromBucket()));
   }

   @Override
   protected void registerData() {
      // The parent registers its data first. The puff stage is then defined as 0, so a new fish
      // starts deflated.
      super.registerData();
      ((SynchedEntityData)this.slots[9]).define(PUFF_STATE, 0);
   }

   /**
    * Active as long as any matching entity lies within 2 blocks of the fish. Starting it restarts
    * inflation from count 1 and clears the deflate count. Stopping it zeroes inflateTicks, so the
    * AI step switches to deflating.
    */
   static class PuffFishAvoidGoal extends Goal2 {
      private final PufferFishEntity puffFish;

      @Override
      public boolean canUse() {
         return !((WorldBase)this.puffFish
            .slots[26])
            .getEntitiesOfClass(Entity2.class, this.puffFish.getBoundingBox().inflate(2.0), PufferFishEntity.avoidPredicate)
            .isEmpty();
      }

      public PuffFishAvoidGoal(PufferFishEntity puffFish) {
         this.puffFish = puffFish;
      }

      @Override
      public void start() {
         this.puffFish.inflateTicks = 1;
         this.puffFish.deflateTicks = 0;
      }

      @Override
      public void stop() {
         this.puffFish.inflateTicks = 0;
      }

      @Override
      public boolean canContinueToUse() {
         return !((WorldBase)this.puffFish
            .slots[26])
            .getEntitiesOfClass(Entity2.class, this.puffFish.getBoundingBox().inflate(2.0), PufferFishEntity.avoidPredicate)
            .isEmpty();
      }
   }
}
