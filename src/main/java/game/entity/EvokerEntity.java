/*
 * Spell-casting illager mob that ranks its goals by priority and has three spell goals: fangs in a
 * line or rings toward its attack target, three temporary vexes bound to itself, and turning a
 * nearby blue sheep red. The inner goals reach the evoker's world through fields[26] and its
 * random source through fields[14]. They share the sheep target through setTarget and
 * getWololoTarget; WololoAttack sets it in canUse and clears it in stop. Summoned vexes count as
 * allies through their owner.
 */
package game.entity;

import java.util.List;
import java.util.Random;

public class EvokerEntity extends AbstractIllager {
   /**
    * Sheep picked by the recoloring spell, or null; kept apart from the attack target that
    * getTarget returns.
    */
   private WoolSheep target;

   @Override
   public void readExtraData(CompoundTag compound) {
      super.readExtraData(compound);
   }

   @Override
   protected void registerData() {
      super.registerData();
   }

   @Override
   public void applyRaidBuffs(int id, boolean flag) {
   }

   @Override
   protected SoundEvent getCelebrateSound() {
      return SoundEvents.EVOKER_CELEBRATE;
   }

   @Override
   protected void customServerAiStep() {
      super.customServerAiStep();
   }

   @Override
   public boolean isAlliedTo(Entity entityIn) {
      if (entityIn == null) {
         return false;
      } else if (entityIn == this) {
         return true;
      } else if (super.isAlliedTo(entityIn)) {
         return true;
      } else if (entityIn instanceof Vex) {
         // Another Vex counts as allied exactly when its owner does, so a summoned vex is on its
         // owner's side. A null owner ends in the null case.
         return this.isAlliedTo(((Vex)entityIn).getOwner3());
      } else if (entityIn instanceof Entity2 && ((Entity2)entityIn).getMobType() == Mode.SECONDARY) {
         // A mob of type SECONDARY is an ally only when neither this evoker nor that mob is on a
         // team.
         return this.getTeam() == null && entityIn.getTeam() == null;
      } else {
         return false;
      }
   }

   @Override
   public void writeExtraData(CompoundTag compound) {
      super.writeExtraData(compound);
   }

   @Override
   public SoundEvent getDeathSound() {
      return SoundEvents.EVOKER_DEATH;
   }

   @Override
   protected SoundEvent getAmbientSound() {
      return SoundEvents.EVOKER_AMBIENT;
   }

   WoolSheep getWololoTarget() {
      return this.target;
   }

