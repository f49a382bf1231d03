/*
 * A bow-wielding illager with two spell goals: one blinds its target and the other turns itself
 * invisible. Behaviour comes from the goals added in registerGoals, and update fires an arrow at a
 * given target. On the client, tick rolls four new offset vectors into positionHistory while the
 * mob is casting and sets swayTicks to 3. interpolatePositions then blends the previous and
 * current sets over those ticks for rendering. finalizeSpawn puts a bow in the main hand, which
 * the arm pose and the arrow creation both read.
 */
package game.entity;

import java.util.Random;

public class SpellcastingIllager extends AbstractIllager implements EntityAction {
   private final Vec3[][] positionHistory;
   private int swayTicks;

   public static AttributeSupplier.AttributeBuilder createAttributes() {
      // Adds knockback resistance 0.5, follow range 18 and attack damage 32 on top of the base
      // hostile attributes.
      return AbstractHostileMob.createAttributes3().add(Attributes.KNOCKBACK_RESISTANCE, (double)0.5F).add(Attributes.FOLLOW_RANGE, 18.0D).add(Attributes.ATTACK_DAMAGE, 32.0D);
   }

   public SpellcastingIllager(EntityType<? extends SpellcastingIllager> type, WorldBase world) {
      super(type, world);
      this.forcedLoot = 5;
      // Row 0 holds the previous four offsets and row 1 the current ones. Both start as ZERO so
      // interpolation before any cast never meets null.
      this.positionHistory = new Vec3[2][4];

      for(int i = 0; i < 4; ++i) {
         this.positionHistory[0][i] = Vec3.ZERO;
         this.positionHistory[1][i] = Vec3.ZERO;
      }

   }

