/*
 * Slime mob whose size, kept in synced data under SIZE, sets its hitbox, health, speed, damage,
 * sounds, loot and death split. Movement goes through the nested SlimeMoveControl: the goals
 * registered in initBehavior only set its heading or speed, and the control turns these into timed
 * hops. updateAiStep animates the squish on landing and takeoff. finalizeSpawn picks a
 * power-of-two size, and saved data stores the size minus one.
 */
package game.entity;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;

public class Slime extends LivingEntity4 implements LecternMarker {
   /**
    * squish eases halfway toward squishTarget on each AI step; squishTarget is set to -0.5 on
    * landing or 1 on takeoff and is then multiplied by 0.6 every step.
    */
   public float squishTarget;
   public float prevSquish;
   public float squish;
   private boolean wasOnGround;
   /**
    * Defined as 1 in registerData and written by setSize; onSyncedDataUpdated reacts when this key
    * changes.
    */
   private static final EntityDataKey<Integer> SIZE = SynchedEntityData.defineId(Slime.class, PacketCodecs.integer);

   public Slime(EntityType<? extends Slime> type, WorldBase world) {
      super(type, world);
      this.moveControl = new Slime.SlimeMoveControl(this);
   }

   protected void decaySquish() {
      this.squishTarget *= 0.6F;
   }

   float getSoundPitch() {
      // Base pitch is 1.4 for small slimes and 0.8 otherwise, times a random spread between 0.8
      // and 1.2.
      float f = this.isSmall() ? 1.4F : 0.8F;
      return ((((Random) this.slots[14]).nextFloat() - ((Random) this.slots[14]).nextFloat()) * 0.2F + 1.0F) * f;
   }

   public int getSize() {
      return ((SynchedEntityData) this.slots[9]).get(SIZE);
   }

   protected CommandArgumentType getParticleType() {
      return CodecHolder.SLIME;
   }

   @Override
   public void updateAiStep() {
      // Squish is eased before the parent step runs, and prevSquish ends up equal to the new
      // value.
      this.squish += (this.squishTarget - this.squish) * 0.5F;
      this.prevSquish = this.squish;
      super.updateAiStep();
      // A landing is the Boolean in slots[72] turning true while wasOnGround, which holds the
      // value from the previous call, was false.
      if ((Boolean) this.slots[72] && !this.wasOnGround) {
         int i = this.getSize();

         // Spawns size × 8 particles at random angles, each between size × 0.25 and size × 0.5
         // away; a size 2 slime gives 16 particles 0.5 to 1.0 blocks out.
         for(int j = 0; j < i * 8; ++j) {
            float f = ((Random) this.slots[14]).nextFloat() * ((float)Math.PI * 2F);
            float f1 = ((Random) this.slots[14]).nextFloat() * 0.5F + 0.5F;
            float f2 = MathHelper.sin(f) * (float)i * 0.5F * f1;
            float f3 = MathHelper.cos(f) * (float)i * 0.5F * f1;
            ((WorldBase) this.slots[26]).addAlwaysVisibleParticle(this.getParticleType(), this.getX() + (double)f2, this.getY(), this.getZ() + (double)f3, 0.0D, 0.0D, 0.0D);
         }

         this.playSound(this.getLandSound(), this.getSoundVolume(), ((((Random) this.slots[14]).nextFloat() - ((Random) this.slots[14]).nextFloat()) * 0.2F + 1.0F) / 0.8F);
         this.squishTarget = -0.5F;
      } else if (!(Boolean) this.slots[72] && this.wasOnGround) {
         this.squishTarget = 1.0F;
      }

      this.wasOnGround = (Boolean) this.slots[72];
      this.decaySquish();
   }

   @Override
   protected ResourceHolder getAmbientSound() {
      return this.isSmall() ? SoundEvents.SMALL_AMBIENT : SoundEvents.BIG_AMBIENT;
   }

   @Override
   public void onPlayerCollision(Animal player) {
      // Only slimes that are not small and report isActive hurt a player on contact; small slimes
      // never do.
      if (this.isMobIdle()) {
         this.attackTarget(player);
      }

   }

   @Override
   public void onEntityCollision(Entity entity) {
      super.onEntityCollision(entity);
      if (entity instanceof GolemEntity && this.isMobIdle()) {
         this.attackTarget((Entity2)entity);
      }

   }

