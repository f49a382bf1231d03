package game.entity;

import java.util.EnumSet;
import java.util.Random;

/**
 * Small hostile mob tied to MobSpawnBlock blocks. BlockPlaceGoal sometimes converts an adjacent
 * such block and discards the mob. BlockConvertGoal is armed through resetCooldown when
 * isInvulnerableTo sees entity or magic damage, and later sweeps a box around the mob to turn such
 * blocks back or remove them. The goal is kept in blockGoal so the damage check can reach it. The
 * size passed to setSize is stored and copied into another field on each AI step.
 */
public class Silverfish extends AbstractHostileMob {

   private BlockConvertGoal blockGoal;


   public static AttributeSupplier.AttributeBuilder createAttributes() {
      return AbstractHostileMob.createAttributes3().add(Attributes.MAX_HEALTH, 8.0D).add(Attributes.MOVEMENT_SPEED, 0.25D).add(Attributes.ATTACK_DAMAGE, 1.0D);
   }

   @Override
   protected SoundEvent getAmbientSound() {
      return SoundEvents.SILVERFISH_AMBIENT;
   }

   public static boolean checkSpawnRules3(EntityType<Silverfish> type, WorldView level, SpawnType spawnType, BlockPos pos, Random random) {
      // Beyond the shared rules, spawning needs findClosestEntityFiltered to find nothing within
      // 5.0 of the block centre, which is pos + 0.5 on each axis.
      return checkAnySpawnRules(type, level, spawnType, pos, random)?level.findClosestEntityFiltered((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, 5.0D, true) == null:false;
   }

   @Override
   public boolean isInvulnerableTo(DamageSource source, float amount) {
      if(this.isImmuneToSource(source)) {
         return false;
      } else {
         // blockGoal is null until initBehavior runs, and when isImmuneToSource holds the goal is
         // never armed.
         if((source instanceof EntityDamage || source == DamageSource.magicSource) && this.blockGoal != null) {
            this.blockGoal.resetCooldown();
         }

         return super.isInvulnerableTo(source, amount);
      }
   }

   @Override
   public void setSize(float size) {
      Float boxed = Float.valueOf(size);
      // Stored so that updateAiStep can copy it into doubleFields on every step before the parent
      // logic runs.
      this.fields[69] = boxed;
      super.setSize(size);
   }

   @Override
   public double getWalkSpeed() {
      return 0.1D;
   }

   @Override
   protected void playStepSound(BlockPos pos, BlockState state) {
      this.playSound(SoundEvents.SILVERFISH_STEP, 0.15F, 1.0F);
   }

   @Override
   protected boolean isFireImmune() {
      return false;
   }

   @Override
   protected SoundEvent getLootTable() {
      return SoundEvents.SILVERFISH_DEATH;
   }

   @Override
   public float getMoveSpeed(BlockPos pos, RegionView region) {
      return MobSpawnBlock.isMobSpawnBlock(region.getBlockState(pos.down()))?10.0F:super.getMoveSpeed(pos, region);
   }

   @Override
   protected void initBehavior() {
      this.blockGoal = new Silverfish.BlockConvertGoal(this);
      this.goalSelector.addGoal(1, new JumpGoal(this));
      this.goalSelector.addGoal(3, this.blockGoal);
      this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0D, false));
      this.goalSelector.addGoal(5, new Silverfish.BlockPlaceGoal(this));
      this.targetSelector.addGoal(1, (new HurtByGoal(this)).setAlertOthers());
      this.targetSelector.addGoal(2, new TargetNearestGoal(this, Animal.class, true));
   }

   public Silverfish(EntityType<? extends Silverfish> type, WorldBase level) {
      super(type, level);
   }

   @Override
   protected SoundEvent getHurtSound(DamageSource source) {
      return SoundEvents.SILVERFISH_HURT;
   }

   @Override
   public void updateAiStep() {
      Float size = ((Float)this.fields[69]).floatValue();
      this.doubleFields[64] = size;
      super.updateAiStep();
   }

   @Override
   protected float getStandingEyeHeight(Pose pose, EntityDimensions dimensions) {
      return 0.13F;
   }

   @Override
   public Mode getMobType3() {
      return Mode.PRIMARY;
   }

   /**
    * Runs only while cooldown is positive. resetCooldown sets it to 20, and tick counts it down
    * and does one sweep on the tick it reaches 0, after which canUse fails.
    */
   static class BlockConvertGoal extends Goal2 {

      private int cooldown;
      private final Silverfish mob;


      @Override
      public void tick() {
         --this.cooldown;
         if(this.cooldown <= 0) {
            WorldBase level = (WorldBase)this.mob.fields[26];
            Random random = this.mob.getRandom();
            BlockPos origin = this.mob.blockPosition();

            // offsets alternate 0, 1, -1, 2, -2, ... to search outward from the mob
            for(int dy = 0; dy <= 5 && dy >= -5; dy = dy <= 0?1 - dy:0 - dy) {
               for(int dx = 0; dx <= 10 && dx >= -10; dx = dx <= 0?1 - dx:0 - dx) {
                  for(int dz = 0; dz <= 10 && dz >= -10; dz = dz <= 0?1 - dz:0 - dz) {
                     BlockPos pos = origin.add(dx, dy, dz);
                     Block block = level.getBlockState(pos).getBlock();
                     if(block instanceof MobSpawnBlock) {
                        if(level.getGameRules().getBoolean(GameRules.MOB_GRIEFING)) {
                           // With MOB_GRIEFING on, the block is removed with the mob passed along;
                           // otherwise it becomes its base block's default state.
                           level.removeBlockWithEntity(pos, true, this.mob);
                        } else {
                           level.setBlockDefault(pos, ((MobSpawnBlock)block).getBaseBlock().defaultBlockState(), 3);
                        }

                        // After each converted block the sweep ends with a one-in-two chance, so
                        // the number converted varies.
                        if(random.nextBoolean()) {
                           return;
                        }
                     }
                  }
               }
            }
         }

      }

      public void resetCooldown() {
         // Arms only from 0, so repeated hits during the countdown do not delay the sweep.
         if(this.cooldown == 0) {
            this.cooldown = 20;
         }

      }

      public BlockConvertGoal(Silverfish mob) {
         this.mob = mob;
      }

      @Override
      public boolean canUse() {
         return this.cooldown > 0;
      }
   }

   /**
    * Stroll goal with a second branch. When hiding is set, start converts an adjacent
    * MobSpawnBlock and discards the mob, and canContinueToUse returns false so that branch runs
    * once.
    */
   static class BlockPlaceGoal extends StrollGoal {

      private boolean hiding;
      private Direction2 offset;


      @Override
      public boolean canContinueToUse() {
         return this.hiding?false:super.canContinueToUse();
      }

      @Override
      public void start() {
         if(!this.hiding) {
            super.start();
         } else {
            WorldView level = (WorldBase)this.mob.fields[26];
            BlockPos pos = (new BlockPos(this.mob.getX(), this.mob.getY() + 0.5D, this.mob.getZ())).offset(this.offset);
            BlockStateImpl state = level.getBlockState(pos);
            // Checked again because the block may have changed since canUse picked this direction.
            if(MobSpawnBlock.isMobSpawnBlock(state)) {
               level.setBlockDefault(pos, MobSpawnBlock.getState(state.getBlock()), 3);
               this.mob.spawnParticles();
               this.mob.discard();
            }
         }

      }

      @Override
      public boolean canUse() {
         if(this.mob.getOwner() != null) {
            return false;
         } else if(!this.mob.getBodyControl().isActive()) {
            return false;
         } else {
            Random random = this.mob.getRandom();
            // With MOB_GRIEFING on, 1 call in 10 picks a random direction and tests the block
            // beside the mob at half a block above its feet; any other outcome clears hiding and
            // strolls.
            if(((WorldBase)this.mob.fields[26]).getGameRules().getBoolean(GameRules.MOB_GRIEFING) && random.nextInt(10) == 0) {
               this.offset = Direction2.getRandom(random);
               BlockPos pos = (new BlockPos(this.mob.getX(), this.mob.getY() + 0.5D, this.mob.getZ())).offset(this.offset);
               if(MobSpawnBlock.isMobSpawnBlock(((WorldBase)this.mob.fields[26]).getBlockState(pos))) {
                  this.hiding = true;
                  return true;
               }
            }

            this.hiding = false;
            return super.canUse();
         }
      }

      public BlockPlaceGoal(Silverfish mob) {
         super(mob, 1.0D, 10);
         this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
      }
   }
}