   @Override
   public void update(Entity2 target, float power) {
      AbstractArrow abstractarrowentity = Targeting.createEntity(this, this.resolveStatus(this.getItemInHand(Targeting.getHand(this, Items.BOW))), power);
      double d0 = target.getX() - this.getX();
      // The vertical aim is the target's getBodyY(1/3) point measured from the arrow's own spawn
      // height, not from this mob's feet.
      double d1 = target.getBodyY(0.3333333333333333D) - abstractarrowentity.getY();
      double d2 = target.getZ() - this.getZ();
      double d3 = (double)MathHelper.sqrt(d0 * d0 + d2 * d2);
      // Adding 20% of the horizontal distance to the vertical component lifts the shot to cover
      // range. Inaccuracy is 14 - 4 × difficulty id, e.g. id 3 gives 2 and id 1 gives 10.
      abstractarrowentity.shoot(d0, d1 + d3 * (double)0.2F, d2, 1.6F, (float)(14 - ((WorldBase) this.entityState[26]).getDifficulty().getId() * 4));
      // The random factor lies in 0.8 to 1.2, so the pitch ranges from about 0.83 to 1.25.
      this.playSound(SoundEvents.SHOOT, 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
      ((WorldBase) this.entityState[26]).addFreshEntity(abstractarrowentity);
   }

   @Override
   public boolean isAlliedTo(Entity entity) {
      if (super.isAlliedTo(entity)) {
         return true;
      } else {
         // Besides what super allows, an Entity2 of mob type Mode.SECONDARY counts as allied only
         // when neither side has a team. Every other entity is not allied.
         return entity instanceof Entity2 && ((Entity2)entity).getMobType() == Mode.SECONDARY ? this.getTeam() == null && entity.getTeam() == null : false;
      }
   }

   @Override
   public void tick() {
      super.tick();
      if (((WorldBase) this.entityState[26]).isClientSide && this.isCasting()) {
         // swayTicks counts down once per client tick while casting and is clamped at 0.
         --this.swayTicks;
         if (this.swayTicks < 0) {
            this.swayTicks = 0;
         }

         // Fresh offsets are rolled when livingState slot 8 holds 1, or when entityState slot 19
         // is a multiple of 1200.
         if (((Integer) this.livingState[8]).intValue() == 1 || ((Integer) this.entityState[19]).intValue() % 1200 == 0) {
            this.swayTicks = 3;
            float f = -6.0F;
            int i = 13;

            for(int j = 0; j < 4; ++j) {
               this.positionHistory[0][j] = this.positionHistory[1][j];
               // The current set moves to the previous row first. Each new x and z is (-6 + 0..12)
               // × 0.5, giving -3 to 3 in 0.5 steps. y is max(0, 0..5 - 4), which is 1 only on a
               // roll of 5 and 0 otherwise.
               this.positionHistory[1][j] = new Vec3((double)(-6.0F + (float)((Random) this.entityState[14]).nextInt(13)) * 0.5D, (double)Math.max(0, ((Random) this.entityState[14]).nextInt(6) - 4), (double)(-6.0F + (float)((Random) this.entityState[14]).nextInt(13)) * 0.5D);
            }

            for(int j1 = 0; j1 < 16; ++j1) {
               ((WorldBase) this.entityState[26]).addAlwaysVisibleParticle(CodecHolder.CAST_SPELL, this.getRandomX(0.5D), this.getRandomY(), this.getRandomZ(0.5D), 0.0D, 0.0D, 0.0D);
            }

            ((WorldBase) this.entityState[26]).playLocalSound(this.getX(), this.getY(), this.getZ(), SoundEvents.CAST_SPELL, this.getSoundSource(), 1.0F, 1.0F, false);
         } else if (((Integer) this.livingState[8]).intValue() == ((Integer) this.livingState[30]).intValue() - 1) {
            // When livingState slot 8 equals slot 30 minus one, the offsets blend back to zero
            // over the same 3 ticks.
            this.swayTicks = 3;

            for(int k = 0; k < 4; ++k) {
               this.positionHistory[0][k] = this.positionHistory[1][k];
               this.positionHistory[1][k] = new Vec3(0.0D, 0.0D, 0.0D);
            }
         }
      }

   }

   @Override
   public Marker4 finalizeSpawn(WorldView world, DifficultyInstance difficulty, SpawnType reason, Marker4 spawnData, CompoundTag tag) {
      // The bow is set before super runs, so anything in super that inspects equipment already
      // sees it.
      this.setItemSlot(EquipmentSlot2.MAINHAND, new ItemStack(Items.BOW));
      return super.finalizeSpawn(world, difficulty, reason, spawnData, tag);
   }

   public Vec3[] interpolatePositions(float partialTicks) {
      if (this.swayTicks <= 0) {
         // Outside a sway, this returns the live history row itself, so a caller that writes into
         // it changes the stored offsets.
         return this.positionHistory[1];
      } else {
         // d0 is the weight of the previous set. For swayTicks 3 and partialTicks 0 it is 1, so
         // the output shows the old offsets. For swayTicks 1 and partialTicks 0.5 it is 1/6, and
         // the fourth root raises it to about 0.64, so the old offsets dominate until near the
         // end.
         double d0 = (double)(((float)this.swayTicks - partialTicks) / 3.0F);
         d0 = Math.pow(d0, 0.25D);
         Vec3[] avector3d = new Vec3[4];

         for(int i = 0; i < 4; ++i) {
            avector3d[i] = this.positionHistory[1][i].scale(1.0D - d0).add(this.positionHistory[0][i].scale(d0));
         }

         return avector3d;
      }
   }

   @Override
   protected ResourceHolder getAmbientSound() {
      return SoundEvents.AMBIENT;
   }

@Override
protected void defineSynchedData() {
      super.defineSynchedData();
   }

   @Override
   public void applyRaidBuffs(int wave, boolean applyEnchant) {
   }

   @Override
   protected ResourceHolder getDeathSound() {
      return SoundEvents.DEATH;
   }

   @Override
   public ResourceHolder getCelebrateSound() {
      return SoundEvents.AMBIENT;
   }

   @Override
   protected void registerGoals() {
      super.registerGoals();
      // Lower numbers take precedence in the selector, so vanishing (4) is tried before blinding
      // (5), and both before the bow attack (6).
      this.goalSelector.addGoal(0, new JumpGoal(this));
      this.goalSelector.addGoal(1, new IllagerSpellGoal());
      this.goalSelector.addGoal(4, new VanishSpellGoal());
      this.goalSelector.addGoal(5, new CastSpellGoal());
      this.goalSelector.addGoal(6, new RangedBowAttackGoal(this, 0.5D, 20, 15.0F));
      this.goalSelector.addGoal(8, new StrollGoal(this, 0.6D));
      this.goalSelector.addGoal(9, new TargetNearbyGoal(this, Animal.class, 3.0F, 1.0F));
      this.goalSelector.addGoal(10, new TargetNearbyGoal(this, LivingEntity4.class, 8.0F));
      this.targetSelector.addGoal(1, new HurtByGoal(this, Raider.class).setAlertOthers());
      this.targetSelector.addGoal(2, (new TargetNearestGoal<>(this, Animal.class, true)).setUnseenMemoryTicks(300));
      this.targetSelector.addGoal(3, (new TargetNearestGoal<>(this, AbstractTrader.class, false)).setUnseenMemoryTicks(300));
      // Traders and golems share target priority 3, behind retaliation (1) and Animal targets (2).
      this.targetSelector.addGoal(3, (new TargetNearestGoal<>(this, GolemEntity.class, false)).setUnseenMemoryTicks(300));
   }

   @Override
   public AbstractIllager.ArmPose getArmPose() {
      // The spell pose overrides the bow pose, and a mob holding neither gets the crossed-arms
      // pose.
      if (this.isSpellCasting()) {
         return AbstractIllager.ArmPose.SPELLCASTING;
      } else {
         return this.isHoldingBow() ? AbstractIllager.ArmPose.BOW_AND_ARROW : AbstractIllager.ArmPose.CROSSED;
      }
   }

   @Override
   protected ResourceHolder getSwimSound() {
      return SoundEvents.SWIM;
   }

   @Override
   public AxisAlignedBox getCollisionBox() {
      // The box is widened by 3 along X and Z only, leaving height unchanged.
      return this.getBoundingBox().inflateXYZ(3.0D, 0.0D, 3.0D);
   }

   @Override
   protected ResourceHolder getHurtSound(DamageSource source) {
      return SoundEvents.HURT;
   }

   /**
    * Blinds the current target for 400 ticks. lastTargetId keeps it from recasting on a target it
    * has already started on.
    */
   class CastSpellGoal extends SpellGoalBase {
      private int lastTargetId;

      CastSpellGoal() {
      }

      @Override
      public boolean canUse() {
         if (!super.canUse()) {
            return false;
         } else if (SpellcastingIllager.this.getTarget() == null) {
            return false;
         } else if (SpellcastingIllager.this.getTarget().getId() == this.lastTargetId) {
            return false;
         } else {
            // This check also requires the local difficulty at this position to be above NORMAL's
            // ordinal.
            return ((WorldBase) SpellcastingIllager.this.entityState[26]).getCurrentDifficultyAt(SpellcastingIllager.this.blockPosition()).isDifficultyAbove(Difficulty.NORMAL.ordinal());
         }
      }

      @Override
      protected void performSpellCasting() {
         SpellcastingIllager.this.getTarget().addEffect(new EffectInstance(MobEffects.BLINDNESS, 400));
      }

@Override
protected ResourceHolder getSpellPrepareSound() {
         return SoundEvents.PREPARE_SPELL;
      }

@Override
public void start() {
         super.start();
         // The target is recorded at start rather than on completion, so even an interrupted cast
         // blocks that target.
         this.lastTargetId = SpellcastingIllager.this.getTarget().getId();
      }

@Override
protected int getCastingTime() {
         return 20;
      }

@Override
protected int getCastingInterval() {
         return this.getCastingTime();
      }

@Override
protected int getCastingCooldown() {
         // A 20-tick cast followed by a 180-tick cooldown, with the interval equal to the casting
         // time.
         return 180;
      }

@Override
protected int getSpellCooldown() {
         return this.getCastingCooldown();
      }

@Override
protected SpellType getSpell() {
         return SpellType.BLINDNESS;
      }

@Override
protected SpellType getSpellType() {
         return this.getSpell();
      }
   }

   /**
    * Makes the caster invisible for 1200 ticks with a 20-tick cast and a 340-tick cooldown.
    */
   class VanishSpellGoal extends SpellGoalBase {
      VanishSpellGoal() {
      }

@Override
protected int getCastingTime() {
         return 20;
      }

@Override
protected int getCastingInterval() {
         return this.getCastingTime();
      }

@Override
protected int getCastingCooldown() {
         return 340;
      }

@Override
protected int getSpellCooldown() {
         return this.getCastingCooldown();
      }

@Override
protected ResourceHolder getSpellPrepareSound() {
         return SoundEvents.PREPARE_VANISH;
      }

@Override
protected void performSpellCasting() {
         SpellcastingIllager.this.addEffect(new EffectInstance(MobEffects.INVISIBILITY, 1200));
      }

@Override
protected SpellType getSpell() {
         return SpellType.DISAPPEAR;
      }

@Override
protected SpellType getSpellType() {
         return this.getSpell();
      }

@Override
public boolean canUse() {
         if (!super.canUse()) {
            return false;
         } else {
            // The goal is refused while the caster is already invisible, so recasting never stacks
            // the effect.
            return !SpellcastingIllager.this.hasEffect(MobEffects.INVISIBILITY);
         }
      }
   }
}
