/*
 * Fishing hook projectile owned by an Animal and driven by tick. It flies until it either hooks an
 * entity (HOOKED_IN_ENTITY) or reaches water (BOBBING). While bobbing, updateBobberWater on the
 * server counts down fishTimer, then biteTime, then biteWarmup to make a bite. The hooked entity
 * and the bite flag reach clients through two synced data keys, and onTrackedDataSet copies them
 * back into hookedEntity and inWater. reelIn reads that state to pull the entity or roll fishing
 * loot, then detaches the hook. The owner's slots[27] points at this hook while it is attached.
 */
package game.entity;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FishingBobberEntity extends OwnedProjectile {
   /**
    * Set true by the server when a bite window opens and false when it closes. Clients read it
    * into inWater.
    */
   private static final EntityDataKey<Boolean> inWaterParam;
   /**
    * Always zero or more. Each point cuts 100 ticks from every newly drawn fishTimer.
    */
   private final int luck;
   private boolean inWater;
   /**
    * Wait countdown, reduced by the step i of updateBobberWater rather than by one per tick. When
    * it reaches zero or below, an approach (biteTime) is drawn.
    */
   private int fishTimer;
   /**
    * Direction in degrees of the approaching fish's particle trail. It random-walks while biteTime
    * runs.
    */
   private float angle;
   /**
    * Approach countdown. The trail is drawn biteTime * 0.1 blocks from the hook.
    */
   private int biteTime;
   /**
    * Always zero or more. It is added to the owner's luck for the loot roll in reelIn.
    */
   private final int lure;
   /**
    * Reseeded at the start of every tick from the UUID's low bits XOR the world seed. Its draws
    * within a tick therefore repeat for a given hook and world.
    */
   private final Random random = new Random();
   /**
    * Kept in 0..10. It rises by one on each bobbing tick out of water and falls by one in water.
    * At 10, openWater turns false during a bite phase.
    */
   private int timeInWater;
   private FishingBobberEntity.State state = FishingBobberEntity.State.FLYING;
   /**
    * Ticks left, 20 to 40, in which reelIn rolls loot. It drops by exactly one per call, whatever
    * the step i is.
    */
   private int biteWarmup;
   /**
    * Counts consecutive ticks with the fields[72] flag set. At 1200 the hook detaches.
    */
   private int outOfWaterTicks;

    private Entity hookedEntity;
   /**
    * Holds the hooked entity's id plus one, so the default 0 means no entity.
    */
   private static final EntityDataKey<Integer> DATA_HOOKED_ENTITY = SynchedEntityData.defineId(FishingBobberEntity.class, PacketCodecs.integer);
   private boolean openWater = true;

   // defined after DATA_HOOKED_ENTITY so the synced data ids keep their order
   static {
      inWaterParam = SynchedEntityData.defineId(FishingBobberEntity.class, PacketCodecs.bool);
   }

    /**
     * Needs hookedEntity to be non-null. The +1 keeps an entity with id 0 apart from "none".
     */
    private void syncHookedEntity() {
      getEntityData().set(DATA_HOOKED_ENTITY, hookedEntity.getId() + 1);
    }

   @Override
   public void handleStatus(byte id) {
      // Status 31 is the byte reelIn broadcasts after it has already pulled the entity on the
      // server. Only the client whose local player is the one hooked repeats the pull.
      if (id == 31 && ((WorldBase) fields[26]).isClientSide && hookedEntity instanceof Animal && ((Animal)hookedEntity).isLocalPlayer()) {
         this.pullHookedEntity();
      }

      super.handleStatus(id);
   }

    @Override
    protected boolean isCollidable() {
        return false;
    }

    public boolean checkLeftOwner() {
      return this.inWater;
   }

   private FishingBobberEntity(WorldBase pLevel, Animal pPlayer, int pLucky, int pLure) {
      super(EntityType.FISHING_BOBBER, pLevel);
      // Both counts are clamped to zero or more. pLucky is stored in lure, which feeds loot luck,
      // and pLure in luck, which shortens fishTimer.
      fields[55] = true;
      this.setOwner(pPlayer);
      pPlayer.slots[27] = this;
      this.lure = Math.max(0, pLucky);
      this.luck = Math.max(0, pLure);
   }

   /**
    * Bite state machine, run on the server on each bobbing tick in water. The step i starts at 1
    * and gains one with 25% chance when the block above is empty. It loses one with 50% chance
    * when that block is not water, so it ends at 0, 1 or 2. The phases are checked in order:
    * warmup, approach, wait, then drawing a new wait.
    */
   private void updateBobberWater(BlockPos pFishingHookPos) {
      ServerWorld serverWorld = (ServerWorld) fields[26];
      int i = 1;
      BlockPos blockpos = pFishingHookPos.up();
      if (((Random) fields[14]).nextFloat() < 0.25F && ((WorldBase) fields[26]).isEmptyBlock(blockpos)) {
         ++i;
      }

      if (((Random) fields[14]).nextFloat() < 0.5F && !((WorldBase) fields[26]).isWaterAt(blockpos)) {
         --i;
      }

      // During the bite window nothing else advances. When it expires, all timers reset and
      // clients are told the bite is over, so the next call draws a fresh wait.
      if (this.biteWarmup > 0) {
         --this.biteWarmup;
         if (this.biteWarmup <= 0) {
            this.fishTimer = 0;
            this.biteTime = 0;
            this.getEntityData().set(inWaterParam, false);
         }
      } else if (this.biteTime > 0) {
         // Because the step is i, the approach stalls whenever i is 0.
         this.biteTime -= i;
         if (this.biteTime > 0) {
            this.angle = (float)((double)this.angle + ((Random) fields[14]).nextGaussian() * 4.0D);
            // The angle is converted from degrees to radians. The trail point lies biteTime * 0.1
            // blocks out in that direction, so biteTime 40 puts it 4 blocks away, and it closes in
            // as the countdown runs.
            float f1 = this.angle * 0.017453292F;
            float f = MathHelper.sin(f1);
            float f2 = MathHelper.cos(f1);
            double d0 = this.getX() + f * (float)this.biteTime * 0.1F;
            double d1 = MathHelper.floor(this.getY()) + 1.0F;
            double d2 = this.getZ() + f2 * (float)this.biteTime * 0.1F;
            // The block at the hook's own level under the trail point must be water, or no
            // particles appear.
            BlockStateImpl blockstate = serverWorld.getBlockState(new BlockPos(d0, d1 - 1.0D, d2));
            if (blockstate.isSameBlock(Blocks2.WATER)) {
               if (((Random) fields[14]).nextFloat() < 0.15F) {
                  serverWorld.addParticle(CodecHolder.BUBBLE, d0, d1 - (double)0.1F, d2, 1, f, 0.1D, f2, 0.0D);
               }

               float f3 = f * 0.04F;
               float f4 = f2 * 0.04F;
               serverWorld.addParticle(CodecHolder.WATER_SPLASH, d0, d1, d2, 0, f4, 0.01D, -f3, 1.0D);
               serverWorld.addParticle(CodecHolder.WATER_SPLASH, d0, d1, d2, 0, -f4, 0.01D, f3, 1.0D);
            }
         } else {
            // The approach is finished. The code splashes, opens a 20 to 40 tick bite window and
            // syncs the flag that sinks the hook on clients.
            this.playSound(SoundEvents.FISHING_SPLASH, 0.25F, 1.0F + (((Random) fields[14]).nextFloat() - ((Random) fields[14]).nextFloat()) * 0.4F);
            double d3 = this.getY() + 0.5D;
            serverWorld.addParticle(CodecHolder.BUBBLE, this.getX(), d3, this.getZ(), (int)(1.0F + this.randomFloat() * 20.0F), this.randomFloat(), 0.0D, this.randomFloat(), (double)0.2F);
            serverWorld.addParticle(CodecHolder.WATER_SPLASH, this.getX(), d3, this.getZ(), (int)(1.0F + this.randomFloat() * 20.0F), this.randomFloat(), 0.0D, this.randomFloat(), (double)0.2F);
            this.biteWarmup = MathHelper.randomBetweenInclusive((Random) fields[14], 20, 40);
            this.getEntityData().set(inWaterParam, true);
         }
      } else if (this.fishTimer > 0) {
         this.fishTimer -= i;
         float f5 = 0.15F;
         // Particle chance grows as the wait nears zero. From a base of 0.15, fishTimer 50 gives
         // 0.25, 30 gives 0.15 + 10 * 0.02 = 0.35, and 10 gives 0.15 + 10 * 0.05 = 0.65.
         if (this.fishTimer < 20) {
            f5 += (20 - this.fishTimer) * 0.05;
         } else if (this.fishTimer < 40) {
            f5 += (40 - this.fishTimer) * 0.02;
         } else if (this.fishTimer < 60) {
            f5 += (60 - this.fishTimer) * 0.01;
         }

         if (((Random) fields[14]).nextFloat() < f5) {
            // Ambient particles appear in a random direction 2.5 to 6 blocks out, since 25 to 60
            // is scaled by 0.1.
            float f6 = MathHelper.randomBetween((Random) fields[14], 0.0F, 360.0F) * 0.017453292F;
            float f7 = MathHelper.randomBetween((Random) fields[14], 25.0F, 60.0F);
            double d4 = this.getX() + (double)(MathHelper.sin(f6) * f7 * 0.1F);
            double d5 = MathHelper.floor(this.getY()) + 1.0F;
            double d6 = this.getZ() + (double)(MathHelper.cos(f6) * f7 * 0.1F);
            BlockStateImpl blockstate1 = serverWorld.getBlockState(new BlockPos(d4, d5 - 1.0D, d6));
            if (blockstate1.isSameBlock(Blocks2.WATER)) {
               serverWorld.addParticle(CodecHolder.FISHING, d4, d5, d6, 2 + ((Random) fields[14]).nextInt(2), 0.10000000149011612D, (double)0.0F, 0.10000000149011612D, 0.0D);
            }
         }

         if (this.fishTimer <= 0) {
            // The wait is over. The code picks an approach direction and an approach length of 20
            // to 80.
            this.angle = MathHelper.randomBetween((Random) fields[14], 0.0F, 360.0F);
            this.biteTime = MathHelper.randomBetweenInclusive((Random) fields[14], 20, 80);
         }
      } else {
         // A fresh wait is 100 to 600 minus 100 per luck point. For example, a draw of 300 with
         // luck 2 becomes 100.
         this.fishTimer = MathHelper.randomBetweenInclusive((Random) fields[14], 100, 600);
         this.fishTimer -= this.luck * 20 * 5;
      }

   }

   public boolean isOpenWater() {
      return this.openWater;
   }

   protected void pullHookedEntity() {
      Entity owner = getOwner();
      if (owner != null) {
         Vec3 vec3 = (new Vec3(owner.getX() - this.getX(), owner.getY() - this.getY(), owner.getZ() - this.getZ())).scale(0.1D);
         hookedEntity.setDeltaMovement(hookedEntity.getDeltaMovement().add(vec3));
      }
   }


   /**
    * Classifies every block in the box. The reduce keeps a class only while each pair agrees, so
    * any mix, and an empty box through orElse, gives INVALID.
    */
   private FishingBobberEntity.WaterPosition getWaterStateInBox(BlockPos pFrom, BlockPos pTo) {
      return BlockPos.getAllInBox(pFrom, pTo).map(this::getWaterStateAt).reduce((first, second) -> {
         return first == second ? first : FishingBobberEntity.WaterPosition.INVALID;
      }).orElse(FishingBobberEntity.WaterPosition.INVALID);
   }


   @Override
   protected void onHitBlock(BlockCacheResult pResult) {
      super.onHitBlock(pResult);
      // Keeps the current direction but rescales the unit vector by the value
      // pResult.getDirection(this) returns.
      this.setDeltaMovement(this.getDeltaMovement().normalize().scale(pResult.getDirection(this)));
   }

   /**
    * Nothing is read back from saves. addAdditionalSaveData writes nothing either.
    */
   @Override
   public void readAdditionalSaveData(CompoundTag pCompound) {
   }

   public FishingBobberEntity(Animal pPlayer, WorldBase pLevel, int pLucky, int pLure) {
      this(pLevel, pPlayer, pLucky, pLure);
      // The two angles in degrees come from the owner's fields[68] and fields[69]. The hook starts
      // at the owner's eye height, shifted 0.3 blocks along the rotated offset.
      float f = (Float) pPlayer.fields[68];
      float f1 = (Float) pPlayer.fields[69];
      float f2 = MathHelper.cos(-f1 * ((float)Math.PI / 180F) - (float)Math.PI);
      float f3 = MathHelper.sin(-f1 * ((float)Math.PI / 180F) - (float)Math.PI);
      float f4 = -MathHelper.cos(-f * ((float)Math.PI / 180F));
      float f5 = MathHelper.sin(-f * ((float)Math.PI / 180F));
      double d0 = pPlayer.getX() - (double)f3 * 0.3D;
      double d1 = pPlayer.getEyeY();
      double d2 = pPlayer.getZ() - (double)f2 * 0.3D;
      this.moveTo(d0, d1, d2, f1, f);
      // The horizontal part (-f3, -f2) has length 1, and the vertical part is -(f5/f4) clamped to
      // ±5. Each axis is scaled by 0.6/length + 0.5 with tiny Gaussian noise. A level throw has
      // length 1, so its scale is about 1.1.
      Vec3 vec3 = new Vec3((double)(-f3), (double)MathHelper.clamp(-(f5 / f4), -5.0F, 5.0F), (double)(-f2));
      double d3 = vec3.length();
      vec3 = vec3.multiply(0.6D / d3 + 0.5D + ((Random) fields[14]).nextGaussian() * 0.0045D, 0.6D / d3 + 0.5D + ((Random) fields[14]).nextGaussian() * 0.0045D, 0.6D / d3 + 0.5D + ((Random) fields[14]).nextGaussian() * 0.0045D);
      this.setDeltaMovement(vec3);
      // The angles are recomputed in degrees from the actual velocity with atan2, then copied into
      // fields[27] and fields[8].
      fields[69] = (float)(MathHelper.atan2(vec3.x, vec3.z) * (double)(180F / (float)Math.PI));
      fields[68] = (float)(MathHelper.atan2(vec3.y, MathHelper.sqrt(horizontalDistanceSqr(vec3))) * (double)(180F / (float)Math.PI));
      fields[27] = ((Float) fields[69]).floatValue();
      fields[8] = ((Float) fields[68]).floatValue();
   }

   /**
    * Scans four 5x5 layers from y-1 to y+2. Each layer must be uniform, and the pattern must be
    * one or more INSIDE_WATER layers followed only by ABOVE_WATER layers. For example, water,
    * water, air, air passes, while water, air, water fails, and so does a bottom layer of air.
    */
   private boolean isOpenWaterAt(BlockPos pPos) {
      FishingBobberEntity.WaterPosition previous = FishingBobberEntity.WaterPosition.INVALID;

      for(int i = -1; i <= 2; ++i) {
         FishingBobberEntity.WaterPosition current = this.getWaterStateInBox(pPos.add(-2, i, -2), pPos.add(2, i, 2));
         switch (current) {
            case INVALID:
               return false;
            case ABOVE_WATER:
               if (previous == FishingBobberEntity.WaterPosition.INVALID) {
                  return false;
               }
               break;
            case INSIDE_WATER:
               if (previous == FishingBobberEntity.WaterPosition.ABOVE_WATER) {
                  return false;
               }
         }

         previous = current;
      }

      return true;
   }


   /**
    * Empty override, so calls through this method leave position and rotation unchanged.
    */
   @Override
   public void setPositionAndRotation(double pX, double pY, double pZ, float pYaw, float pPitch, int pPosRotationIncrements, boolean pTeleport) {
   }

   /**
    * Detaches and returns true when the owner's fields[18] flag is set, the owner is dead, neither
    * hand holds a fishing rod, or the squared distance exceeds 1024, which is 32 blocks.
    */
   private boolean shouldRetractBobber(Animal player) {
      ItemStack itemstack = player.getMainHandItem();
      ItemStack itemstack1 = player.getOffhandItem();
      boolean flag = itemstack.getItem() == Items.FISHING_ROD;
      boolean flag1 = itemstack1.getItem() == Items.FISHING_ROD;
      if ((Boolean) player.fields[18] || !player.isAlive() || !flag && !flag1 || this.distanceToSqr(player) > 1024.0D) {
         this.clearOwnerReference();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void clearOwnerReference() {
      super.clearOwnerReference();
      Animal player = getPlayerOwner();
      if (player != null) {
         player.slots[27] = null;
      }
   }

   public FishingBobberEntity.State getState() {
      return this.state;
   }

   public Animal getPlayerOwner() {
      // Returns null both when there is no owner and when the owner is not an Animal.
      Entity l = getOwner();
      return l instanceof Animal player ? player : null;
   }

   private void addTargetSelector() {
      // Looks along the flight for an entity accepted by canHitEntity and passes the result to
      // onHit.
      onHit(Targeting.rayTraceTarget(this, this::canHitEntity));
   }

   @Override
   public PacketCodec<?> getAddEntityPacket() {
      // The spawn packet carries the owner's id, or the hook's own id when it has no owner.
      Entity l = getOwner();
      return new SpawnEntityPacket(this, l == null ? this.getId() : l.getId());
   }

   /**
    * Air and lily pads count as ABOVE_WATER. Any other block is INSIDE_WATER only if its fluid has
    * the water tag, is randomly ticking and the block's cached shape is empty. Everything else is
    * INVALID.
    */
   private FishingBobberEntity.WaterPosition getWaterStateAt(BlockPos pPos) {
      BlockStateImpl blockstate = ((WorldBase) fields[26]).getBlockState(pPos);
      if (!blockstate.isAir() && !blockstate.isSameBlock(Blocks2.LILY_PAD)) {
         FluidState fluidstate = blockstate.getFluidState();
         return fluidstate.isIn(FluidTags.WATER) && fluidstate.isRandomlyTicking() && blockstate.getCachedShape((WorldBase) fields[26], pPos).isEmpty() ? FishingBobberEntity.WaterPosition.INSIDE_WATER : FishingBobberEntity.WaterPosition.INVALID;
      } else {
         return FishingBobberEntity.WaterPosition.ABOVE_WATER;
      }
   }

   @Override
   protected void defineSynchedData() {
      // Defaults mean no hooked entity and no bite.
      getEntityData().define(DATA_HOOKED_ENTITY, 0);
      getEntityData().define(inWaterParam, false);
   }

   @Override
   public void onTrackedDataSet(EntityDataKey<?> pKey) {
      if (DATA_HOOKED_ENTITY.equals(pKey)) {
         int i = getEntityData().get(DATA_HOOKED_ENTITY);
         // Subtracts the +1 added by syncHookedEntity. A stored 0 clears hookedEntity.
         this.hookedEntity = i > 0 ? ((WorldBase) fields[26]).getEntityById(i - 1) : null;
      }

      if (inWaterParam.equals(pKey)) {
         this.inWater = getEntityData().get(inWaterParam);
         if (this.inWater) {
            // When a bite starts, the hook is given a downward speed of 0.24 to 0.4.
            this.setDeltaMovement(this.getDeltaMovement().x, (double)(-0.4F * MathHelper.randomBetween(this.random, 0.6F, 1.0F)), this.getDeltaMovement().z);
         }
      }

      super.onTrackedDataSet(pKey);
   }

   public Entity getHookedEntity() {
      return this.hookedEntity;
   }

   @Override
   public void tick() {
      // Reseeding comes first so every later draw from this Random in the tick follows from the
      // same seed.
      this.random.setSeed(getUUID().getLeastSignificantBits() ^ ((WorldBase) fields[26]).getSeed());
      super.tick();
      Animal player = this.getPlayerOwner();
      // With no Animal owner the hook detaches and skips all movement this tick. The server also
      // stops here when shouldRetractBobber has just detached it.
      if (player == null) {
         this.clearOwnerReference();
      } else if (!((WorldBase) fields[26]).isClientSide && this.shouldRetractBobber(player)) {
      } else {
         if ((Boolean) fields[72]) {
            ++this.outOfWaterTicks;
            // 1200 consecutive ticks with the fields[72] flag set detach the hook before it moves.
            if (this.outOfWaterTicks >= 1200) {
               this.clearOwnerReference();
               return;
            }
         } else {
            this.outOfWaterTicks = 0;
         }

         // f is the water surface height within the hook's block and stays 0 for other fluids.
         // flag1 means the hook is in water.
         float f = 0.0F;
         BlockPos blockpos = blockPosition();
         FluidState fluidstate = ((WorldBase) fields[26]).getFluidState(blockpos);
         if (fluidstate.isIn(FluidTags.WATER)) {
            f = fluidstate.getHeight((WorldBase) fields[26], blockpos);
         }

         boolean flag1 = f > 0.0F;

         // A flying hook changes state and returns before moving as soon as something is hooked or
         // water is reached. Otherwise it searches for a target.
         if (FishingBobberEntity.this.state == FishingBobberEntity.State.FLYING) {
            if (this.hookedEntity != null) {
               this.setDeltaMovement(Vec3.ZERO);
               FishingBobberEntity.this.state = FishingBobberEntity.State.HOOKED_IN_ENTITY;
               return;
            }

            if (flag1) {
               this.setDeltaMovement(this.getDeltaMovement().multiply(0.3D, 0.2D, 0.3D));
               FishingBobberEntity.this.state = FishingBobberEntity.State.BOBBING;
               return;
            }

            this.addTargetSelector();
         } else {
            if (FishingBobberEntity.this.state == FishingBobberEntity.State.HOOKED_IN_ENTITY) {
               if (this.hookedEntity != null) {
                  // The hook returns to FLYING when the hooked entity's fields[18] flag is set.
                  // Otherwise it follows the entity at the point getYAt(0.8D) gives.
                  if ((Boolean) hookedEntity.fields[18]) {
                     this.hookedEntity = null;
                     FishingBobberEntity.this.state = FishingBobberEntity.State.FLYING;
                  } else {
                     this.setPos(this.hookedEntity.getX(), this.hookedEntity.getYAt(0.8D), this.hookedEntity.getZ());
                  }
               }

               // A hooked hook never reaches the gravity, movement and drag steps below.
               return;
            }

            if (FishingBobberEntity.this.state == FishingBobberEntity.State.BOBBING) {
               Vec3 vec3 = this.getDeltaMovement();
               // d0 is the hook's offset above (positive) or below the surface after this tick's
               // motion, and a random share of it is taken off the vertical speed. At y 64.7 with
               // block y 64, f 0.9 and no vertical speed, d0 is -0.2, adding up to 0.04 upward.
               // Offsets under 0.01 grow by 0.1 away from zero, and exactly zero stays zero.
               double d0 = this.getY() + vec3.y - (double)blockpos.getY() - (double)f;
               if (Math.abs(d0) < 0.01D) {
                  d0 += Math.signum(d0) * 0.1D;
               }

               this.setDeltaMovement(vec3.x * 0.9D, vec3.y - d0 * (double)((Random) fields[14]).nextFloat() * 0.2D, vec3.z * 0.9D);
               // openWater can only turn false during warmup or approach. Once false it stays
               // false until the next quiet phase resets it.
               if (this.biteWarmup > 0 || this.biteTime > 0) {
                  this.openWater = this.openWater && this.timeInWater < 10 && this.isOpenWaterAt(blockpos);
               } else {
                  this.openWater = true;
               }

               if (flag1) {
                  this.timeInWater = Math.max(0, this.timeInWater - 1);
                  if (this.inWater) {
                     this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.1D * this.random.nextFloat() * this.random.nextFloat(), 0.0D));
                  }

                  // The bite timers advance only on the server. Clients learn of bites through the
                  // synced flag.
                  if (!((WorldBase) fields[26]).isClientSide) {
                     this.updateBobberWater(blockpos);
                  }
               } else {
                  this.timeInWater = Math.min(10, this.timeInWater + 1);
               }
            }
         }

         // Gravity of 0.03 per tick applies only outside water.
         if (!fluidstate.isIn(FluidTags.WATER)) {
            this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.03D, 0.0D));
         }

         this.move(CauseType.SELF, this.getDeltaMovement());
         this.updateRotation();
         // A flying hook stops dead after moving when the fields[72] or fields[37] flag is set.
         if (FishingBobberEntity.this.state == FishingBobberEntity.State.FLYING && ((Boolean) fields[72] || (Boolean) fields[37])) {
            this.setDeltaMovement(Vec3.ZERO);
         }

         double d1 = 0.92D;
         // The 0.92 drag applies on every tick that gets this far, in any state.
         this.setDeltaMovement(this.getDeltaMovement().scale(0.92D));
         this.reapplyPosition();
      }
   }

   @Override
   public boolean isAttackable() {
      return false;
   }

   public static enum State {
      FLYING,
      HOOKED_IN_ENTITY,
      BOBBING;
   }

   enum WaterPosition {
      ABOVE_WATER,
      INSIDE_WATER,
      INVALID;
   }

    @Override
    protected void onHitEntity(EntityHitResult pResult) {
        super.onHitEntity(pResult);
        // Only the server records and syncs the hit. On the next tick the FLYING branch sees it
        // and switches to HOOKED_IN_ENTITY.
        if (!((WorldBase) fields[26]).isClientSide) {
            this.hookedEntity = pResult.getEntity();
            this.syncHookedEntity();
        }
    }

    @Override
    protected boolean canHitEntity(Entity entity) {

        // Widens the parent's rule so that any alive ItemEntity can also be hit.
        return super.canHitEntity(entity) || entity.isAlive() && entity instanceof ItemEntity;
    }

    @Override
    public boolean isWithinRenderDistance(double pDistance) {
        double d0 = 64.0D;
        // Returns true for any pDistance below 4096.
        return pDistance < 4096.0D;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {

    }

    public FishingBobberEntity(WorldBase pLevel, Animal pPlayer, double pX, double pY, double pZ) {
        // Both counts are zero. The given point is also copied into fields[40], fields[16] and
        // fields[17].
        this(pLevel, pPlayer, 0, 0);
        this.setPos(pX, pY, pZ);
        fields[40] = this.getX();
        fields[16] = this.getY();
        fields[17] = this.getZ();
    }

    public int retrieve(ItemStack pRod) {
       return this.reelIn(pRod);
    }

    /**
     * On a client or with no Animal owner it returns 0 and changes nothing. On the server it
     * returns 5 for a pulled entity, 3 for an item entity, 1 for loot in the bite window and 0
     * otherwise, and 2 overrides all of these when the fields[72] flag is set. The hook is
     * detached every time.
     */
    public int reelIn(ItemStack pRod) {
        Animal player = this.getPlayerOwner();
        if (!((WorldBase) fields[26]).isClientSide && player != null) {
            int i = 0;
            if (this.hookedEntity != null) {
                this.pullHookedEntity();
                Triggers.FISHING_ROD_HOOKED.trigger(player, pRod, this, Collections.emptyList());
                ((WorldBase) fields[26]).onEntityStatus(this, (byte)31);
                i = this.hookedEntity instanceof ItemEntity ? 3 : 5;
            } else if (this.biteWarmup > 0) {
                // The loot roll uses the hook's position, the rod, this hook, the shared Random
                // and luck equal to lure plus the owner's luck.
                LootContext.Builder lootBuilder = (new LootContext.Builder((ServerWorld) fields[26])).withParameter(LootContextParams.ORIGIN, this.position()).withParameter(LootContextParams.TOOL, pRod).withParameter(LootContextParams.THIS_ENTITY, this).withRandom((Random) fields[14]).withLuck((float)this.lure + player.getLuck());
                LootTable loottable = ((WorldBase)fields[26]).getAdditionalInfo().getLootTables().get(LootTableIds.FISHING);
                List<ItemStack> list = loottable.getRandomItems(lootBuilder.build(LootContextParamSets.FISHING));
                Triggers.FISHING_ROD_HOOKED.trigger(player, pRod, this, list);

                for(ItemStack itemstack : list) {
                    ItemEntity itementity = new ItemEntity((WorldBase)fields[26], this.getX(), this.getY(), this.getZ(), itemstack);
                    double d0 = player.getX() - this.getX();
                    double d1 = player.getY() - this.getY();
                    double d2 = player.getZ() - this.getZ();
                    double d3 = 0.1D;
                    // Each catch flies toward the player at 0.1 of the offset, with an upward
                    // boost of 0.08 times the fourth root of the distance. At 16 blocks that boost
                    // is 2 * 0.08 = 0.16.
                    itementity.setDeltaMovement(d0 * 0.1D, d1 * 0.1D + Math.sqrt(Math.sqrt(d0 * d0 + d1 * d1 + d2 * d2)) * 0.08D, d2 * 0.1D);
                    ((WorldBase)fields[26]).addFreshEntity(itementity);
                    ((WorldBase) player.fields[26]).addFreshEntity(new ExperienceOrb((WorldBase)player.fields[26], player.getX(), player.getY() + 0.5D, player.getZ() + 0.5D, ((Random) fields[14]).nextInt(6) + 1));
                    // Every caught stack also spawns an experience orb worth 1 to 6 at the player.
                    // Only stacks in the FISHES tag count toward the stat.
                    if (itemstack.getItem().isIn(ItemTags.FISHES)) {
                        player.awardStat(StatList.fishCaught, 1);
                    }
                }

                i = 1;
            }

            if ((Boolean) fields[72]) {
                i = 2;
            }

            this.clearOwnerReference();
            return i;
        } else {
            return 0;
        }
    }

}