   @Override
   public EntityDimensions getDimensions(Pose pose) {
      // The hitbox scales linearly with size, so size 4 gives 0.255 × 4 = 1.02 times the base
      // dimensions.
      return super.getDimensions(pose).scale(0.255F * (float)this.getSize());
   }

   @Override
   public int getHeadPitchLimit() {
      return 0;
   }

   @Override
   protected void registerData() {
      super.registerData();
      ((SynchedEntityData) this.slots[9]).define(SIZE, 1);
   }

   @Override
   protected ResourceLocation createLootTable() {
      // Size 1 uses the type's default loot table; every other size uses LootTableIds.SLIME.
      return this.getSize() == 1 ? this.getType().getDefaultLootTable() : LootTableIds.SLIME;
   }

   /**
    * Example: size 4 gives max health 16, movement speed 0.2 + 0.4 = 0.6 and attack damage 4.
    * Health is refilled only when resetHealth is true.
    */
   protected void setSize(int size, boolean resetHealth) {
      ((SynchedEntityData) this.slots[9]).set(SIZE, size);
      this.refreshDimensions();
      this.refreshPosition();
      this.getAttribute(Attributes.MAX_HEALTH).setBaseValue((double)(size * size));
      this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue((double)(0.2F + 0.1F * (float)size));
      this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue((double)size);
      if (resetHealth) {
         this.setHealth(this.getMaxHealth());
      }

      this.forcedLoot = size;
   }

   @Override
   public void writeExtraData(CompoundTag tag) {
      super.writeExtraData(tag);
      // The saved size is one less than the live size, and readExtraData adds the one back.
      tag.putInt("Size", this.getSize() - 1);
      tag.putBoolean("wasOnGround", this.wasOnGround);
   }

   @Override
   protected boolean isEnraged() {
      return this.getSize() > 0;
   }

   protected ResourceHolder getLandSound() {
      return this.isSmall() ? SoundEvents.SMALL_LAND : SoundEvents.BIG_LAND;
   }

   @Override
   protected ResourceHolder getHurtSound(DamageSource source) {
      return this.isSmall() ? SoundEvents.SMALL_HURT : SoundEvents.BIG_HURT;
   }

   public boolean isSmall() {
      return this.getSize() <= 1;
   }

   /**
    * Keeps the slime facing its target for up to 300 checks and steers SlimeMoveControl with the
    * current slots[69] value.
    */
   static class SlimeAttackGoal extends Goal2 {
      private int attackTimer;
      private final Slime slime;

      public SlimeAttackGoal(Slime slime) {
         this.slime = slime;
         this.setFlags(EnumSet.of(Goal2.Flag.LOOK));
      }

      @Override
      public boolean canUse() {
         Entity2 livingentity = this.slime.getTarget();
         if (livingentity == null) {
            return false;
         } else if (!livingentity.isAlive()) {
            return false;
         } else {
            // Rejects Animals whose abilities are invulnerable. SlimeMoveControl is required
            // because tick casts the move control to it.
            return livingentity instanceof Animal && ((Abilities) ((Animal) livingentity).flags[5]).invulnerable ? false : this.slime.getMoveControl() instanceof Slime.SlimeMoveControl;
         }
      }

      @Override
      public void start() {
         this.attackTimer = 300;
         super.start();
      }

      @Override
      public boolean canContinueToUse() {
         Entity2 livingentity = this.slime.getTarget();
         if (livingentity == null) {
            return false;
         } else if (!livingentity.isAlive()) {
            return false;
         } else if (livingentity instanceof Animal && ((Abilities) ((Animal) livingentity).flags[5]).invulnerable) {
            return false;
         } else {
            // Pre-decrement: starting from 300, the goal continues for 299 checks and then ends.
            return --this.attackTimer > 0;
         }
      }

      @Override
      public void tick() {
         // Turns toward the target, then passes the resulting slots[69] value and the isMobIdle
         // result to SlimeMoveControl; the second value cuts the jump delay to a third.
         this.slime.lookAt(this.slime.getTarget(), 10.0F, 10.0F);
         ((Slime.SlimeMoveControl)this.slime.getMoveControl()).setDirection((Float) this.slime.slots[69], this.slime.isMobIdle());
      }
   }

   /**
    * True only for slimes of size 2 or more that are also isActive; it gates contact attacks and
    * faster hopping.
    */
   protected boolean isMobIdle() {
      return !this.isSmall() && this.isActive();
   }

