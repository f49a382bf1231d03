/*
 * Defines a turtle-like breedable mob whose state (home and travel positions, plus egg, digging,
 * going-home and laying flags) lives in a synched data store and is saved to and loaded from tags.
 * Nested goals drive its cycle: RevengeGoal's breed() sets the egg flag, GoHomeGoal then steers
 * toward home, and DigGoal digs near home and places an egg block once its counter passes 200.
 * TravelGoal, WanderGoal, LayEggGoal and TemptGoal move the mob while it carries no egg.
 * TurtleNavigation and TurtleMoveControl replace the default pathing and steering, and travel()
 * applies its own in-water physics, which works against updateSwimming's upward push.
 */
package game.entity;

import com.google.common.collect.Sets;

import java.util.EnumSet;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

public class LivingEntity2 extends BreedableAnimal {
   /**
    * Accepts only entities that are babies and are not in water.
    */
   public static final Predicate<Entity2> VALID_TARGET_PREDICATE = entity -> entity.isBaby() && !entity.isInWater();
   /**
    * Each key is registered against this class, and its value is read and written only through the
    * SynchedEntityData held in dataValues[9].
    */
   private static final EntityDataKey<BlockPos> HOME_POS = SynchedEntityData.defineId(LivingEntity2.class, PacketCodecs.blockPos);
   private static final EntityDataKey<Boolean> HAS_EGG = SynchedEntityData.defineId(LivingEntity2.class, PacketCodecs.bool);
   private static final EntityDataKey<Boolean> DIGGING = SynchedEntityData.defineId(LivingEntity2.class, PacketCodecs.bool);
   private static final EntityDataKey<BlockPos> TRAVEL_POS = SynchedEntityData.defineId(LivingEntity2.class, PacketCodecs.blockPos);
   private static final EntityDataKey<Boolean> GOING_HOME = SynchedEntityData.defineId(LivingEntity2.class, PacketCodecs.bool);
   private static final EntityDataKey<Boolean> LAYING_EGG = SynchedEntityData.defineId(LivingEntity2.class, PacketCodecs.bool);
   /**
    * Digging counter: setDigging puts it at 1 or 0, and DigGoal adds 1 per tick while digging. The
    * egg is placed on the first check that sees a value above 200, which comes about 200 ticks
    * after digging starts. updateLootingPickup acts on every fifth value.
    */
   int diggingState;

   public LivingEntity2(EntityType<? extends LivingEntity2> type, WorldBase world) {
      super(type, world);
      // A water malus of 0 stops the pathfinder from penalising routes through water.
      this.setPathfindingMalus(PathType.WATER, 0.0F);
      this.moveControl = new LivingEntity2.TurtleMoveControl(this);
      this.dataValues[32] = 1.0F;
   }

   @Override
   protected float nextStep() {
      // Adds 0.15 to the float stored in dataValues[53].
      return ((Float)this.dataValues[53]).floatValue() + 0.15F;
   }

   @Override
   protected void registerData() {
      // The parent's keys are registered first. The defaults set here are zero positions and false
      // flags, so every getter has a value before any goal runs.
      super.registerData();
      ((SynchedEntityData)this.dataValues[9]).define(HOME_POS, BlockPos.ZERO);
      ((SynchedEntityData)this.dataValues[9]).define(HAS_EGG, Boolean.valueOf(false));
      ((SynchedEntityData)this.dataValues[9]).define(TRAVEL_POS, BlockPos.ZERO);
      ((SynchedEntityData)this.dataValues[9]).define(GOING_HOME, Boolean.valueOf(false));
      ((SynchedEntityData)this.dataValues[9]).define(LAYING_EGG, Boolean.valueOf(false));
      ((SynchedEntityData)this.dataValues[9]).define(DIGGING, Boolean.valueOf(false));
   }

   public boolean hasEgg() {
      return ((SynchedEntityData)this.dataValues[9]).get(HAS_EGG).booleanValue();
   }

   void setHasEgg(boolean hasEgg) {
      ((SynchedEntityData)this.dataValues[9]).set(HAS_EGG, Boolean.valueOf(hasEgg));
   }

   @Override
   protected void updateMovement(float amount) {
      // Scales the amount by 1.5 before passing it on; for example, 2 becomes 3.
      float scaled = 1.5F * amount;
      super.updateMovement(scaled);
   }

