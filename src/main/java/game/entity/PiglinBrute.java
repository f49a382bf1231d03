/*
 * Hostile piglin variant driven by a brain, while this class supplies sounds, attributes and
 * golden-axe equipment. BrainSetup builds the brain from the provider, updates its activity after
 * every brain tick and is told of attackers on the server. SENSOR_TYPES holds memory module types
 * and MEMORY_MODULES holds sensor types; brainProvider passes them to Brain.provider in that
 * order. Spawning updates memories first, then equips the axe, then lets the parent finish.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;

public class PiglinBrute extends ConvertibleMob {
	   /**
	    * Memory module types passed first to Brain.provider; filled in the static block at the end
	    * of the class.
	    */
	   protected static final ImmutableList<MemoryModuleType<?>> SENSOR_TYPES;
	   /**
	    * The five sensor types passed second to Brain.provider.
	    */
	   protected static final ImmutableList<SensorType<? extends TickThrottle<? super PiglinBrute>>> MEMORY_MODULES = ImmutableList.of(SensorType.NEAREST_LIVING_ENTITIES, SensorType.NEAREST_PLAYERS, SensorType.NEAREST_ITEMS, SensorType.HURT_BY, SensorType.PIGLIN_BRUTE_SPECIFIC_SENSOR);
	   @Override
	   protected void resetCooldownTimer() {
	      // Plays the conversion sound at the mob's voice pitch.
	      this.playSound(SoundEvents.PIGLIN_BRUTE_CONVERTED_TO_ZOMBIFIED, 1.0F, this.getVoicePitch());
	   }
	   public PiglinBrute(EntityType<? extends PiglinBrute> type, WorldBase level) {
	      super(type, level);
	      this.forcedLoot = 20;
	   }

	   @Override
	   public Brain<PiglinBrute> getBrain() {
	      // Narrows the parent's brain to this type; makeBrain builds it for this class.
	      return (Brain<PiglinBrute>) super.getBrain();
	   }

	   @Override
	   protected void populateDefaultEquipmentSlots(DifficultyInstance difficulty) {
	      // Always a golden axe in the main hand, whatever the difficulty.
	      this.setItemSlot(EquipmentSlot2.MAINHAND, new ItemStack(Items.GOLDEN_AXE));
	   }

	   @Override
	   protected void playStepSound(BlockPos pos, BlockState state) {
	      this.playSound(SoundEvents.PIGLIN_BRUTE_STEP, 0.15F, 1.0F);
	   }

	   public static AttributeSupplier.Builder createAttributes() {
	      // Starts from the shared hostile attributes and adds 50 health, 0.35 speed and 7 attack
	      // damage.
	      return AbstractHostileMob.createAttributes3().add(Attributes.MAX_HEALTH, (double)50.0F).add(Attributes.MOVEMENT_SPEED, (double)0.35F).add(Attributes.ATTACK_DAMAGE, (double)7.0F);
	   }

	   @Override
	   protected void tickTimeInOverworld() {
	      ((WorldBase)this.entityFields[26]).getProfiler().push("piglinBruteBrain");
	      // The brain tick needs the level as a ServerWorld and is wrapped in a piglinBruteBrain
	      // profiler section.
	      this.getBrain().tick((ServerWorld)((WorldBase)this.entityFields[26]), this);
	      ((WorldBase)this.entityFields[26]).getProfiler().pop();
	      // Activity updates run after the brain tick and before the parent tick.
	      BrainSetup.refreshActivity(this);
	      BrainSetup.maybeUpdateActivity(this);
	      super.tickTimeInOverworld();
	   }

	   @Override
	   protected SoundEvent getAmbientSound() {
	      return SoundEvents.PIGLIN_BRUTE_AMBIENT;
	   }

	   @Override
	   public ArmPose getArmPose() {
	      // Shows the melee attack pose only when flag 4 is set and a melee weapon is held.
	      return this.isFlag4Set() && this.isHoldingMeleeWeapon() ? ArmPose.ATTACKING_WITH_MELEE_WEAPON : ArmPose.DEFAULT;
	   }

	   @Override
	   protected SoundEvent getHurtSound(DamageSource source) {
	      return SoundEvents.PIGLIN_BRUTE_HURT;
	   }

	   @Override
	   protected SoundEvent getDeathSound() {
	      return SoundEvents.PIGLIN_BRUTE_DEATH;
	   }

	   @Override
	   protected Brain.Provider<PiglinBrute> brainProvider() {
	      return Brain.provider(SENSOR_TYPES, MEMORY_MODULES);
	   }

	   @Override
	   protected Brain<?> makeBrain(Dynamic<?> dynamic) {
	      // The provider builds the brain from the saved dynamic, and BrainSetup then finishes it
	      // for this brute.
	      return BrainSetup.buildBrain(this, this.brainProvider().makeBrain(dynamic));
	   }

	   @Override
	   public boolean hurt(DamageSource source, float amount) {
	      // Damage is applied first, and its result decides the rest.
	      boolean flag = super.hurt(source, amount);
	      if (((WorldBase)this.entityFields[26]).isClientSide) {
	         // The client always gets false, even when damage landed.
	         return false;
	      } else {
	         // Only a successful hit with a Entity2 attacker reaches the brain. Other damage
	         // is not reported to it.
	         if (flag && source.getEntity() instanceof Entity2) {
	            BrainSetup.reactToSensedEntity(this, (Entity2)source.getEntity());
	         }

	         return flag;
	      }
	   }

	   protected void playAngrySound() {
	      this.playSound(SoundEvents.PIGLIN_BRUTE_ANGRY, 1.0F, this.getVoicePitch());
	   }

	   @Override
	   public Marker4 finalizeSpawn(WorldView level, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnData, CompoundTag tag) {
	      // Memories are set before the equipment and before the parent's spawn logic.
	      BrainSetup.updateMemories(this);
	      this.populateDefaultEquipmentSlots(difficulty);
	      return super.finalizeSpawn(level, difficulty, spawnType, spawnData, tag);
	   }

	   @Override
	   public boolean canHunt() {
	      return false;
	   }

	   @Override
	   public boolean wantsToPickUp(ItemStack stack) {
	      // Every item but a golden axe is refused; golden axes still go through the parent's
	      // check.
	      return stack.getItem() == Items.GOLDEN_AXE ? super.wantsToPickUp(stack) : false;
	   }

	   static {
	      SENSOR_TYPES = ImmutableList.of(MemoryModuleType.LOOK_TARGET, MemoryModuleType.DOORS_TO_CLOSE, MemoryModuleType.LIVING_ENTITIES, MemoryModuleType.VISIBLE_LIVING_ENTITIES, MemoryModuleType.NEAREST_VISIBLE_PLAYER, MemoryModuleType.NEAREST_VISIBLE_TARGETABLE_PLAYER, MemoryModuleType.NEAREST_VISIBLE_ADULT_PIGLINS, MemoryModuleType.NEARBY_ADULT_PIGLINS, MemoryModuleType.HURT_BY, MemoryModuleType.HURT_BY_ENTITY, MemoryModuleType.WALK_TARGET, MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE, MemoryModuleType.ATTACK_TARGET, MemoryModuleType.ATTACK_COOLING_DOWN, MemoryModuleType.INTERACTION_TARGET, MemoryModuleType.PATH, MemoryModuleType.ANGRY_AT, MemoryModuleType.NEAREST_VISIBLE_NEMESIS, MemoryModuleType.HOME);
	   }
}