   @Override
   protected float getSoundVolume() {
      return 0.4F * (float)this.getSize();
   }

   protected float getAttackDamage() {
      return (float)this.getAttributeValue(Attributes.ATTACK_DAMAGE);
   }

   @Override
   public Marker4 finalizeSpawn(WorldView world, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnData, CompoundTag tag) {
      // Rolls 0 to 2, and a roll below 2 is bumped with chance 0.5 × the special multiplier; size
      // is 1 << i, so 1, 2 or 4. Example: a roll of 1 bumped to 2 gives size 4 with full health.
      int i = ((Random)this.slots[14]).nextInt(3);
      if (i < 2 && ((Random)this.slots[14]).nextFloat() < 0.5F * difficulty.getSpecialMultiplier()) {
         ++i;
      }

      int j = 1 << i;
      this.setSize(j, true);
      return super.finalizeSpawn(world, difficulty, spawnType, spawnData, tag);
   }

   protected boolean isLarge() {
      return this.getSize() > 0;
   }

   @Override
   public EntityType<? extends Slime> getType() {
      return (EntityType<? extends Slime>)super.getType();
   }

   @Override
   public void refreshPosition() {
      // Coordinates are saved before the parent refresh and restored afterwards, so resizing
      // leaves the position unchanged.
      double d0 = this.getX();
      double d1 = this.getY();
      double d2 = this.getZ();
      super.refreshPosition();
      this.setPos(d0, d1, d2);
   }

   protected int getJumpDelay() {
      return ((Random)this.slots[14]).nextInt(20) + 10;
   }

   public static boolean checkSlimeSpawnRules(EntityType<Slime> type, WorldView world, SpawnType spawnType, BlockPos pos, Random random) {
      // A world whose getChunkPosition returns Difficulty.PEACEFUL never allows a spawn.
      if (world.getChunkPosition() == Difficulty.PEACEFUL) {
         return false;
      } else if (Objects.equals(world.getBiomeKey(pos), Optional.of(BiomeKeys.swamp)) && pos.getY() > 50 && pos.getY() < 70 && random.nextFloat() < 0.5F && random.nextFloat() < world.getMoonBrightness() && world.getLightLevel(pos) <= random.nextInt(8)) {
         return checkSpawnRules(type, world, spawnType, pos, random);
      } else if (!(world instanceof GeneratorLevel)) {
         return false;
      } else {
         ChunkPos chunkpos = new ChunkPos(pos);
         // one in ten chunks is picked by a random seeded from the chunk position
         boolean flag = WorldgenRandom.getSlimeChunkRandom(chunkpos.chunkX, chunkpos.chunkZ, ((GeneratorLevel)world).getGameTime(), 987234911L).nextInt(10) == 0;
         // Besides the chunk pick, a separate 1-in-10 roll and y below 40 are needed before the
         // shared spawn rules run.
         if (random.nextInt(10) == 0 && flag && pos.getY() < 40) {
            return checkSpawnRules(type, world, spawnType, pos, random);
         } else {
            return false;
         }
      }
   }

   @Override
   public void splitOnDeath() {
      int i = this.getSize();
      // Splitting happens only on the server, for sizes above 1, once the slime is dead;
      // super.splitOnDeath runs in every case.
      if (!((WorldBase) this.slots[26]).isClientSide && i > 1 && this.isDead()) {
         TextComponent itextcomponent = this.getCustomName();
         boolean flag = this.isNoAi();
         // Makes 2 to 4 children at half size, using integer division, spread by size / 4.
         // Example: size 4 gives f = 1 and children of size 2 at offsets (-0.5,-0.5), (0.5,-0.5),
         // (-0.5,0.5) and (0.5,0.5).
         float f = (float)i / 4.0F;
         int j = i / 2;
         int k = 2 + ((Random)this.slots[14]).nextInt(3);

         for(int l = 0; l < k; ++l) {
            float f1 = ((float)(l % 2) - 0.5F) * f;
            float f2 = ((float)(l / 2) - 0.5F) * f;
            Slime slimeentity = this.getType().create2((WorldBase) this.slots[26]);
            // Each child copies persistence, custom name, no-AI flag and name visibility, and is
            // placed 0.5 above the parent with a random heading.
            if (this.isPersistent()) {
               slimeentity.setPersistent();
            }

            slimeentity.setCustomName(itextcomponent);
            slimeentity.setNoAI(flag);
            slimeentity.setCustomNameVisible(this.isCustomNameVisible());
            slimeentity.setSize(j, true);
            slimeentity.moveTo(this.getX() + (double)f1, this.getY() + 0.5D, this.getZ() + (double)f2, ((Random)this.slots[14]).nextFloat() * 360.0F, 0.0F);
            ((WorldBase) this.slots[26]).addFreshEntity(slimeentity);
         }
      }

      super.splitOnDeath();
   }