   @Override
   public Marker4 finalizeSpawn(WorldView world, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnData, CompoundTag tag) {
      // A newly spawned mob takes its current block as home and clears its travel target to zero.
      this.setHomePos(this.getBlockPosition());
      this.setTravelPos(BlockPos.ZERO);
      return super.finalizeSpawn(world, difficulty, spawnType, spawnData, tag);
   }

   public void setHomePos(BlockPos pos) {
      ((SynchedEntityData)this.dataValues[9]).set(HOME_POS, pos);
   }

   @Override
   public void onLightningStrike(ServerWorld world, LightningEntity lightning) {
      // Damage of Float.MAX_VALUE far exceeds the 30 maximum health set in createAttributes8, so
      // one strike is lethal.
      this.hurt(DamageSource.lightningBolt, Float.MAX_VALUE);
   }

   @Override
   public Mode getMode() {
      return Mode.TERTIARY;
   }

   BlockPos getHomePos() {
      return ((SynchedEntityData)this.dataValues[9]).get(HOME_POS);
   }

   @Override
   public boolean canBeLeashed(Animal player) {
      return false;
   }

   boolean isLayingEgg() {
      return ((SynchedEntityData)this.dataValues[9]).get(LAYING_EGG).booleanValue();
   }

   void setGoingHome(boolean goingHome) {
      ((SynchedEntityData)this.dataValues[9]).set(GOING_HOME, Boolean.valueOf(goingHome));
   }

   @Override
   protected void playStepSound(BlockPos pos, BlockState state) {
      ResourceHolder sound = this.isBaby()?SoundEvents.TURTLE_BABY_STEP:SoundEvents.TURTLE_STEP;
      this.playSound(sound, 0.15F, 1.0F);
   }

   /**
    * Gives nested goals the Random held in dataValues[14]; DigGoal uses it to pick the egg block's
    * SHAPE value.
    */
   static Random access$4700(LivingEntity2 turtle) {
      return (Random)turtle.dataValues[14];
   }

   @Override
   public boolean isBreedingItem(ItemStack stack) {
      return stack.getItem() == Blocks2.SEAGRASS.asItem();
   }

   @Override
   public boolean canBreatheUnderwater() {
      return true;
   }

   @Override
   public float getMoveSpeed(BlockPos pos, RegionView world) {
      // Returns 10 for water unless the turtle is heading home. Other spots get 10 when the block
      // below is sand, and brightness minus 0.5 otherwise.
      if(!this.isGoingHome() && world.getFluidState(pos).is(FluidTags.WATER)) {
         return 10.0F;
      } else {
         return SpawnRules.isBrightEnoughToSpawn(world, pos)?10.0F:world.getBrightness(pos) - 0.5F;
      }
   }

   void setDigging(boolean digging) {
      // Keeps the counter in step with the flag. Turning digging on starts the count at 1, so
      // DigGoal's "below 1" branch does not fire again; turning it off resets the count to 0.
      this.diggingState = digging?1:0;
      ((SynchedEntityData)this.dataValues[9]).set(DIGGING, Boolean.valueOf(digging));
   }

   public static boolean checkTurtleSpawnRules(EntityType<LivingEntity2> type, WorldView world, SpawnType spawnType, BlockPos pos, Random random) {
      // Requires a y below sea level plus 4 (with sea level 63, y must be 66 or lower), a position
      // that passes isBrightEnoughToSpawn, and raw brightness above 8. The type, spawn type and
      // random arguments are not used.
      return pos.getY() < world.getSeaLevel() + 4 && SpawnRules.isBrightEnoughToSpawn(world, pos) && world.getRawBrightness(pos, 0) > 8;
   }

   @Override
   public void readExtraData(CompoundTag tag) {
      // The home position is restored before the parent reads its data. The egg flag and travel
      // position are restored after it.
      int homeX = tag.getInt("HomePosX");
      int homeY = tag.getInt("HomePosY");
      int homeZ = tag.getInt("HomePosZ");
      this.setHomePos(new BlockPos(homeX, homeY, homeZ));
      super.readExtraData(tag);
      this.setHasEgg(tag.getBoolean("HasEgg"));
      int travelX = tag.getInt("TravelPosX");
      int travelY = tag.getInt("TravelPosY");
      int travelZ = tag.getInt("TravelPosZ");
      this.setTravelPos(new BlockPos(travelX, travelY, travelZ));
   }

   public boolean isDigging() {
      return ((SynchedEntityData)this.dataValues[9]).get(DIGGING).booleanValue();
   }

