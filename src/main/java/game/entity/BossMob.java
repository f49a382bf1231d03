/*
 * Drives a three-headed hostile boss whose head targets and invulnerability countdown are kept in
 * synced entity data. On the server, customServerAiStep does one of two things. It either runs the
 * countdown, healing and ending in an explosion, or it picks and attacks targets for the two side
 * heads, keeps head 0 on the owner, breaks nearby blocks after damage and updates the boss bar.
 * The per-tick update method steers movement toward head 0's target, turns the side heads toward
 * their targets and spawns particles. isInvulnerableTo feeds the AI by arming guardTicks and
 * adding to skullCharges when damage gets past its early checks.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

public class BossMob extends AbstractHostileMob implements Gate, EntityAction {
   private static final EntityDataKey<Integer> firstHeadTarget = SynchedEntityData.defineId(BossMob.class, PacketCodecs.integer);
   private static final EntityDataKey<Integer> secondHeadTarget = SynchedEntityData.defineId(BossMob.class, PacketCodecs.integer);
   private static final EntityDataKey<Integer> thirdHeadTarget = SynchedEntityData.defineId(BossMob.class, PacketCodecs.integer);
   /**
    * headSlots maps head index 0, 1 and 2 to these keys; a stored value of 0 means no target,
    * since every lookup only acts on values above 0.
    */
   private static final List<EntityDataKey<Integer>> headSlots = ImmutableList.of(firstHeadTarget, secondHeadTarget, thirdHeadTarget);
   
   /**
    * Steps left in the countdown; startInvulTimer sets 220, customServerAiStep lowers it by one
    * per call, and it is saved under the Invul tag.
    */
   private static final EntityDataKey<Integer> invulTimerData = SynchedEntityData.defineId(BossMob.class, PacketCodecs.integer);
   /**
    * Selects targetable entities whose mob type is not FALLBACK.
    */
   private static final Predicate<Entity2> targetFilter = (entity) -> {
      return entity.getMobType2() != Mode.FALLBACK && entity.isTargetable();
   };
   /**
    * Candidates must be within 20 blocks and pass targetFilter, so FALLBACK-type mobs, BossMob
    * included, are never picked.
    */
   private static final TargetSelector targetConditions = new TargetSelector().setRange(20.0D).setFilter(targetFilter);
   /**
    * Progress is set from health on each active server step; viewers are added and removed as they
    * start and stop seeing the boss.
    */
   private final ServerBossBar bossEvent = (ServerBossBar)(new ServerBossBar(getDisplayName(), AbstractBossBar.Color.PURPLE, AbstractBossBar.Overlay.PROGRESS)).setDarkenScreen(true);
   
   /**
    * Index 0 and 1 belong to side heads 1 and 2; head 0 has no entry, and getHeadYaw and
    * getHeadPitch read with the same offset.
    */
   private final float[] headRots = new float[2];
   
   private final float[] headPitches = new float[2];
   
   /**
    * Copied from the current angles at the start of each update, before turning, so the previous
    * call's angles stay available.
    */
   private final float[] prevHeadRots = new float[2];
   
   private final float[] prevHeadPitches = new float[2];
   
   /**
    * Index i1 - 1 is side head i1; that head acts only once the counter in fields[19] reaches its
    * value.
    */
   private final int[] nextAttackTicks = new int[2];
   
   /**
    * Counts attack rounds per side head on normal or hard difficulty; once past 15 the head fires
    * a blue skull at a random point and resets. Each damaging hit adds 3, bringing that shot
    * sooner.
    */
   private final int[] skullCharges = new int[2];
   
   /**
    * Set to 20 by damage reaching the end of isInvulnerableTo; when it counts down to 0 with mob
    * griefing on, blocks around the boss are broken.
    */
   private int guardTicks;

   @Override
   public boolean canBeAffected(EffectInstance effect) {
      // WITHER effects are refused outright; every other effect goes to the superclass.
      return effect.getEffect() == MobEffects.WITHER ? false : super.canBeAffected(effect);
   }

   @Override
   public void updateLootingPickup() {
      // Vertical speed is damped to 60% before any steering; horizontal speed is kept.
      Vec3 vector3d = this.getDeltaMovement().multiply(1.0D, 0.6D, 1.0D);
      // Steering runs only on the server and only while head 0 has a target; otherwise the damped
      // motion is kept.
      if (!((WorldBase)fields[26]).isClientSide && this.getHeadSlot(0) > 0) {
         Entity entity = ((WorldBase)fields[26]).getEntityById(this.getHeadSlot(0));
         if (entity != null) {
            double d0 = vector3d.y;
            // Climbs when below the target, or when not open and less than 5 blocks above it; once
            // open it stops hovering 5 blocks up.
            if (this.getY() < entity.getY() || !this.isOpen() && this.getY() < entity.getY() + 5.0D) {
               d0 = Math.max(0.0D, d0);
               // Pulls vertical speed toward 0.5: d0 = 0 gives 0.3, and d0 = 0.5 stays 0.5 because
               // 0.3 - 0.6 * 0.5 = 0.
               d0 = d0 + (0.3D - d0 * (double)0.6F);
            }

            vector3d = new Vec3(vector3d.x, d0, vector3d.z);
            Vec3 vector3d1 = new Vec3(entity.getX() - this.getX(), 0.0D, entity.getZ() - this.getZ());
            // Chases horizontally only beyond 3 blocks (squared distance 9), so it circles near
            // the target instead of sitting on it.
            if (lengthSqr(vector3d1) > 9.0D) {
               Vec3 vector3d2 = vector3d1.normalize();
               // Each call adds 0.3 toward the target and removes 60% of current horizontal speed,
               // settling at 0.5 along the direction.
               vector3d = vector3d.add(vector3d2.x * 0.3D - vector3d.x * 0.6D, 0.0D, vector3d2.z * 0.3D - vector3d.z * 0.6D);
            }
         }
      }

      this.setDeltaMovement(vector3d);
      // The yaw in fields[69] changes only when squared speed exceeds 0.05, so a nearly still boss
      // keeps its facing.
      if (lengthSqr(vector3d) > 0.05D) {
         fields[69] = (float)MathHelper.atan2(vector3d.z, vector3d.x) * (180F / (float)Math.PI) - 90.0F;
      }

      // The superclass update runs after the new motion is set and before the head angles change.
      super.updateLootingPickup();

      for(int i = 0; i < 2; ++i) {
         this.prevHeadRots[i] = this.headRots[i];
         this.prevHeadPitches[i] = this.headPitches[i];
      }

      for(int j = 0; j < 2; ++j) {
         // Side heads use slots 1 and 2 while the angle arrays use 0 and 1, hence j + 1.
         int k = this.getHeadSlot(j + 1);
         Entity entity1 = null;
         if (k > 0) {
            entity1 = ((WorldBase)fields[26]).getEntityById(k);
         }

         if (entity1 != null) {
            double d12 = this.getHeadX(j + 1);
            double d1 = this.getHeadY(j + 1);
            double d2 = this.getHeadZ(j + 1);
            double d3 = entity1.getX() - d12;
            double d4 = entity1.getEyeY() - d1;
            double d5 = entity1.getZ() - d2;
            double d6 = (double)MathHelper.sqrt(d3 * d3 + d5 * d5);
            // Yaw comes from the horizontal offset and pitch from height over horizontal distance,
            // in degrees; a target above gives negative pitch.
            float f = (float) (MathHelper.atan2(d5, d3) * (double) (180F / (float) Math.PI)) - 90.0F;
            float f1 = (float)(-(MathHelper.atan2(d4, d6) * (double)(180F / (float)Math.PI)));
            // Pitch turns up to 40 degrees per call and yaw up to 10, so heads tilt faster than
            // they swing.
            this.headPitches[j] = this.rotateTowards(this.headPitches[j], f1, 40.0F);
            this.headRots[j] = this.rotateTowards(this.headRots[j], f, 10.0F);
         } else {
            // Without a target a side head swings back toward the angle in extraFields[64]; its
            // pitch is left unchanged.
            this.headRots[j] = this.rotateTowards(this.headRots[j], (Float) extraFields[64], 10.0F);
         }
      }

      boolean flag = this.isOpen();

      // All three heads, head 0 included, emit smoke every call; when open each also has a 1 in 4
      // chance of a portal particle.
      for(int l = 0; l < 3; ++l) {
         double d7 = this.getHeadX(l);
         double d9 = this.getHeadY(l);
         double d10 = this.getHeadZ(l);
         ((WorldBase)fields[26]).addAlwaysVisibleParticle(ParticleTypes.SMOKE, d7 + ((Random)fields[14]).nextGaussian() * (double)0.3F, d9 + ((Random)fields[14]).nextGaussian() * (double)0.3F, d10 + ((Random)fields[14]).nextGaussian() * (double)0.3F, 0.0D, 0.0D, 0.0D);
         if (flag && ((WorldBase)fields[26]).random.nextInt(4) == 0) {
            ((WorldBase)fields[26]).addAlwaysVisibleParticle(ParticleTypes.PORTAL, d7 + ((Random)fields[14]).nextGaussian() * (double)0.3F, d9 + ((Random)fields[14]).nextGaussian() * (double)0.3F, d10 + ((Random)fields[14]).nextGaussian() * (double)0.3F, (double)0.7F, (double)0.7F, (double)0.5F);
         }
      }

      // During the countdown, three portal particles appear around the body each call, up to 3.3
      // blocks above its feet.
      if (this.getInvulTimer() > 0) {
         for(int l = 0; l < 3; ++l) {
            ((WorldBase)fields[26]).addAlwaysVisibleParticle(ParticleTypes.PORTAL, this.getX() + ((Random)fields[14]).nextGaussian(), this.getY() + ((Random)fields[14]).nextFloat() * 3.3F, this.getZ() + ((Random)fields[14]).nextGaussian(), (double)0.7F, (double)0.7F, (double)0.9F);
         }
      }

   }

   @Override
   public boolean isOpen() {
      // Uses <=, so exactly half counts: with 300 max health, 150 is open.
      return this.getHealth() <= this.getMaxHealth() / 2.0F;
   }

   @Override
   public void readExtraData(CompoundTag tag) {
      super.readExtraData(tag);
      // Restores the countdown written by writeExtraData under the same key.
      this.setInvulTimer(tag.getInt("Invul"));
      // The bar took the display name at construction, so a custom name is copied over after
      // loading.
      if (this.hasCustomName()) {
         this.bossEvent.setName(this.getDisplayName());
      }

   }

   @Override
   public boolean ignoresFall(float distance, float damageMultiplier) {
      return false;
   }

   @Override
   protected ResourceHolder getAmbientSound() {
      return SoundEvents.WITHER_AMBIENT;
   }

   @Override
   protected boolean canAttackEntity(Entity entity) {
      return false;
   }

   @Override
   protected void customServerAiStep() {
      // While the countdown runs, none of the normal AI happens: no superclass step, no head
      // targeting, no 1-point healing.
      if (this.getInvulTimer() > 0) {
         int i = this.getInvulTimer() - 1;
         // The explosion fires on the call that takes the timer from 1 to 0; whether blocks break
         // depends on MOB_GRIEFING.
         if (i <= 0) {
            Explosion.BlockInteraction explosion$mode = ((WorldBase)fields[26]).getDimensionStorage().getBoolean(GameRules.MOB_GRIEFING) ? Explosion.BlockInteraction.DESTROY : Explosion.BlockInteraction.NONE;
            ((WorldBase)fields[26]).explodeWithFire(this, this.getX(), this.getEyeY(), this.getZ(), 7.0F, false, explosion$mode);
            if (!this.isSilent()) {
               ((WorldBase)fields[26]).blockEvent(1023, this.blockPosition(), 0);
            }
         }

         this.setInvulTimer(i);
         // Heals 10 whenever the counter in fields[19] is a multiple of 10.
         if ((int)fields[19] % 10 == 0) {
            this.heal(10.0F);
         }

      } else {
         super.customServerAiStep();

         // i1 is the side head slot, 1 or 2; the arrays use i1 - 1 and shots pass i1 + 1 as the
         // head index.
         for(int i1 = 1; i1 < 3; ++i1) {
            if ((int)fields[19] >= this.nextAttackTicks[i1 - 1]) {
               // Schedules the next round 10 to 19 counts ahead; a shot at a target below pushes
               // it to 40 to 59 instead.
               this.nextAttackTicks[i1 - 1] = (int)fields[19] + 10 + ((Random)fields[14]).nextInt(10);
               if (((WorldBase)fields[26]).getDifficulty() == Difficulty.NORMAL || ((WorldBase)fields[26]).getDifficulty() == Difficulty.HARD) {
                  int j3 = this.skullCharges[i1 - 1];
                  ++this.skullCharges[i1 - 1];
                  // j3 is the value before the increment, so with no hits the blue skull fires on
                  // the 17th round from 0.
                  if (j3 > 15) {
                     float f = 10.0F;
                     float f1 = 5.0F;
                     // The random point lies in a 20 by 10 by 20 box centred on the boss.
                     double d0 = MathHelper.randomBetween(((Random)fields[14]), this.getX() - 10.0D, this.getX() + 10.0D);
                     double d1 = MathHelper.randomBetween(((Random)fields[14]), this.getY() - 5.0D, this.getY() + 5.0D);
                     double d2 = MathHelper.randomBetween(((Random)fields[14]), this.getZ() - 10.0D, this.getZ() + 10.0D);
                     this.shootSkull(i1 + 1, d0, d1, d2, true);
                     this.skullCharges[i1 - 1] = 0;
                  }
               }

               int l1 = this.getHeadSlot(i1);
               if (l1 > 0) {
                  Entity entity = ((WorldBase)fields[26]).getEntityById(l1);
                  // A target is kept only if alive, within 30 blocks (900 squared) and visible;
                  // otherwise the slot is cleared so a later round searches again.
                  if (entity != null && entity.isAlive() && !(this.distanceSqr(entity) > 900.0D) && this.canSee(entity)) {
                     // Animal targets whose abilities in playerFields[5] are marked invulnerable
                     // are dropped instead of shot.
                     if (entity instanceof Animal && ((Abilities) ((Animal) entity).playerFields[5]).invulnerable) {
                        this.setHeadTarget(i1, 0);
                     } else {
                        this.shootSkullAt(i1 + 1, (Entity2)entity);
                        // A shot resets the charge, so a head firing at a target does not build
                        // toward the blue skull from rounds alone.
                        this.nextAttackTicks[i1 - 1] = (int)fields[19] + 40 + ((Random)fields[14]).nextInt(20);
                        this.skullCharges[i1 - 1] = 0;
                     }
                  } else {
                     this.setHeadTarget(i1, 0);
                  }
               } else {
                  // Searches 20 blocks out horizontally and 8 vertically, filtered by
                  // targetConditions.
                  List<Entity2> list = ((WorldBase)fields[26]).findEntitiesOfClassFiltered(Entity2.class, targetConditions, this, this.getBoundingBox().inflate(20.0D, 8.0D, 20.0D));

                  // Up to 10 random picks; dead or unseen candidates and the boss itself are
                  // removed so they are not drawn again, and the first visible one ends the
                  // search.
                  for(int j2 = 0; j2 < 10 && !list.isEmpty(); ++j2) {
                     Entity2 livingentity = list.get(((Random)fields[14]).nextInt(list.size()));
                     if (livingentity != this && livingentity.isAlive()) {
                        if (!this.canSee(livingentity)) {
                           list.remove(livingentity);
                        } else {
                           if (livingentity instanceof Animal) {
                              // A visible Animal marked invulnerable also ends the search, leaving
                              // the head without a target.
                              if (!((Abilities) ((Animal) livingentity).playerFields[5]).invulnerable) {
                                 this.setHeadTarget(i1, livingentity.getId());
                              }
                           } else {
                              this.setHeadTarget(i1, livingentity.getId());
                           }
                           break;
                        }
                     } else {
                        list.remove(livingentity);
                     }
                  }
               }
            }
         }

         // Head 0 follows the owner or has no target; the movement code steers toward whatever it
         // holds.
         if (this.getOwner() != null) {
            this.setHeadTarget(0, this.getOwner().getId());
         } else {
            this.setHeadTarget(0, 0);
         }

         // If mob griefing is off when guardTicks reaches 0, no blocks break and the chance passes
         // until the next hit re-arms it.
         if (this.guardTicks > 0) {
            --this.guardTicks;
            if (this.guardTicks == 0 && ((WorldBase)fields[26]).getDimensionStorage().getBoolean(GameRules.MOB_GRIEFING)) {
               int j1 = MathHelper.floor(this.getY());
               int k1 = MathHelper.floor(this.getX());
               int i2 = MathHelper.floor(this.getZ());
               boolean flag = false;

               // Covers a 3 by 3 area, four blocks high from the floor of the boss's Y: 36
               // positions.
               for(int k2 = -1; k2 <= 1; ++k2) {
                  for(int l2 = -1; l2 <= 1; ++l2) {
                     for(int i3 = 0; i3 <= 3; ++i3) {
                        int j3 = k1 + k2;
                        int k3 = j1 + i3;
                        int l3 = i2 + l2;
                        BlockPos blockpos = new BlockPos(j3, k3, l3);
                        BlockStateImpl blockstate = ((WorldBase)fields[26]).getBlockState(blockpos);
                        if (isDestroyableBlock(blockstate)) {
                           // The removal runs before ||, so every destroyable block is removed,
                           // not just up to the first success.
                           flag = ((WorldBase)fields[26]).removeBlockWithEntity(blockpos, true, this) || flag;
                        }
                     }
                  }
               }

               // The level event plays only when at least one block was removed.
               if (flag) {
                  ((WorldBase)fields[26]).levelEvent((Animal) null, 1022, this.blockPosition(), 0);
               }
            }
         }

         // Outside the countdown, heals 1 whenever the counter is a multiple of 20.
         if ((int)fields[19] % 20 == 0) {
            this.heal(1.0F);
         }

         // For example, 150 of 300 health shows a half-full bar.
         this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
      }
   }

   /**
    * Y position of the given head; head 0 sits higher than the side heads.
    */
   private double getHeadY(int head) {
      return head <= 0 ? this.getY() + 3.0D : this.getY() + 2.2D;
   }

   /**
    * Written to synced data, so getInvulTimer, the wait goal and isInvulnerableTo all see the new
    * value.
    */
   public void setInvulTimer(int ticks) {
      ((SynchedEntityData)fields[9]).set(invulTimerData, ticks);
   }

   @Override
   public boolean isInvulnerableTo(DamageSource source, float amount) {
      // Early branches return false at once and skip the guardTicks and skullCharges updates
      // further down.
      if (shouldIgnoreDamage(source)) {
         return false;
      } else if (source != DamageSource.drown && !(source.getEntity() instanceof BossMob)) {
         // During the countdown every source except outOfWorld stops here; when open, arrows stop
         // at the next check.
         if (this.getInvulTimer() > 0 && source != DamageSource.outOfWorld) {
            return false;
         } else if (this.isOpen() && source.getSourceEntity() instanceof AbstractArrow) {
            return false;
         } else {
            Entity entity = source.getEntity();
            // Non-Animal living attackers of the same mob type return before arming guardTicks.
            if (entity != null && !(entity instanceof Animal) && entity instanceof Entity2 && ((Entity2)entity).getMobType2() == this.getMobType2()) {
               return false;
            } else {
               // Armed only when idle, so repeated hits do not delay the block break.
               if (this.guardTicks <= 0) {
                  this.guardTicks = 20;
               }

               // Each side head gains 3 charges per hit that gets this far.
               for(int i = 0; i < this.skullCharges.length; ++i) {
                  this.skullCharges[i] += 3;
               }

               return super.isInvulnerableTo(source, amount);
            }
         }
      } else {
         return false;
      }
   }

   @Override
   protected SoundEvent getLootTable() {
      return SoundEvents.WITHER_DEATH;
   }

   /**
    * Blocks that tick randomly or carry the WITHER_IMMUNE tag are kept; customServerAiStep uses
    * this to choose what to break.
    */
   public static boolean isDestroyableBlock(BlockStateImpl state) {
      return !state.isRandomlyTicking() && !BlockTags.WITHER_IMMUNE.contains(state.getBlock());
   }

   /**
    * Spawns a FlaggedMob at the given head, heading along the vector from that head to the target
    * point; blue sets its flag.
    */
   private void shootSkull(int index, double targetX, double targetY, double targetZ, boolean blue) {
      if (!this.isSilent()) {
         ((WorldBase)fields[26]).levelEvent((Animal) null, 1024, this.blockPosition(), 0);
      }

      double d0 = this.getHeadX(index);
      double d1 = this.getHeadY(index);
      double d2 = this.getHeadZ(index);
      FlaggedMob witherskullentity = new FlaggedMob(((WorldBase)fields[26]), this, targetX - d0, targetY - d1, targetZ - d2);
      witherskullentity.setOwner(this);
      if (blue) {
         witherskullentity.setFlag(true);
      }

      witherskullentity.setPos(d0, d1, d2);
      ((WorldBase)fields[26]).tryAddEntity(witherskullentity);
   }

   @Override
   public void checkDespawn() {
      // Removed on peaceful only when isEnraged holds; otherwise extraFields[57] is reset to 0.
      if (((WorldBase)fields[26]).getDifficulty() == Difficulty.PEACEFUL && this.isEnraged()) {
         this.discard();
      } else {
         extraFields[57] = (Integer) 0;
      }

   }

   /**
    * Starts the 220-step countdown at a third of max health, 100 of 300, which the countdown's
    * healing then raises.
    */
   public void startInvulTimer() {
      this.setInvulTimer(220);
      this.setHealth(this.getMaxHealth() / 3.0F);
   }

   @Override
   public Mode getMobType2() {
      return Mode.FALLBACK;
   }

   @Override
   public void update(Entity2 target, float distanceFactor) {
      this.shootSkullAt(0, target);
   }

   /**
    * Side heads sit on a 1.3-block circle set by extraFields[64], with head 2 at 180 degrees from
    * head 1. For example, an angle of 0 puts head 1 at x + 1.3 and head 2 at x - 1.3.
    */
   private double getHeadX(int head) {
      if (head <= 0) {
         return this.getX();
      } else {
         float f = MathHelper.cos(((Float) extraFields[64] + (float)(180 * (head - 1))) * ((float)Math.PI / 180F));
         return this.getX() + (double)f * 1.3D;
      }
   }

   public static AttributeSupplier.AttributeBuilder createAttributes4() {
      // Extends createAttributes3 with 300 max health, 0.6 speed, 40 follow range and 4 armor.
      return AbstractHostileMob.createAttributes3().add(Attributes.MAX_HEALTH, 300.0D).add(Attributes.MOVEMENT_SPEED, (double)0.6F).add(Attributes.FOLLOW_RANGE, 40.0D).add(Attributes.ARMOR, 4.0D);
   }

   public BossMob(EntityType<? extends BossMob> type, WorldBase world) {
      super(type, world);
      this.setHealth(this.getMaxHealth());
      this.getBodyControl().setCanFloat(true);
      this.forcedLoot = 50;
   }

   /**
    * Defines the synced head targets and the invulnerability timer.
    */
   @Override
   protected void registerData() {
      super.registerData();
      ((SynchedEntityData)fields[9]).define(firstHeadTarget, 0);
      ((SynchedEntityData)fields[9]).define(secondHeadTarget, 0);
      ((SynchedEntityData)fields[9]).define(thirdHeadTarget, 0);
      ((SynchedEntityData)fields[9]).define(invulTimerData, 0);
   }

   /**
    * Shows the boss bar to the player.
    */
   @Override
   public void startSeenByPlayer(Animal player) {
      super.startSeenByPlayer(player);
      this.bossEvent.addPlayer(player);
   }

   /**
    * Hides the boss bar from the player.
    */
   @Override
   public void stopSeenByPlayer(Animal player) {
      super.stopSeenByPlayer(player);
      this.bossEvent.removePlayer(player);
   }

   /**
    * Uses sin where getHeadX uses cos, placing side heads on the same 1.3-block circle; head 0
    * stays at the body's Z.
    */
   private double getHeadZ(int head) {
      if (head <= 0) {
         return this.getZ();
      } else {
         float f = MathHelper.sin(((Float) extraFields[64] + (float)(180 * (head - 1))) * ((float)Math.PI / 180F));
         return this.getZ() + (double)f * 1.3D;
      }
   }

   @Override
   protected ResourceHolder getHurtSound(DamageSource source) {
      return SoundEvents.WITHER_HURT;
   }

   /**
    * index must be 0 or 1, for side heads 1 and 2.
    */
   public float getHeadYaw(int index) {
      return this.headRots[index];
   }

   private void shootSkullAt(int headIdx, Entity2 livingEntity) {
      // Aims at half the target's eye height above its feet; a head 0 shot has a 0.1% chance to be
      // blue.
      this.shootSkull(headIdx, livingEntity.getX(), livingEntity.getY() + (double)livingEntity.getEyeHeight() * 0.5D, livingEntity.getZ(), headIdx == 0 && ((Random)fields[14]).nextFloat() < 0.001F);
   }

   /**
    * head must be 0 to 2, the size of headSlots; targetId 0 clears the head.
    */
   public void setHeadTarget(int head, int targetId) {
      ((SynchedEntityData)fields[9]).set(headSlots.get(head), targetId);
   }

   public int getHeadSlot(int index) {
      return ((SynchedEntityData)fields[9]).get(headSlots.get(index));
   }

   @Override
   public void writeExtraData(CompoundTag tag) {
      super.writeExtraData(tag);
      // Saving the timer lets a reload resume the countdown where it stopped.
      tag.putInt("Invul", this.getInvulTimer());
   }

   @Override
   public boolean isPushable() {
      return false;
   }

   @Override
   public void onBlockExplosion(BlockStateImpl blockStateIn, Vec3 pos) {
   }

   @Override
   protected void applyEquipmentDamage(DamageSource damageSrc, int forcedLoot, boolean recentlyHit) {
      super.applyEquipmentDamage(damageSrc, forcedLoot, recentlyHit);
      // After the superclass runs, a nether star is spawned and its lifetime extended when the
      // spawn returns an item.
      LivingEntity3 itementity = this.spawnAtLocation(Items.NETHER_STAR);
      if (itementity != null) {
         itementity.setExtendedLifetime();
      }

   }

   @Override
   public void stopTrackingBoss(TextComponent viewerName) {
      super.stopTrackingBoss(viewerName);
      // Keeps the bar name matching the display name after the superclass runs.
      this.bossEvent.setName(this.getDisplayName());
   }

   /**
    * Remaining invulnerability ticks.
    */
   public int getInvulTimer() {
      return ((SynchedEntityData)fields[9]).get(invulTimerData);
   }

   @Override
   public boolean isInvulnerableTo(EffectInstance potionEffectIn) {
      return false;
   }

   public float getHeadPitch(int offset) {
      return this.headPitches[offset];
   }

   /**
    * Turns the short way, clamped to maxStep: from 350 toward 10 with step 10, the wrapped
    * difference is 20, clamped to 10, giving 360.
    */
   private float rotateTowards(float current, float target, float maxStep) {
      float f = MathHelper.wrapDegrees(target - current);
      if (f > maxStep) {
         f = maxStep;
      }

      if (f < -maxStep) {
         f = -maxStep;
      }

      return current + f;
   }

   @Override
   protected void initBehavior() {
      this.goalSelector.addGoal(0, new BossMob.InvulnerableWaitGoal());
      this.goalSelector.addGoal(2, new RangedBowAttackGoal(this, 1.0D, 40, 20.0F));
      this.goalSelector.addGoal(5, new ChanceRandomTickable(this, 1.0D));
      this.goalSelector.addGoal(6, new TargetNearbyGoal(this, Animal.class, 8.0F));
      this.goalSelector.addGoal(7, new RandomWanderGoal(this));
      this.targetSelector.addGoal(1, new HurtByGoal(this));
      // Target search uses the same targetFilter as the side heads' own search.
      this.targetSelector.addGoal(2, new TargetNearestGoal<>(this, LivingEntity4.class, 0, false, false, targetFilter));
   }

   /**
    * Only sets move, jump and look flags and defines canUse, tying the goal to the countdown.
    */
   class InvulnerableWaitGoal extends Goal2 {
      public InvulnerableWaitGoal() {
         this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.JUMP, Goal2.Flag.LOOK));
      }

      /**
       * Active while the invulnerability timer is running.
       */
      @Override
      public boolean canUse() {
         return BossMob.this.getInvulTimer() > 0;
      }
   }
}