   @Override
   public void onSyncedDataUpdated(EntityDataKey<?> key) {
      // On a size change the position is refreshed, values[20] is copied into slots[69] and
      // values[64], and a moving slime has a 1-in-20 chance to play the squish sound.
      if (SIZE.equals(key)) {
         this.refreshPosition();
         this.slots[69] = (Float) this.values[20];
         this.values[64] = (Float) this.values[20];
         if (this.isMoving() && ((Random)this.slots[14]).nextInt(20) == 0) {
            this.playSquishSound();
         }
      }

      super.onSyncedDataUpdated(key);
   }

   @Override
   protected void initBehavior() {
      // Each of these goals only sets the heading or speed of SlimeMoveControl.
      this.goalSelector.addGoal(1, new Slime.SlimeFloatGoal(this));
      this.goalSelector.addGoal(2, new Slime.SlimeAttackGoal(this));
      this.goalSelector.addGoal(3, new Slime.SlimeRandomLookGoal(this));
      this.goalSelector.addGoal(5, new Slime.SlimeRandomJumpGoal(this));
      // Animals are only targeted within 4 blocks vertically.
      this.targetSelector.addGoal(1, new TargetNearestGoal<>(this, Animal.class, 10, true, false, (target) -> {
         return Math.abs(target.getY() - this.getY()) <= 4.0D;
      }));
      this.targetSelector.addGoal(3, new TargetNearestGoal<>(this, GolemEntity.class, true));
   }

   @Override
   public void readExtraData(CompoundTag tag) {
      // A negative saved size is clamped to 0, so a loaded slime has a size of at least 1; health
      // is not reset here.
      int i = tag.getInt("Size");
      if (i < 0) {
         i = 0;
      }

      this.setSize(i + 1, false);
      super.readExtraData(tag);
      this.wasOnGround = tag.getBoolean("wasOnGround");
   }

   protected ResourceHolder resetCooldownTimer() {
      return this.isSmall() ? SoundEvents.SMALL_DEATH : SoundEvents.BIG_DEATH;
   }

   protected void attackTarget(Entity2 target) {
      if (this.isAlive()) {
         int i = this.getSize();
         // Squared distance is compared with (0.6 × size)², so a size 4 slime reaches 2.4 blocks;
         // the sound and enchantments apply only if canHitTarget passes and hurt succeeds.
         if (this.distanceSqr(target) < 0.6 * i * 0.6 * i && this.canHitTarget(target) && target.hurt(DamageSource.mobMeleeAttack(this), this.getAttackDamage())) {
            this.playSound(SoundEvents.ATTACK, 1.0F, (((Random)this.slots[14]).nextFloat() - ((Random)this.slots[14]).nextFloat()) * 0.2F + 1.0F);
            applyDamageEnchantments(this, target);
         }
      }

   }

   @Override
   protected float getStandingEyeHeight(Pose pose, EntityDimensions dimensions) {
      return 0.625F * dimensions.height;
   }

   @Override
   protected void setPos() {
      // Replaces vertical motion with getJumpPower, keeps horizontal motion and sets slots[64] to
      // true.
      Vec3 vec3d = this.getDeltaMovement();
      this.setDeltaMovement(vec3d.x, (double) this.getJumpPower(), vec3d.z);
      Boolean flag = true;
      this.slots[64] = flag;
   }

   /**
    * Goals must call setSpeed every tick, because each tick drops the MOVE_TO state back to WAIT.
    */
   static class SlimeMoveControl extends EntityMover {
      private float targetYaw;
      private int jumpDelay;
      private final Slime slime;
      private boolean isBig;

      public SlimeMoveControl(Slime slime) {
         super(slime);
         this.slime = slime;
         this.targetYaw = 180.0F * (Float) slime.slots[69] / (float)Math.PI;
      }

      public void setDirection(float targetYaw, boolean isBig) {
         this.targetYaw = targetYaw;
         this.isBig = isBig;
      }

