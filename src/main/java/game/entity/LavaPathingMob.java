/*
 * A skeleton-type mob that cannot take wither and puts a wither effect of duration 200 on any
 * entity of type Entity2 it hits successfully. It spawns with base attack damage 4.0 and a lava
 * bucket in its main hand, and gets no difficulty-based enchanting. It adds a target goal for
 * ConvertibleMob and gives lava a pathfinding malus of 8.0. When a Creeper that can chain explode
 * kills it, the creeper's count is bumped and a skeleton skull is dropped.
 */
package game.entity;

public class LavaPathingMob extends AbstractSkeletonEntity {
   @Override
   protected ResourceHolder getLootTable() {
     return SoundEvents.AMBIENT;
   }

   /**
    * Not affected by the wither effect.
    */
   @Override
   public boolean canBeAffected(EffectInstance potioneffectIn) {
      return potioneffectIn.getEffect() == MobEffects.WITHER ? false : super.canBeAffected(potioneffectIn);
   }

   @Override
   protected ResourceHolder getHurtSound(DamageSource damageSourceIn) {
     return SoundEvents.HURT;
   }

   @Override
   ResourceHolder getStepSound() {
     return SoundEvents.IDLE;
   }

   @Override
   protected ResourceHolder getSwimSound() {
     return SoundEvents.SWIM;
   }

   @Override
   protected AbstractArrow createArrow(ItemStack stack, float velocity) {
      AbstractArrow abstractarrowentity = super.createArrow(stack, velocity);
      // Every arrow this mob creates has its life set to 100 before it is returned.
      abstractarrowentity.setLife(100);
      return abstractarrowentity;
   }


   @Override
   protected void initBehavior() {
      // Priority 3 is added before the inherited goals, which super.initBehavior registers
      // afterwards.
      this.targetSelector.addGoal(3, new TargetNearestGoal<>(this, ConvertibleMob.class, true));
      super.initBehavior();
   }

   /**
    * Applies the wither effect to living targets that were hit.
    */
   @Override
   public boolean doHurtTarget(Entity entityIn) {
      // A failed base attack returns false without applying the effect.
      if (!super.doHurtTarget(entityIn)) {
         return false;
      } else {
         if (entityIn instanceof Entity2) {
            ((Entity2)entityIn).addEffect(new EffectInstance(MobEffects.WITHER, 200));
         }

         return true;
      }
   }

   @Override
   public Marker4 finalizeSpawn(WorldView worldIn, DifficultyInstance difficultyIn, SpawnType reason, Marker4 spawnDataIn, CompoundTag dataTag) {
      Marker4 iLivingEntityData = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn, dataTag);
      // The damage is set after the base spawn setup, then the attack goals are re-selected.
      this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(4.0D);
      this.updateAttackGoals();
      return iLivingEntityData;
   }

   /**
    * Left empty, so spawn difficulty never enchants this mob's gear.
    */
   @Override
   protected void enchantFromDifficulty(DifficultyInstance difficultyIn) {
   }

   /**
    * Gives the entity its main-hand item.
    */
   @Override
   protected void populateDefaultEquipment(DifficultyInstance difficultyIn) {
      this.setEquipment(EquipmentSlot2.MAINHAND, new ItemStack(Items.LAVA_BUCKET));
   }

   @Override
   protected float getStandingEyeHeight(Pose poseIn, EntityDimensions sizeIn) {
      return 2.1F;
   }

   @Override
   protected void dropDeathLoot(DamageSource damageSourceIn, int looting, boolean allowDrops) {
      super.dropDeathLoot(damageSourceIn, looting, allowDrops);
      Entity entity = damageSourceIn.getEntity();
      if (entity instanceof Creeper) {
         Creeper creeperentity = (Creeper)entity;
         // The count is bumped before the skull drops, and only when canChainExplode allowed it.
         if (creeperentity.canChainExplode()) {
            creeperentity.bumpChainCount();
            this.spawnAtLocation(Items.SKELETON_SKULL);
         }
      }

   }

   public LavaPathingMob(EntityType<? extends LavaPathingMob> type, WorldBase world) {
      super(type, world);
      // A malus of 8.0 is non-negative, so WalkNodeEvaluator still accepts lava cells but gives
      // those nodes a cost of at least 8.
      setPathfindingMalus(PathType.LAVA, 8.0F);
   }
}
