/*
 * Adds raid membership to a patrolling monster. It saves and restores its raid id, wave number and
 * join permission with the entity's save data, and rejoins the raid on load. It takes part in the
 * raid's leader and boss-bar bookkeeping on pickup, damage and death. When a raid-less patrol
 * leader carrying the ominous banner dies, it gives Bad Omen to its killer. registerGoals adds
 * goals that pick up banners, search home points and celebrate while the raid is active, and a
 * look goal spreads a raider's target to nearby raiders.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

public abstract class Raider extends PatrollingMonster {
   /**
    * A synced boolean, defined as false in defineSynchedData. setCelebrating writes it and hasRaid
    * reads it.
    */
   protected static final EntityDataKey<Boolean> RAID_ID_KEY = SynchedEntityData.defineId(Raider.class, PacketCodecs.bool);
   /**
    * Kept apart from waveNumber: only getWave and setWave touch it, and it is not saved.
    */
   private int wave;
   protected AbilityState raid;
   /**
    * The wave this raider belongs to. It is saved under "Wave" and used as the key for raid leader
    * slots.
    */
   private int waveNumber;
   // Dropped ominous banners that a raider may pick up
   static final Predicate<ItemEntity> ALLOWED_ITEMS = item -> !item.hasPickupDelay() && item.isAlive() && ItemStack.isSameItemSameCountAndTags(item.getItem(), AbilityState.getOminousBanner());
   private boolean canJoinRaid;

   @Override
   public void readAdditionalSaveData(CompoundTag tag) {
      super.readAdditionalSaveData(tag);
      this.waveNumber = tag.getInt("Wave");
      this.canJoinRaid = tag.getBoolean("CanJoinRaid");
      if (tag.contains("RaidId", 3)) {
         // The raid is looked up only in a server world. On a client, raid stays unset, so the
         // join below is skipped.
         if (this.level() instanceof ServerWorld) {
            this.raid = ((ServerWorld)this.level()).getRaids().getRaid(tag.getInt("RaidId"));
         }

         // An id that no longer matches a raid gives null, and then the raider is simply left
         // without one.
         if (this.raid != null) {
            this.raid.joinRaid(this.waveNumber, this, false);
            if (this.isPatrolLeader()) {
               this.raid.addLeader(this.waveNumber, this);
            }
         }
      }

   }

   public void setCelebrating(boolean celebrating) {
      this.getEntityData().set(RAID_ID_KEY, celebrating);
   }

   protected abstract ResourceHolder getCelebrateSound();

   public AbilityState getRaid() {
      return this.raid;
   }

   @Override
   public void updateLootingPickup() {
      // Raid joining runs only on the server and for a living raider. super.updateLootingPickup()
      // runs in every case.
      if (this.level() instanceof ServerWorld && this.isAlive()) {
         AbilityState currentRaid = this.getRaid();
         if (this.canJoinRaid()) {
            if (currentRaid == null) {
               if (this.level().getSeed() % 20L == 0L) {
                  AbilityState nearbyRaid = ((ServerWorld)this.level()).getRaidAt(this.blockPosition());
                  // Joins only when RaidHelper.canJoin accepts this raider for the raid found at
                  // its block position.
                  if (nearbyRaid != null && RaidHelper.canJoin(this, nearbyRaid)) {
                     nearbyRaid.joinRaid(nearbyRaid.getDefaultWave(), this, (BlockPos)null, true);
                  }
               }
            } else {
               Entity2 target = this.getTarget();
               if (target != null && (target.getType() == EntityType.RAVAGER || target.getType() == EntityType.VINDICATOR)) {
                  Integer i = 0;
                  this.fields[57] = i;
               }
            }
         }
      }

      super.updateLootingPickup();
   }

   @Override
   public Marker4 finalizeSpawn(WorldView world, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnData, CompoundTag tag) {
      // Only a PILLAGER spawned with SpawnType.NATURAL is barred from joining raids. For example,
      // a pillager from any other spawn type, or any other raider type spawned naturally, may
      // join.
      this.setCanJoinRaid(this.getType() != EntityType.PILLAGER || spawnType != SpawnType.NATURAL);
      return super.finalizeSpawn(world, difficulty, spawnType, spawnData, tag);
   }

   public void setRaid(AbilityState raid) {
      this.raid = raid;
   }

   @Override
   public boolean isNotInRaid() {
      return !this.hasActiveRaid();
   }

   public boolean canJoinRaid() {
      return this.canJoinRaid;
   }

   protected Raider(EntityType<? extends Raider> type, WorldBase world) {
      super(type, world);
   }

   @Override
   public boolean isRidingEntity() {
      // Any assigned raid, even one not yet started, makes this report true.
      return super.isRidingEntity() || this.getRaid() != null;
   }

   public boolean hasActiveRaid() {
      // The raid must exist and have started. A raid that is assigned but not started does not
      // count.
      return this.getRaid() != null && this.getRaid().isStarted();
   }

   public void setWaveNumber(int waveNumber) {
      this.waveNumber = waveNumber;
   }

   @Override
   protected void updateSunBurn() {
      Integer i = (Integer) this.fields[57];
      this.fields[57] = i + 2;
   }

   @Override
   public boolean hurt(DamageSource source, float amount) {
      if (this.hasActiveRaid()) {
         // The boss bar is refreshed before super.hurt applies the damage.
         this.getRaid().updateBossBar();
      }

      return super.hurt(source, amount);
   }

   @Override
   public boolean isDespawnAllowed(double dist) {
      // Never despawns while assigned to a raid. Otherwise the decision goes to the superclass.
      return this.getRaid() == null ? super.isDespawnAllowed(dist) : false;
   }

   @Override
   protected void pickUpItemEntity(ItemEntity item) {
      ItemStack itemstack = item.getItem();
      // True when the raid already has a raider registered for this wave, which blocks taking the
      // banner.
      boolean flag = this.hasActiveRaid() && this.getRaid().getRaiderOfWave(this.getWaveNumber()) != null;
      if (this.hasActiveRaid() && !flag && ItemStack.isSameItemSameCountAndTags(itemstack, AbilityState.getOminousBanner())) {
         EquipmentSlot2 equipmentslot = EquipmentSlot2.HEAD;
         ItemStack itemstack1 = this.getEquipment(equipmentslot);
         double d0 = (double)this.getDropChance(equipmentslot);
         // The head item drops when max(r - 0.1, 0) < dropChance. For a drop chance of 0.085 that
         // means r < 0.185, about an 18.5% chance. A drop chance of 0 never passes.
         if (!itemstack1.isEmpty() && Math.max(this.getRandom().nextFloat() - 0.1F, 0.0F) < d0) {
            this.spawnAtLocation(itemstack1);
         }

         this.onItemPickup(item);
         // The banner replaces the head item whether or not the old one dropped.
         this.setEquipment(equipmentslot, itemstack);
         this.take(item, itemstack.getCount());
         item.discard();
         // After equipping, this raider becomes the wave's leader in the raid and is marked as a
         // patrol leader.
         this.getRaid().addLeader(this.getWaveNumber(), this);
         this.setPatrolLeader(true);
      } else {
         super.pickUpItemEntity(item);
      }

   }

   public int getWave() {
      return this.wave;
   }

   public abstract void applyRaidBuffs(int w, boolean b);

   @Override
   protected void registerGoals() {
      super.registerGoals();
      // The lower number is the higher priority. Banner pickup comes first, then alerting allies,
      // then searching home points at speed 1.05 with a 1-block arrival range, then celebrating.
      this.goalSelector.addGoal(1, new Raider.RaidPickupGoal<>(this));
      this.goalSelector.addGoal(3, new AlertAllyGoal<>(this));
      this.goalSelector.addGoal(4, new Raider.RaidSearchGoal(this, (double)1.05F, 1));
      this.goalSelector.addGoal(5, new Raider.RaiderMoveToGoal(this));
   }

   @Override
   public void die(DamageSource source) {
      // All raid and omen handling is server-only. super.die runs on both sides.
      if (this.level() instanceof ServerWorld) {
         Entity killer = source.getEntity();
         AbilityState currentRaid = this.getRaid();
         if (currentRaid != null) {
            if (this.isPatrolLeader()) {
               // Frees the wave's leader slot so another raider's pickup goal can claim a banner.
               currentRaid.removeLeader(this.getWaveNumber());
            }

            if (killer instanceof Animal) {
               currentRaid.recordKill(killer);
            }

            currentRaid.removeFromRaid(this, false);
         }

         // The omen applies only to a patrol leader outside any raid, at a position where no raid
         // is running.
         if (this.isPatrolLeader() && currentRaid == null && ((ServerWorld)this.level()).getRaidAt(this.blockPosition()) == null) {
            ItemStack itemstack = this.getEquipment(EquipmentSlot2.HEAD);
            Animal omenTarget = null;
            // The target is an Animal killer, or the Animal owner of a tame Wolf killer.
            if (killer instanceof Animal) {
               omenTarget = (Animal)killer;
            } else if (killer instanceof Wolf) {
               Wolf wolf = (Wolf)killer;
               Entity2 owner = wolf.getOwner();
               if (wolf.isTame() && owner instanceof Animal) {
                  omenTarget = (Animal)owner;
               }
            }

            if (!itemstack.isEmpty() && ItemStack.isSameItemSameCountAndTags(itemstack, AbilityState.getOminousBanner()) && omenTarget != null) {
               EffectInstance existing = omenTarget.getEffect(MobEffects.BAD_OMEN);
               // The new amplifier is 0 with no existing effect, otherwise the old amplifier plus
               // one, capped at 4. For example, an old amplifier of 2 gives 3, and an old
               // amplifier of 4 gives 5, clamped to 4.
               int i = 1;
               if (existing != null) {
                  i += existing.getAmplifier();
                  omenTarget.removeEffect(MobEffects.BAD_OMEN);
               } else {
                  --i;
               }

               i = MathHelper.clamp(i, 0, 4);
               // Lasts 120000 ticks.
               EffectInstance badOmen = new EffectInstance(MobEffects.BAD_OMEN, 120000, i, false, false, true);
               // The effect is added only when raids are not disabled.
               if (!this.level().getGameRules().getBoolean(GameRules.DISABLE_RAIDS)) {
                  omenTarget.addEffect(badOmen);
               }
            }
         }
      }

      super.die(source);
   }

   @Override
   protected void defineSynchedData() {
      super.defineSynchedData();
      this.getEntityData().define(RAID_ID_KEY, false);
   }

   public void setWave(int wave) {
      this.wave = wave;
   }

   public int getWaveNumber() {
      return this.waveNumber;
   }

   @Override
   public void addAdditionalSaveData(CompoundTag tag) {
      super.addAdditionalSaveData(tag);
      tag.putInt("Wave", this.waveNumber);
      tag.putBoolean("CanJoinRaid", this.canJoinRaid);
      if (this.raid != null) {
         // The raid id is written only when a raid is set, which is why readAdditionalSaveData
         // checks for the key first.
         tag.putInt("RaidId", this.raid.getId());
      }

   }

   public boolean hasRaid() {
      return this.getEntityData().get(RAID_ID_KEY);
   }

   public void setCanJoinRaid(boolean canJoinRaid) {
      this.canJoinRaid = canJoinRaid;
   }

   /**
    * Celebration goal. It runs while the raid reports isActive and the raider has no target, and
    * the synced flag is set on start and cleared on stop.
    */
   public class RaiderMoveToGoal extends Goal2 {
      private final Raider raider;

      RaiderMoveToGoal(Raider raider) {
         this.raider = raider;
         this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
      }

      @Override
      public void start() {
         this.raider.setCelebrating(true);
         super.start();
      }

      @Override
      public boolean canUse() {
         AbilityState raid = this.raider.getRaid();
         return this.raider.isAlive() && this.raider.getTarget() == null && raid != null && raid.isActive();
      }

      @Override
      public void tick() {
         // Each tick gives a 1-in-100 chance of the celebrate sound, unless silent.
         if (!this.raider.isSilent() && this.raider.getRandom().nextInt(100) == 0) {
            Raider.this.playSound(Raider.this.getCelebrateSound(), Raider.this.getSoundVolume(), Raider.this.getVoicePitch());
         }

         // Each tick gives a 1-in-50 chance to jump, unless riding.
         if (!this.raider.isPassenger() && this.raider.getRandom().nextInt(50) == 0) {
            this.raider.getJumpControl().jump();
         }

         super.tick();
      }

      @Override
      public void stop() {
         this.raider.setCelebrating(false);
         super.stop();
      }
   }

   public class RaidLookGoal extends Goal2 {
      private final Raider raider;
      /**
       * Finds raiders within 8 blocks, including hidden and invisible ones, ignoring teams and
       * ownership, with no distance scaling.
       */
      public final TargetSelector targetConditions = (new TargetSelector()).setRange(8.0D).setIgnoreTeam().setAllowInvisible().setAllowHidden().setIgnoreOwnership().disableDistanceScaling();
      private final float maxDistanceSq;

      public RaidLookGoal(Raider raider, float maxDistance) {
         this.raider = raider;
         // Stored squared so tick can compare against distanceToSqr without a square root. For
         // example, a maxDistance of 10 becomes 100.
         this.maxDistanceSq = maxDistance * maxDistance;
         this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
      }

      @Override
      public void start() {
         super.start();
         this.raider.getNavigation().stop();

         // On start, the raider halts and copies its own target to every matching raider in a box
         // 8 blocks out in each direction.
         for(Raider raider : this.raider.level().getEntitiesOfClass(Raider.class, this.targetConditions, this.raider, this.raider.getBoundingBox().inflate(8.0D, 8.0D, 8.0D))) {
            raider.setTarget(this.raider.getTarget());
         }

      }

      @Override
      public boolean canUse() {
         Entity2 lastAttacker = this.raider.getLastHurtByMob();
         // Only a patrolling raider outside any raid that has a target and is not celebrating. The
         // goal is skipped when the last attacker was a RAVAGER.
         return this.raider.getRaid() == null && this.raider.isPatrolling() && this.raider.getTarget() != null && !this.raider.isCelebrating() && (lastAttacker == null || lastAttacker.getType() != EntityType.RAVAGER);
      }

      @Override
      public void stop() {
         super.stop();
         Entity2 target = this.raider.getTarget();
         if (target != null) {
            // On stop, nearby raiders get the current target and become aggressive along with this
            // raider.
            for(Raider raider : this.raider.level().getEntitiesOfClass(Raider.class, this.targetConditions, this.raider, this.raider.getBoundingBox().inflate(8.0D, 8.0D, 8.0D))) {
               raider.setTarget(target);
               raider.setAggressive(true);
            }

            this.raider.setAggressive(true);
         }

      }

      @Override
      public void tick() {
         Entity2 target = this.raider.getTarget();
         if (target != null) {
            // Beyond maxDistance, the raider only watches the target, with a 1-in-50 chance of an
            // ambient sound. Within it, the raider turns aggressive.
            if (this.raider.distanceToSqr(target) > (double)this.maxDistanceSq) {
               this.raider.getLookControl().setLookAt(target, 30.0F, 30.0F);
               if (this.raider.getRandom().nextInt(50) == 0) {
                  this.raider.playAmbientSound();
               }
            } else {
               this.raider.setAggressive(true);
            }

            super.tick();
         }
      }
   }

   static class RaidSearchGoal extends Goal2 {
      private final int searchRange;
      private final Raider raider;
      private BlockPos searchPos;
      /**
       * Home points that were actually reached. trimVisited drops the oldest entry before each
       * canUse once there are more than 2.
       */
      private final List<BlockPos> visited = Lists.newArrayList();
      private boolean unreachable;
      private final double speedModifier;

      @Override
      public void tick() {
         if (this.raider.getNavigation().isDone()) {
            Vec3 target = Vec3.atBottomCenterOf(this.searchPos);
            // Once the current path ends, the raider picks a step toward the target, up to 16
            // blocks horizontally and 7 vertically, within about π/10 radians. If none is found,
            // it tries findPosAway with 8 and 7.
            Vec3 destination = TargetFinder.findPosTowards(this.raider, 16, 7, target, 0.3141592741012573);
            if (destination == null) {
               destination = TargetFinder.findPosAway(this.raider, 8, 7, target);
            }

            if (destination == null) {
               // Marking the target unreachable makes canContinueToUse end the goal.
               this.unreachable = true;
               return;
            }

            this.raider.getNavigation().moveTo(destination.x, destination.y, destination.z, this.speedModifier);
         }

      }

      @Override
      public void start() {
         super.start();
         this.raider.setTicksFrozen(0);
         this.raider.getNavigation().moveTo((double)this.searchPos.getX(), (double)this.searchPos.getY(), (double)this.searchPos.getZ(), this.speedModifier);
         this.unreachable = false;
      }

      @Override
      public void stop() {
         // The point is recorded as visited only if the raider ended within searchRange of it, so
         // points it did not reach can be picked again.
         if (this.searchPos.withinDistance(this.raider.position(), (double)this.searchRange)) {
            this.visited.add(this.searchPos);
         }

      }

      private void trimVisited() {
         if (this.visited.size() > 2) {
            this.visited.remove(0);
         }

      }

      public RaidSearchGoal(Raider raider, double speedModifier, int searchRange) {
         this.raider = raider;
         this.speedModifier = speedModifier;
         this.searchRange = searchRange;
         this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
      }

      private boolean findTarget() {
         ServerWorld world = (ServerWorld)this.raider.level();
         BlockPos origin = this.raider.blockPosition();
         // Picks a random free HOME point of interest within 48 blocks that is not in the visited
         // list.
         Optional<BlockPos> optional = world.getPoiManager().findRandomFree((o) -> {
            return o == PoiType.HOME;
         }, this::notVisited, PoiManager.Availability.ANY, origin, 48, this.raider.getRandom());
         if (!optional.isPresent()) {
            return false;
         } else {
            this.searchPos = optional.get().toImmutable();
            return true;
         }
      }

      @Override
      public boolean canContinueToUse() {
         if (this.raider.getNavigation().isDone()) {
            return false;
         } else {
            // The goal continues only while there is no target, the raider is still farther than
            // its width plus searchRange from the point, and a step was found on the last try.
            return this.raider.getTarget() == null && !this.searchPos.withinDistance(this.raider.position(), (double)(this.raider.getBbWidth() + (float)this.searchRange)) && !this.unreachable;
         }
      }

      private boolean canSearch() {
         return this.raider.hasActiveRaid() && !this.raider.getRaid().isStopped();
      }

      @Override
      public boolean canUse() {
         this.trimVisited();
         // canSearch runs first, so findTarget, which sets searchPos, only runs during an active,
         // unstopped raid.
         return this.canSearch() && this.findTarget() && this.raider.getTarget() == null;
      }

      private boolean notVisited(BlockPos pos) {
         for(BlockPos blockpos : this.visited) {
            if (Objects.equals(pos, blockpos)) {
               return false;
            }
         }

         return true;
      }
   }

   public class RaidPickupGoal<T extends Raider> extends Goal2 {
      private final T raider;

      public RaidPickupGoal(T raider) {
         this.raider = raider;
         this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
      }

      @Override
      public boolean canUse() {
         AbilityState raid = this.raider.getRaid();
         // Requires an active, unstopped raid, a raider allowed to become leader, and a head slot
         // that does not already hold the exact ominous banner.
         if (this.raider.hasActiveRaid() && !this.raider.getRaid().isStopped() && this.raider.canBecomePatrolLeader() && !ItemStack.isSameItemSameCountAndTags(this.raider.getEquipment(EquipmentSlot2.HEAD), AbilityState.getOminousBanner())) {
            Raider leader = raid.getRaiderOfWave(this.raider.getWaveNumber());
            // The banner is sought only when the wave has no leader or its leader is dead.
            if (leader == null || !leader.isAlive()) {
               List<ItemEntity> list = this.raider.level().getEntitiesOfClass(ItemEntity.class, this.raider.getBoundingBox().inflate(16.0D, 8.0D, 16.0D), Raider.ALLOWED_ITEMS);
               if (!list.isEmpty()) {
                  // Heads for the first matching banner within 16 blocks horizontally and 8
                  // vertically, at speed 1.15. The goal starts only if a path was made.
                  return this.raider.getNavigation().moveToEntity(list.get(0), (double)1.15F);
               }
            }

            return false;
         } else {
            return false;
         }
      }

      @Override
      public void tick() {
         // Within about √2 blocks of the path's end, the raider picks up the first matching banner
         // within 4 blocks, and pickUpItemEntity applies the raid checks.
         if (this.raider.getNavigation().getTargetPos().withinDistance(this.raider.position(), 1.414D)) {
            List<ItemEntity> list = this.raider.level().getEntitiesOfClass(ItemEntity.class, this.raider.getBoundingBox().inflate(4.0D, 4.0D, 4.0D), Raider.ALLOWED_ITEMS);
            if (!list.isEmpty()) {
               this.raider.pickUpItemEntity(list.get(0));
            }
         }

      }
   }
}