      public void setSpeed(double speed) {
         this.speed = speed;
         this.state = MoveState.MOVE_TO;
      }

      @Override
      public void tick() {
         // Rotates slots[69] toward targetYaw with a limit of 90 and mirrors the result into
         // values[20] and values[64].
         this.mob.slots[69] = this.rotateTowards((Float) this.mob.slots[69], this.targetYaw, 90.0F);
         this.mob.values[20] = (Float) this.mob.slots[69];
         this.mob.values[64] = (Float) this.mob.slots[69];
         if (this.state != MoveState.MOVE_TO) {
            this.mob.setMoveSpeed(0.0F);
         } else {
            this.state = MoveState.WAIT;
            if (this.mob.isOnGround()) {
               this.mob.updateMovement((float)(this.speed * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
               // Post-decrement: the hop fires once the counter is at 0 or below, then a new delay
               // of 10 to 29 is drawn, or 3 to 9 when isBig is set.
               if (this.jumpDelay-- <= 0) {
                  this.jumpDelay = this.slime.getJumpDelay();
                  if (this.isBig) {
                     this.jumpDelay /= 3;
                  }

                  this.slime.getLookControl().jump();
                  if (this.slime.isLarge()) {
                     this.slime.playSound(this.slime.resetCooldownTimer(), this.slime.getSoundVolume(), this.slime.getSoundPitch());
                  }
               } else {
                  // On the ground between hops, values[38], values[5] and the movement speed are
                  // zeroed.
                  this.slime.values[38] = 0.0F;
                  this.slime.values[5] = 0.0F;
                  this.mob.updateMovement(0.0F);
               }
            } else {
               // When isOnGround is false, the scaled speed is applied every tick with no hop
               // timer.
               this.mob.updateMovement((float)(this.speed * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
            }

         }
      }
   }

   static class SlimeFloatGoal extends Goal2 {
      private final Slime slime;

      public SlimeFloatGoal(Slime slime) {
         this.slime = slime;
         this.setFlags(EnumSet.of(Goal2.Flag.JUMP, Goal2.Flag.MOVE));
         slime.getBodyControl().setCanFloat(true);
      }

      @Override
      public boolean canUse() {
         return (this.slime.isMoving() || this.slime.isInWater()) && this.slime.getMoveControl() instanceof Slime.SlimeMoveControl;
      }

      @Override
      public void tick() {
         // Jumps with an 80% chance per tick while the goal runs, then requests speed 1.2.
         if (this.slime.getRandom().nextFloat() < 0.8F) {
            this.slime.getLookControl().jump();
         }

         ((Slime.SlimeMoveControl)this.slime.getMoveControl()).setSpeed(1.2D);
      }
   }

   static class SlimeRandomJumpGoal extends Goal2 {
      private final Slime slime;

      public SlimeRandomJumpGoal(Slime slime) {
         this.slime = slime;
         this.setFlags(EnumSet.of(Goal2.Flag.JUMP, Goal2.Flag.MOVE));
      }

      @Override
      public boolean canUse() {
         return !this.slime.isPathing();
      }

      @Override
      public void tick() {
         ((Slime.SlimeMoveControl)this.slime.getMoveControl()).setSpeed(1.0D);
      }
   }

   static class SlimeRandomLookGoal extends Goal2 {
      private final Slime slime;
      private int lookTime;
      private float targetYaw;

      public SlimeRandomLookGoal(Slime slime) {
         this.slime = slime;
         this.setFlags(EnumSet.of(Goal2.Flag.LOOK));
      }

      @Override
      public boolean canUse() {
         // Runs only without a target, and only when slots[72] is set, the slime isMoving, is in
         // water or has levitation.
         return this.slime.getTarget() == null && ((Boolean) this.slime.slots[72] || this.slime.isMoving() || this.slime.isInWater() || this.slime.hasEffect(MobEffects.LEVITATION)) && this.slime.getMoveControl() instanceof Slime.SlimeMoveControl;
      }

      @Override
      public void tick() {
         if (--this.lookTime <= 0) {
            // Picks a new random heading from 0 to 359 every 40 to 99 ticks.
            this.lookTime = 40 + this.slime.getRandom().nextInt(60);
            this.targetYaw = (float)this.slime.getRandom().nextInt(360);
         }

         ((Slime.SlimeMoveControl)this.slime.getMoveControl()).setDirection(this.targetYaw, false);
      }
   }
}