   @Override
   public boolean isMobIdle() {
      // A mob carrying an egg never counts as idle, whatever the parent decides.
      return super.isMobIdle() && !this.hasEgg();
   }

   @Override
   public boolean shouldIgnoreFallDamage() {
      return false;
   }

   static Random access$4800(LivingEntity2 turtle) {
      return (Random)turtle.dataValues[14];
   }

   @Override
   protected ResourceHolder getAmbientSound() {
      return this.isBaby()?SoundEvents.TURTLE_BABY_AMBIENT:SoundEvents.TURTLE_AMBIENT;
   }

   @Override
   protected void onGrowUp() {
      super.onGrowUp();
      // Only an adult drops the single stick, and only when MOB_GRIEFING is on.
      if(!this.isBaby() && ((WorldBase)this.dataValues[26]).getGameRules().getBoolean(GameRules.MOB_GRIEFING)) {
         this.spawnAtLocation(Items.STICK, 1);
      }

   }

   @Override
   public void updateLootingPickup() {
      super.updateLootingPickup();
      // While laying and digging, the counter values 5, 10, 15 and so on trigger a level event
      // carrying the sand block state's id at the mob's position, provided that spot passes
      // isBrightEnoughToSpawn.
      if(this.isLaying() && this.isDigging() && this.diggingState >= 1 && this.diggingState % 5 == 0) {
         BlockPos pos = this.getBlockPosition();
         if(SpawnRules.isBrightEnoughToSpawn((WorldBase)this.dataValues[26], pos)) {
            ((WorldBase)this.dataValues[26]).broadcastLevelEvent(2001, pos, Block.getId(Blocks2.sand.getDefaultState()));
         }
      }

   }