   @Override
   protected void initBehavior() {
      super.initBehavior();
      // Priorities run from 0 to 10; approaching at 1 and the three spells at 4 to 6 are ranked
      // ahead of melee at 8 and looking around at 9 and 10.
      this.goalSelector.addGoal(0, new JumpGoal(this));
      this.goalSelector.addGoal(1, new EvokerEntity.ApproachTargetGoal());
      this.goalSelector.addGoal(2, new TargetGoal<>(this, Animal.class, 8.0F, 0.6D, 1.0D));
      this.goalSelector.addGoal(4, new EvokerEntity.SummonVexAttack());
      this.goalSelector.addGoal(5, new EvokerEntity.EvokerFangsAttack());
      this.goalSelector.addGoal(6, new EvokerEntity.WololoAttack());
      this.goalSelector.addGoal(8, new MeleeAttackGoal(this, 0.6D));
      this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, Animal.class, 3.0F, 1.0F));
      this.goalSelector.addGoal(10, new LookAtPlayerGoal(this, LivingEntity4.class, 8.0F));
      // Targeting first answers a Monster that hurt it, alerting others, then Animal targets
      // remembered 300 ticks unseen, then traders and golems, both at 3.
      this.targetSelector.addGoal(1, (new HurtByGoal(this, Monster.class)).setAlertOthers());
      this.targetSelector.addGoal(2, (new NearestAttackableTargetGoal<>(this, Animal.class, true)).setUnseenMemoryTicks(300));
      this.targetSelector.addGoal(3, (new NearestAttackableTargetGoal<>(this, AbstractTrader.class, false)).setUnseenMemoryTicks(300));
      this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, GolemEntity.class, false));
   }

   public static AttributeSupplier.Builder createAttributes() {
      // Adds speed 0.5, follow range 12 and max health 24 to the base hostile-mob attributes.
      return AbstractHostileMob.createAttributes().add(Attributes.MOVEMENT_SPEED, (double)0.5F).add(Attributes.FOLLOW_RANGE, 12.0D).add(Attributes.MAX_HEALTH, 24.0D);
   }

   @Override
   protected SoundEvent getHurtSound(DamageSource ds) {
      return SoundEvents.EVOKER_HURT;
   }

   void setTarget(WoolSheep wololoTarget) {
      this.target = wololoTarget;
   }

   public EvokerEntity(EntityType<? extends EvokerEntity> type, WorldBase level) {
      super(type, level);
      this.forcedLoot = 10;
   }

   @Override
   protected SoundEvent getCastingSound() {
      return SoundEvents.EVOKER_CAST_SPELL;
   }

   /**
    * Spell-goal subclass whose only override is tick, used here to walk the evoker toward whatever
    * it is after.
    */
   class ApproachTargetGoal extends AbstractIllager.IllagerSpellGoal {



      @Override
      public void tick() {
         // The attack target wins over the sheep; with neither, the tick does nothing.
         if (EvokerEntity.this.getTarget() != null) {
            EvokerEntity.this.getMoveControl().moveTo(EvokerEntity.this.getTarget(), EvokerEntity.this.getSpeed(), EvokerEntity.this.getStopDistance());
         } else if (EvokerEntity.this.getWololoTarget() != null) {
            EvokerEntity.this.getMoveControl().moveTo(EvokerEntity.this.getWololoTarget(), EvokerEntity.this.getSpeed(), EvokerEntity.this.getStopDistance());
         }

      }

        ApproachTargetGoal(){
            super();
        }
    }

   /**
    * Fangs spell with casting interval 40 and cooldown 100, laid out from the evoker toward its
    * attack target.
    */
   class EvokerFangsAttack extends AbstractIllager.SpellGoalBase {
      @Override
      protected void performSpellCasting() {

         Entity2 livingentity = EvokerEntity.this.getTarget();
         // Fangs may stand anywhere from one block below the lower of the two feet heights up to
         // one block above the higher one.
         double d0 = Math.min(livingentity.getY(), EvokerEntity.this.getY());
         double d1 = Math.max(livingentity.getY(), EvokerEntity.this.getY()) + 1.0D;
         // atan2(dx, dz) gives a yaw for which sin is the x offset and cos the z offset used
         // below.
         float f = (float)MathHelper.atan2(livingentity.getX() - EvokerEntity.this.getX(), livingentity.getZ() - EvokerEntity.this.getZ());
         // Within 3 blocks, since 9 is 3 squared, it lays two rings around itself instead of a
         // line.
         if (EvokerEntity.this.distanceToSqr(livingentity) < 9.0D) {
            int i1;
            float f1;
            for(i1 = 0; i1 < 5; ++i1) {
               // Inner ring: five fangs at radius 1.5, 0.4*PI apart and starting at the target's
               // direction, all with warmup 0.
               f1 = f + (float)i1 * (float)Math.PI * 0.4F;
               this.spawnFangs(EvokerEntity.this.getX() + (double)MathHelper.sin(f1) * 1.5D, EvokerEntity.this.getZ() + (double)MathHelper.cos(f1) * 1.5D, d0, d1, f1, 0);
            }

            for(i1 = 0; i1 < 8; ++i1) {
               // Outer ring: eight fangs at radius 2.5, PI/4 apart and shifted by 1.2566371 rad
               // from the target direction, all with warmup 3.
               f1 = f + (float)i1 * (float)Math.PI * 2.0F / 8.0F + 1.2566371F;
               this.spawnFangs(EvokerEntity.this.getX() + (double)MathHelper.sin(f1) * 2.5D, EvokerEntity.this.getZ() + (double)MathHelper.cos(f1) * 2.5D, d0, d1, f1, 3);
            }
         } else {
            // Line toward the target: fang k stands 1.25*(k+1) blocks away with warmup k, so the
            // first is at 1.25 with 0 and the sixteenth at 20 with 15.
            for(int k1 = 0; k1 < 16; ++k1) {
               double d2 = 1.25D * (double)(k1 + 1);
               int j = 1 * k1;
               this.spawnFangs(EvokerEntity.this.getX() + (double)MathHelper.sin(f) * d2, EvokerEntity.this.getZ() + (double)MathHelper.cos(f) * d2, d0, d1, f, j);
            }
         }

      }

      @Override
      protected int getSpellCooldown() {
         return 100;
      }

      @Override
      protected AbstractIllager.SpellType getSpellType() {
         return AbstractIllager.SpellType.FANGS;
      }

        EvokerFangsAttack(){
            super();
        }

      @Override
      protected SoundEvent getSpellSound() {
         return SoundEvents.EVOKER_PREPARE_ATTACK;
      }

      // fields[26] holds the level the evoker is in
      private void spawnFangs(double x, double z, double minY, double maxY, float yaw, int warmupDelay) {
         // Scans downward from maxY for the first block whose top face is sturdy, so each fang
         // stands on solid ground.
         BlockPos blockpos = new BlockPos(x, maxY, z);
         boolean flag = false;
         double d0 = 0.0D;

         do {
            BlockPos blockpos1 = blockpos.down();
            // Support found: the fang goes at this position, raised to the top of any collision
            // shape already there, so a shape reaching 0.5 lifts it by 0.5.
            if (((WorldBase) EvokerEntity.this.fields[26]).getBlockState(blockpos1).isFaceSturdy((WorldBase) EvokerEntity.this.fields[26], blockpos1, Direction2.UP)) {
               if (!((WorldBase) EvokerEntity.this.fields[26]).isBlockEmpty(blockpos)) {
                  VoxelShape voxelshape = ((WorldBase) EvokerEntity.this.fields[26]).getBlockState(blockpos).getCollisionShape((WorldBase) EvokerEntity.this.fields[26], blockpos);
                  if (!voxelshape.isEmpty()) {
                     d0 = voxelshape.max(Direction2.Axis.Y);
                  }
               }

               flag = true;
               break;
            }

            blockpos = blockpos.down();
         } while(blockpos.getY() >= MathHelper.floor(minY) - 1);

         if (flag) {
            ((WorldBase) EvokerEntity.this.fields[26]).addFreshEntity(new OwnedWarmupEntity((WorldBase) EvokerEntity.this.fields[26], x, (double)blockpos.getY() + d0, z, yaw, warmupDelay, EvokerEntity.this));
         }

      }

      @Override
      protected int getCastingInterval() {
         return 40;
      }
   }

   /**
    * Vex-summoning spell with casting interval 100 and cooldown 340.
    */
   class SummonVexAttack extends AbstractIllager.SpellGoalBase {
      /**
       * Counts vexes within 16 blocks, invisible and hidden ones included, whoever owns them.
       */
      private final TargetSelector summonPredicate = (new TargetSelector()).setRange(16.0D).setIgnoreOwnership().disableDistanceScaling().setAllowInvisible().setAllowHidden();

      @Override
      protected int getCastingInterval() {
         return 100;
      }

      @Override
      protected AbstractIllager.SpellType getSpellType() {
         return AbstractIllager.SpellType.SUMMON_VEX;
      }

      @Override
      protected void performSpellCasting() {
         ServerWorld serverworld = (ServerWorld)EvokerEntity.this.fields[26];

         for(int i = 0; i < 3; ++i) {
            // Each vex starts one block up, at an x and z offset from -2 to 2 around the evoker,
            // since nextInt(5) yields 0 to 4.
            BlockPos blockpos = EvokerEntity.this.blockPosition().add(-2 + ((Random) EvokerEntity.this.fields[14]).nextInt(5), 1, -2 + ((Random) EvokerEntity.this.fields[14]).nextInt(5));
            Vex vexentity = EntityType.VEX.create2((WorldBase) EvokerEntity.this.fields[26]);
            vexentity.moveTo(blockpos, 0.0F, 0.0F);
            vexentity.finalizeSpawn(serverworld, ((WorldBase) EvokerEntity.this.fields[26]).getChunkInfo(blockpos), SpawnType.MOB_SUMMONED, (Marker4)null, (CompoundTag)null);
            // Ownership is what isAlliedTo follows for vexes; the spawn point becomes the vex's
            // bound origin.
            vexentity.setOwner(EvokerEntity.this);
            vexentity.setBoundOrigin(blockpos);
            // Lifetime of 20*(30+nextInt(90)) ticks, from 600 to 2380.
            vexentity.setLifeTicks(20 * (30 + ((Random) EvokerEntity.this.fields[14]).nextInt(90)));
            serverworld.spawnEntity(vexentity);
         }

      }

        SummonVexAttack(){
            super();
        }

      @Override
      protected int getSpellCooldown() {
         return 340;
      }

      @Override
      protected SoundEvent getSpellSound() {
         return SoundEvents.EVOKER_PREPARE_SUMMON;
      }

      @Override
      public boolean canUse() {
         if (!super.canUse()) {
            return false;
         } else {
            // A draw from 1 to 8 must exceed the nearby vex count: with none it always passes,
            // with 8 or more never, and with 3 it passes for draws 4 to 8, five times in eight.
            int i = ((WorldBase) EvokerEntity.this.fields[26]).getEntitiesOfClass(Vex.class, this.summonPredicate, EvokerEntity.this, EvokerEntity.this.getBoundingBox().inflate(16.0D)).size();
            return ((Random) EvokerEntity.this.fields[14]).nextInt(8) + 1 > i;
         }
      }
   }

   /**
    * Recoloring spell with start delay 40, casting interval 60 and cooldown 140.
    */
   public class WololoAttack extends AbstractIllager.SpellGoalBase {
      /**
       * Only blue sheep within 16 blocks, invisible ones included, can be chosen.
       */
      private final TargetSelector wololoPredicate = (new TargetSelector()).setRange(16.0D).setAllowInvisible().setFilter((entity) -> {
         return ((WoolSheep)entity).getColor() == DyeColor.BLUE;
      });

      @Override
      public boolean canUse() {
         // Tried only with no attack target, no spell being cast, fields[19] at least minTicks and
         // the MOB_GRIEFING rule on.
         if (EvokerEntity.this.getTarget() != null) {
            return false;
         } else if (EvokerEntity.this.isCastingSpell()) {
            return false;
         } else if (((Integer) EvokerEntity.this.fields[19]).intValue() < minTicks) {
            return false;
         } else if (!((WorldBase) EvokerEntity.this.fields[26]).getGameRules().getBoolean(GameRules.MOB_GRIEFING)) {
            return false;
         } else {
            // The search box grows 16 blocks sideways and 4 up and down; one match is chosen at
            // random as the shared sheep, which ApproachTargetGoal then walks to.
            List<WoolSheep> list = ((WorldBase) EvokerEntity.this.fields[26]).getEntitiesOfClass(WoolSheep.class, this.wololoPredicate, EvokerEntity.this, EvokerEntity.this.getBoundingBox().inflate(16.0D, 4.0D, 16.0D));
            if (list.isEmpty()) {
               return false;
            } else {
               EvokerEntity.this.setTarget(list.get(((Random) EvokerEntity.this.fields[14]).nextInt(list.size())));
               return true;
            }
         }
      }

      @Override
      public boolean canContinueToUse() {
         // Runs on while a sheep is chosen and castingTicks is above zero.
         return EvokerEntity.this.getWololoTarget() != null && this.castingTicks > 0;
      }

      @Override
      public void stop() {
         super.stop();
         // Clearing the sheep stops ApproachTargetGoal from walking to it and lets the next canUse
         // pick again.
         EvokerEntity.this.setTarget((WoolSheep)null);
      }

      @Override
      protected void performSpellCasting() {
         WoolSheep sheepentity = EvokerEntity.this.getWololoTarget();
         // A sheep that died or was cleared in the meantime is left alone; a red sheep no longer
         // passes wololoPredicate.
         if (sheepentity != null && sheepentity.isAlive()) {
            sheepentity.setColor(DyeColor.RED);
         }

      }

      @Override
      protected int getCastingInterval() {
         return 60;
      }

      @Override
      protected int getSpellCooldown() {
         return 140;
      }

      @Override
      protected SoundEvent getSpellSound() {
         return SoundEvents.EVOKER_PREPARE_WOLOLO;
      }

      @Override
      protected int getStartDelay() {
         return 40;
      }

      @Override
      protected AbstractIllager.SpellType getSpellType() {
         return AbstractIllager.SpellType.WOLOLO;
      }

        public WololoAttack() {
            super();
        }
    }
}