   @Override
   protected void initBehavior() {
      // RevengeGoal and DigGoal share priority 1. LayEggGoal, GoHomeGoal, TravelGoal and
      // WanderGoal all test the flags that these goals set.
      this.goalSelector.addGoal(0, new LivingEntity2.FindWaterGoal(this, 1.2D));
      this.goalSelector.addGoal(1, new LivingEntity2.RevengeGoal(this, 1.0D));
      this.goalSelector.addGoal(1, new LivingEntity2.DigGoal(this, 1.0D));
      this.goalSelector.addGoal(2, new LivingEntity2.TemptGoal(this, 1.1D, Blocks2.SEAGRASS.asItem()));
      this.goalSelector.addGoal(3, new LivingEntity2.LayEggGoal(this, 1.0D));
      this.goalSelector.addGoal(4, new LivingEntity2.GoHomeGoal(this, 1.0D));
      this.goalSelector.addGoal(7, new LivingEntity2.TravelGoal(this, 1.0D));
      this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Animal.class, 8.0F));
      this.goalSelector.addGoal(9, new LivingEntity2.WanderGoal(this, 1.0D, 100));
   }

   void setTravelPos(BlockPos pos) {
      ((SynchedEntityData)this.dataValues[9]).set(TRAVEL_POS, pos);
   }

   @Override
   protected PathNavigation createNavigation(WorldBase world) {
      return new LivingEntity2.TurtleNavigation(this, world);
   }

   boolean isGoingHome() {
      return ((SynchedEntityData)this.dataValues[9]).get(GOING_HOME).booleanValue();
   }

   @Override
   public void travel(Vec3 movement) {
      // Under AI control in water, input adds 0.1 acceleration, the mob moves, and velocity then
      // decays to 90% each tick.
      if(this.isEffectiveAi() && this.isInWater()) {
         this.moveRelative(0.1F, movement);
         this.move(CauseType.SELF, this.getDeltaMovement());
         this.setDeltaMovement(this.getDeltaMovement().scale(0.9D));
         // Sinks by 0.005 per tick unless it has an owner, or it is heading home and is within 20
         // blocks of home. TurtleMoveControl.updateSwimming adds +0.005 in water, so the two
         // cancel when both apply.
         if(this.getOwner() == null && (!this.isGoingHome() || !this.getHomePos().withinDistance(this.blockPosition(), 20.0D))) {
            this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.005D, 0.0D));
         }
      } else {
         super.travel(movement);
      }

   }

   @Override
   public void writeExtraData(CompoundTag tag) {
      // The tag keys match readExtraData. The GOING_HOME, LAYING_EGG and DIGGING flags and
      // diggingState are not saved, so after a reload they start from their defaults.
      super.writeExtraData(tag);
      tag.putInt("HomePosX", this.getHomePos().getX());
      tag.putInt("HomePosY", this.getHomePos().getY());
      tag.putInt("HomePosZ", this.getHomePos().getZ());
      tag.putBoolean("HasEgg", this.hasEgg());
      tag.putInt("TravelPosX", this.getTravelPos().getX());
      tag.putInt("TravelPosY", this.getTravelPos().getY());
      tag.putInt("TravelPosZ", this.getTravelPos().getZ());
   }

   @Override
   protected ResourceHolder getDeathSound() {
      return SoundEvents.TURTLE_DEATH;
   }

   @Override
   protected ResourceHolder getHurtSound(DamageSource source) {
      return this.isBaby()?SoundEvents.TURTLE_BABY_HURT:SoundEvents.TURTLE_HURT;
   }

   void setLayingEgg(boolean layingEgg) {
      ((SynchedEntityData)this.dataValues[9]).set(LAYING_EGG, Boolean.valueOf(layingEgg));
   }

   @Override
   public int getAmbientSoundInterval() {
      return 200;
   }

   @Override
   public float getScale() {
      // Babies render at 0.3 of adult size.
      return this.isBaby()?0.3F:1.0F;
   }

   public static AttributeSupplier.Builder createAttributes8() {
      // Builds on LivingEntity4's attributes with 30 maximum health and 0.25 movement speed.
      return LivingEntity4.createAttributes().add(Attributes.MAX_HEALTH, 30.0D).add(Attributes.MOVEMENT_SPEED, 0.25D);
   }

   /**
    * Lets TurtleMoveControl read the Boolean held in dataValues[72].
    */
   static boolean access$4900(LivingEntity2 turtle) {
      return ((Boolean)turtle.dataValues[72]).booleanValue();
   }

   @Override
   public AgeableMob getBreedOffspring(ServerWorld world, AgeableMob partner) {
      return EntityType.TURTLE.create2(world);
   }

   @Override
   protected ResourceHolder getSwimSound() {
      // The turtle swim sound plays only out of water, when the dataValues[72] flag is true and
      // the mob is an adult; otherwise the parent's sound is used.
      return !this.isInWater() && ((Boolean)this.dataValues[72]).booleanValue() && !this.isBaby()?SoundEvents.TURTLE_SWIM:super.getSwimSound();
   }

   BlockPos getTravelPos() {
      return ((SynchedEntityData)this.dataValues[9]).get(TRAVEL_POS);
   }

   static class FindWaterGoal extends MoveToWaterGoal {
      FindWaterGoal(LivingEntity2 turtle, double speed) {
         super(turtle, speed);
      }

      @Override
      public boolean canUse() {
         // Does not start when there is no target and the mob is not touching water. Otherwise it
         // searches for water with arguments 7 and 4 and copies the hit into targetX/Y/Z, falling
         // back to findFallbackTarget when nothing is found.
         if(this.mob.getTarget() == null && !this.mob.isTouchingWater()) {
            return false;
         } else {
            BlockPos waterPos = this.findNearestWater((WorldBase)this.mob.dataValues[26], this.mob, 7, 4);
            if(waterPos != null) {
               this.targetX = waterPos.getX();
               this.targetY = waterPos.getY();
               this.targetZ = waterPos.getZ();
               return true;
            } else {
               return this.findFallbackTarget();
            }
         }
      }
   }

   static class DigGoal extends MoveToBlockGoal {
      private final LivingEntity2 turtle;

      DigGoal(LivingEntity2 turtle, double speed) {
         // Looks for a dig spot within a search range of 16.
         super(turtle, speed, 16);
         this.turtle = turtle;
      }

      @Override
      public boolean canUse() {
         // Starts only while carrying an egg and within 9 blocks of home; canContinueToUse applies
         // the same two checks every tick.
         return this.turtle.hasEgg() && this.turtle.getHomePos().withinDistance(this.turtle.blockPosition(), 9.0D)?super.canUse():false;
      }

      @Override
      protected boolean isValidTarget(RegionView world, BlockPos pos) {
         // A spot qualifies only if the block above it is empty and SpawnRules.isValidEggSpot
         // accepts it.
         return !world.isEmptyBlock(pos.up())?false:SpawnRules.isValidEggSpot(world, pos);
      }

      @Override
      public boolean canContinueToUse() {
         return super.canContinueToUse() && this.turtle.hasEgg() && this.turtle.getHomePos().withinDistance(this.turtle.blockPosition(), 9.0D);
      }

      @Override
      public void tick() {
         super.tick();
         BlockPos pos = this.turtle.getBlockPosition();
         // Digging advances only on land, once the target has been reached.
         if(!this.turtle.isInWater() && this.hasReachedTarget()) {
            if(this.turtle.diggingState < 1) {
               this.turtle.setDigging(true);
            } else if(this.turtle.diggingState > 200) {
               WorldBase world = (WorldBase)this.turtle.dataValues[26];
               world.playSound((Animal)null, pos, SoundEvents.TURTLE_LAY_EGG, Context.BLOCKS, 0.3F, 0.9F + world.random.nextFloat() * 0.2F);
               // Puts the egg block above the target with a SHAPE value from 1 to 4 (nextInt(4) +
               // 1), then clears the egg and digging flags and sets a cooldown of 600.
               world.setBlockDefault(this.target.up(), Blocks2.TURTLE_EGG.getDefaultState().setValue(SpawnRules.SHAPE, Integer.valueOf(LivingEntity2.access$4700(this.turtle).nextInt(4) + 1)), 3);
               this.turtle.setHasEgg(false);
               this.turtle.setDigging(false);
               this.turtle.setCooldown(600);
            }

            if(this.turtle.isDigging()) {
               ++this.turtle.diggingState;
            }
         }

      }
   }

   static class GoHomeGoal extends Goal2 {
      private final LivingEntity2 turtle;
      private final double speed;
      private int ticksSearching;
      private boolean hasFailed;

      GoHomeGoal(LivingEntity2 turtle, double speed) {
         this.turtle = turtle;
         this.speed = speed;
      }

      @Override
      public boolean canUse() {
         // Adults carrying an egg always start. Otherwise there is a 1 in 700 chance per check,
         // and only when home is more than 64 blocks away.
         if(this.turtle.isBaby()) {
            return false;
         } else if(this.turtle.hasEgg()) {
            return true;
         } else if(this.turtle.getRandom().nextInt(700) != 0) {
            return false;
         } else {
            return !this.turtle.getHomePos().withinDistance(this.turtle.blockPosition(), 64.0D);
         }
      }

      @Override
      public void start() {
         // Setting the going-home flag blocks LayEggGoal, TravelGoal and WanderGoal, and changes
         // the water cost in getMoveSpeed; stop() clears it again.
         this.turtle.setGoingHome(true);
         this.hasFailed = false;
         this.ticksSearching = 0;
      }

      @Override
      public void stop() {
         this.turtle.setGoingHome(false);
      }

      @Override
      public boolean canContinueToUse() {
         // ticksSearching grows only on ticks spent within 16 blocks of home. The 600 cap
         // therefore limits time spent searching near home, not the total trip; the goal also ends
         // within 7 blocks or after a failed waypoint.
         return !this.turtle.getHomePos().withinDistance(this.turtle.blockPosition(), 7.0D) && !this.hasFailed && this.ticksSearching <= 600;
      }

      @Override
      public void tick() {
         BlockPos homePos = this.turtle.getHomePos();
         boolean nearHome = homePos.withinDistance(this.turtle.blockPosition(), 16.0D);
         if(nearHome) {
            ++this.ticksSearching;
         }

         // A new waypoint toward home is chosen only after the current path is finished.
         if(this.turtle.getNavigation().isDone()) {
            Vec3 homeCenter = Vec3.atBottomCenterOf(homePos);
            Vec3 wanderPos = TargetFinder.findPosTowards(this.turtle, 16, 3, homeCenter, 0.3141592741012573D);
            if(wanderPos == null) {
               wanderPos = TargetFinder.findPosAway(this.turtle, 8, 7, homeCenter);
            }

            // While more than 16 blocks from home, a waypoint that is not water is replaced by a
            // findPosAway(16, 5) result. That result can be null, which ends the goal through
            // hasFailed.
            if(wanderPos != null && !nearHome && !((WorldBase)this.turtle.dataValues[26]).getBlockState(new BlockPos(wanderPos)).is(Blocks2.WATER)) {
               wanderPos = TargetFinder.findPosAway(this.turtle, 16, 5, homeCenter);
            }

            if(wanderPos == null) {
               this.hasFailed = true;
               return;
            }

            this.turtle.getNavigation().moveTo(wanderPos.x, wanderPos.y, wanderPos.z, this.speed);
         }

      }
   }

   static class LayEggGoal extends MoveToBlockGoal {
      private final LivingEntity2 turtle;

      LayEggGoal(LivingEntity2 turtle, double speed) {
         // Babies get speed 2.0, but isBaby() is checked only once, when the goal is built.
         super(turtle, turtle.isBaby()?2.0D:speed, 24);
         this.turtle = turtle;
         this.searchY = -1;
      }

      @Override
      public boolean canContinueToUse() {
         // Gives up on leaving land, after more than 1200 stuck ticks, or once the target is no
         // longer water.
         return !this.turtle.isInWater() && this.stuckTicks <= 1200 && this.isValidTarget((WorldBase)this.turtle.dataValues[26], this.target);
      }

      @Override
      public boolean canUse() {
         // A baby on land may start whatever its flags; an adult must be on land, not heading
         // home, and carrying no egg.
         if(this.turtle.isBaby() && !this.turtle.isInWater()) {
            return super.canUse();
         } else {
            return !this.turtle.isGoingHome() && !this.turtle.isInWater() && !this.turtle.hasEgg()?super.canUse():false;
         }
      }

      @Override
      public boolean shouldRecalculate() {
         // Asks for a path recalculation on stuck-tick values 0, 160, 320 and so on.
         return this.stuckTicks % 160 == 0;
      }

      @Override
      protected boolean isValidTarget(RegionView world, BlockPos pos) {
         // Only water blocks are targets, so this goal leads the mob back into water.
         return world.getBlockState(pos).is(Blocks2.WATER);
      }
   }

   static class RevengeGoal extends FollowTargetGoal {
      private final LivingEntity2 turtle;

      RevengeGoal(LivingEntity2 turtle, double speed) {
         super(turtle, speed);
         this.turtle = turtle;
      }

      @Override
      public boolean canUse() {
         // A mob already carrying an egg cannot start this goal, so it mates again only after
         // DigGoal clears the flag.
         return super.canUse() && !this.turtle.hasEgg();
      }

      /**
       * Sets HAS_EGG on this turtle and ends love mode on both parents. Credit goes to the player
       * who made this mob fall in love, or to the partner's when that is null. The orb of 1 to 7 experience from
       * nextInt(7) + 1 spawns only under MOB_GRIEFING.
       */
      @Override
      protected void breed() {
         ServerPlayer player = this.mob.getLoveCause();
         if(player == null && this.target.getLoveCause() != null) {
            player = this.target.getLoveCause();
         }

         if(player != null) {
            player.awardStat(StatList.animalsBred);
            Triggers.BRED_ANIMALS.trigger(player, this.mob, this.target, (AgeableMob)null);
         }

         // The egg flag set here is what DigGoal and GoHomeGoal wait for.
         this.turtle.setHasEgg(true);
         this.mob.stopInLove();
         this.target.stopInLove();
         Random random = this.mob.getRandom();
         if(this.level.getGameRules().getBoolean(GameRules.MOB_GRIEFING)) {
            this.level.addFreshEntity(new ExperienceOrb(this.level, this.mob.getX(), this.mob.getY(), this.mob.getZ(), random.nextInt(7) + 1));
         }
      }
   }

   static class TravelGoal extends Goal2 {
      private final double speed;
      private final LivingEntity2 turtle;
      private boolean hasWandered;

      TravelGoal(LivingEntity2 turtle, double speed) {
         this.turtle = turtle;
         this.speed = speed;
      }

      @Override
      public boolean canUse() {
         // Runs only in water, when the mob is not heading home and carries no egg.
         return this.turtle.isGoingHome() || this.turtle.hasEgg()?false:this.turtle.isInWater();
      }

      @Override
      public void start() {
         int range = 512;
         int heightRange = 4;
         Random random = LivingEntity2.access$4800(this.turtle);
         // Offsets range from -512 to 512 on x and z (nextInt(1025) - 512) and from -4 to 4 on y.
         int offsetX = random.nextInt(1025) - 512;
         int offsetY = random.nextInt(9) - 4;
         int offsetZ = random.nextInt(1025) - 512;
         // Drops the vertical offset if the target would sit above sea level minus 1. For example,
         // with sea level 63 and y 62, an offset of +3 gives 65, which is above 62, so it becomes
         // 0.
         if(offsetY + this.turtle.getY() > ((WorldBase)this.turtle.dataValues[26]).getSeaLevel() - 1) {
            offsetY = 0;
         }

         BlockPos travelPos = new BlockPos(offsetX + this.turtle.getX(), offsetY + this.turtle.getY(), offsetZ + this.turtle.getZ());
         this.turtle.setTravelPos(travelPos);
         // The laying flag set here makes TurtleNavigation accept only water destinations while
         // travelling; stop() clears it.
         this.turtle.setLayingEgg(true);
         this.hasWandered = false;
      }

      @Override
      public boolean canContinueToUse() {
         return !this.turtle.getNavigation().isDone() && !this.hasWandered && !this.turtle.isGoingHome() && !this.turtle.isInLove() && !this.turtle.hasEgg();
      }

      @Override
      public void stop() {
         this.turtle.setLayingEgg(false);
         super.stop();
      }

      @Override
      public void tick() {
         if(this.turtle.getNavigation().isDone()) {
            Vec3 target = Vec3.atBottomCenterOf(this.turtle.getTravelPos());
            Vec3 wanderPos = TargetFinder.findPosTowards(this.turtle, 16, 3, target, 0.3141592741012573D);
            if(wanderPos == null) {
               wanderPos = TargetFinder.findPosAway(this.turtle, 8, 7, target);
            }

            if(wanderPos != null) {
               int blockX = MathHelper.floor(wanderPos.x);
               int blockZ = MathHelper.floor(wanderPos.z);
               int margin = 34;
               // A waypoint is dropped unless the area 34 blocks around it is loaded; a null
               // waypoint sets hasWandered, which ends the goal.
               if(!((WorldBase)this.turtle.dataValues[26]).isAreaLoaded(blockX - margin, 0, blockZ - margin, blockX + margin, 0, blockZ + margin)) {
                  wanderPos = null;
               }
            }

            if(wanderPos == null) {
               this.hasWandered = true;
               return;
            }

            this.turtle.getNavigation().moveTo(wanderPos.x, wanderPos.y, wanderPos.z, this.speed);
         }

      }
   }

   static class TemptGoal extends Goal2 {
      private final LivingEntity2 turtle;
      private Animal temptingPlayer;
      private final Set<Item> temptItems;
      private final double speed;
      /**
       * Tempting players are searched within 10 blocks, ignoring teams and including invisible
       * players.
       */
      private static final TargetSelector TEMPT_TARGETING = (new TargetSelector()).setRange(10.0D).setIgnoreTeam().setAllowInvisible();
      private int cooldown;

      TemptGoal(LivingEntity2 turtle, double speed, Item item) {
         this.turtle = turtle;
         this.speed = speed;
         this.temptItems = Sets.newHashSet(new Item[]{item});
         this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
      }

      @Override
      public boolean canUse() {
         // The cooldown counts down once per canUse call, so after stop() sets 100 the goal stays
         // off for 100 checks.
         if(this.cooldown > 0) {
            --this.cooldown;
            return false;
         } else {
            this.temptingPlayer = ((WorldBase)this.turtle.dataValues[26]).getNearestPlayer(TEMPT_TARGETING, this.turtle);
            if(this.temptingPlayer == null) {
               return false;
            } else {
               return this.isTemptItem(this.temptingPlayer.getMainHandItem()) || this.isTemptItem(this.temptingPlayer.getOffhandItem());
            }
         }
      }

      private boolean isTemptItem(ItemStack stack) {
         return this.temptItems.contains(stack.getItem());
      }

      @Override
      public boolean canContinueToUse() {
         // Each continue check repeats the full search, so the goal follows whichever qualifying
         // player is nearest at that moment and ends when none holds the item.
         return this.canUse();
      }

      @Override
      public void stop() {
         this.temptingPlayer = null;
         this.turtle.getNavigation().stop();
         this.cooldown = 100;
      }

      @Override
      public void tick() {
         this.turtle.getLookControl().lookAt(this.temptingPlayer, this.turtle.getHeadYawLimit() + 20, this.turtle.getEyeHeight());
         // 6.25 is 2.5 squared, so the mob halts within 2.5 blocks of the player.
         if(this.turtle.distanceToSqr(this.temptingPlayer) < 6.25D) {
            this.turtle.getNavigation().stop();
         } else {
            this.turtle.getNavigation().moveToEntity(this.temptingPlayer, this.speed);
         }

      }
   }

   static class TurtleNavigation extends TrackingNavigator {
      TurtleNavigation(LivingEntity2 turtle, WorldBase world) {
         super(turtle, world);
      }

      @Override
      protected PathFinder createNodeEvaluator(int maxVisitedNodes) {
         // Replaces the default node evaluator with WaterWalkNodeEvaluator, which the returned
         // PathFinder uses.
         this.nodeEvaluator = new WaterWalkNodeEvaluator();
         return new PathFinder(this.nodeEvaluator, maxVisitedNodes);
      }

      @Override
      public boolean isStableDestination(BlockPos pos) {
         // While the laying flag is set, only water blocks are stable destinations; otherwise any
         // position with a non-air block below it is.
         if(this.mob instanceof LivingEntity2 && ((LivingEntity2)this.mob).isLayingEgg()) {
            return this.level.getBlockState(pos).is(Blocks2.WATER);
         } else {
            return !this.level.getBlockState(pos.down()).isAir();
         }
      }

      @Override
      protected boolean canUpdatePath() {
         // Always true, so the path can be updated whatever the mob's state.
         return true;
      }
   }

   static class TurtleMoveControl extends EntityMover {
      private final LivingEntity2 turtle;

      TurtleMoveControl(LivingEntity2 turtle) {
         super(turtle);
         this.turtle = turtle;
      }

      @Override
      public void tick() {
         this.updateSwimming();
         // Steers only in MOVE_TO while a path is still active; otherwise speed drops to 0.
         if(this.state == MoveState.MOVE_TO && !this.turtle.getNavigation().isDone()) {
            double dx = this.targetX - this.turtle.getX();
            double dy = this.targetY - this.turtle.getY();
            double dz = this.targetZ - this.turtle.getZ();
            // The share of the distance that is vertical; for example, dx=3, dy=4, dz=0 gives 4/5
            // = 0.8.
            double verticalRatio = dy / MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
            // Converts atan2 from radians to degrees and subtracts 90 to get the yaw that faces
            // the target.
            float targetYaw = (float)(MathHelper.atan2(dz, dx) * 57.2957763671875D) - 90.0F;
            // Turns at most 90 degrees per tick.
            this.turtle.dataValues[69] = Float.valueOf(this.rotateTowards(((Float)this.turtle.dataValues[69]).floatValue(), targetYaw, 90.0F));
            Entity2 entity = this.turtle;
            float yaw = ((Float)this.turtle.dataValues[69]).floatValue();
            entity.rotationData[64] = yaw;
            float targetSpeed = (float)(this.speed * this.turtle.getAttributeValue(Attributes.MOVEMENT_SPEED));
            // Speed eases one eighth of the way to speed times MOVEMENT_SPEED; from 0 with a
            // target of 0.25, that gives 0.03125.
            this.turtle.setSpeed(MathHelper.lerp(0.125F, this.turtle.getSpeed(), targetSpeed));
            // The vertical push is speed × ratio × 0.1, so steep targets lift or drop the mob
            // faster.
            this.turtle.setDeltaMovement(this.turtle.getDeltaMovement().add(0.0D, this.turtle.getSpeed() * verticalRatio * 0.1D, 0.0D));
         } else {
            this.turtle.setSpeed(0.0F);
         }

      }

      private void updateSwimming() {
         if(this.turtle.isInWater()) {
            // This buoyancy matches travel()'s 0.005 sink, so the two cancel when both apply.
            this.turtle.setDeltaMovement(this.turtle.getDeltaMovement().add(0.0D, 0.005D, 0.0D));
            if(!this.turtle.getHomePos().withinDistance(this.turtle.blockPosition(), 16.0D)) {
               // More than 16 blocks from home, speed is halved with a floor of 0.08.
               this.turtle.setSpeed(Math.max(this.turtle.getSpeed() / 2.0F, 0.08F));
            }

            if(this.turtle.isBaby()) {
               // Babies are slowed again to a third, with a floor of 0.06. For example, 0.3 far
               // from home becomes 0.15, then max(0.05, 0.06) = 0.06.
               this.turtle.setSpeed(Math.max(this.turtle.getSpeed() / 3.0F, 0.06F));
            }
         } else if(LivingEntity2.access$4900(this.turtle)) {
            this.turtle.setSpeed(Math.max(this.turtle.getSpeed() / 2.0F, 0.06F));
         }

      }
   }

   static class WanderGoal extends StrollGoal {
      private final LivingEntity2 turtle;

      WanderGoal(LivingEntity2 turtle, double speed, int interval) {
         // Passes an interval of 100 to the stroll goal.
         super(turtle, speed, interval);
         this.turtle = turtle;
      }

      @Override
      public boolean canUse() {
         // Wanders only on land, when the mob is not heading home and carries no egg.
         return !this.mob.isInWater() && !this.turtle.isGoingHome() && !this.turtle.hasEgg()?super.canUse():false;
      }
   }
}
