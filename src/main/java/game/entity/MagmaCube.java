/*
 * Slime variant that jumps higher as it grows, gets its own jump in lava, takes no fall damage and
 * never reports being on fire. It also gains armor and attack damage over a slime. Size drives
 * armor and jump height, and through isSmall it picks the sounds and loot. Spawning needs an
 * unobstructed, liquid-free box and any difficulty other than peaceful.
 */
package game.entity;

import java.util.Random;

public class MagmaCube extends Slime {
	   public MagmaCube(EntityType<? extends MagmaCube> type, WorldBase level) {
	      super(type, level);
	   }

	   @Override
	   protected void initStats() {
	      Vec3 vector3d = this.getDeltaMovement();
	      // Upward speed is jump power plus a tenth of size, with x and z motion kept.
	      this.setDeltaMovement(vector3d.x, (double)(this.getJumpPower() + (float)this.getSize() * 0.1F), vector3d.z);
	      this.entityFields[64] = true;
	   }

	   @Override
	   public boolean canSpawnHere(RegionView level) {
	      // Needs the level to report this entity unobstructed and its box free of any liquid.
	      return level.isUnobstructed(this) && !level.containsAnyLiquid(this.getBoundingBox());
	   }

	   @Override
	   protected void setSize(int size, boolean resetHealth) {
	      super.setSize(size, resetHealth);
	      // Armor is three per size step, so size 4 gets 12; setting it after the parent call
	      // refreshes it on every resize.
	      this.getAttribute(Attributes.ARMOR).setBaseValue((double)(size * 3));
	   }

	   @Override
	   public float getBrightness() {
	      return 1.0F;
	   }

	   @Override
	   protected int getJumpDelay() {
	      // Waits four times as long as a slime between jumps.
	      return super.getJumpDelay() * 4;
	   }

	   @Override
	   protected void decaySquish() {
	      // Squish shrinks by 10 percent per call, for example 1.0 to 0.9 to 0.81.
	      this.squishTarget *= 0.9F;
	   }

	   @Override
	   protected void jumpInLiquid(ElementTag<Widget> fluidTag) {
	      // In lava the jump is 0.22 plus 0.05 per size, so size 4 jumps at 0.42; other fluids use
	      // the slime behavior.
	      if (fluidTag == FluidTags.LAVA) {
	         Vec3 vector3d = this.getDeltaMovement();
	         this.setDeltaMovement(vector3d.x, (double)(0.22F + (float)this.getSize() * 0.05F), vector3d.z);
	         this.entityFields[64] = true;
	      } else {
	         super.jumpInLiquid(fluidTag);
	      }

	   }

	   @Override
	   public boolean causeFallDamage(float distance, float damageMultiplier) {
	      return false;
	   }

	   @Override
	   protected boolean isMobIdle() {
	      return this.isEffectiveAi();
	   }

	   @Override
	   protected float getAttackDamage() {
	      // Two more than the parent's attack damage.
	      return super.getAttackDamage() + 2.0F;
	   }

	   @Override
	   protected SoundEvent getHurtSound(DamageSource source) {
	      return this.isSmall() ? SoundEvents.MAGMA_CUBE_HURT_SMALL : SoundEvents.MAGMA_CUBE_HURT;
	   }

	   @Override
	   protected SoundEvent getLandSound() {
	      return this.isSmall() ? SoundEvents.MAGMA_CUBE_SQUISH_SMALL : SoundEvents.MAGMA_CUBE_SQUISH;
	   }

	   @Override
	   protected ParticleType getParticleType() {
	      return ParticleTypes.FLAME;
	   }

	   @Override
	   protected SoundEvent getAmbientSound() {
	      return this.isSmall() ? SoundEvents.MAGMA_CUBE_AMBIENT_SMALL : SoundEvents.MAGMA_CUBE_AMBIENT;
	   }

	   @Override
	   protected ResourceLocation createLootTable() {
	      // Only non-small cubes use the type's loot table; small ones drop nothing.
	      return this.isSmall() ? LootTableIds.EMPTY : this.getType().getDefaultLootTable();
	   }

	   @Override
	   protected SoundEvent getJumpSound() {
	      return SoundEvents.MAGMA_CUBE_JUMP;
	   }

	   @Override
	   public boolean isOnFire() {
	      return false;
	   }

	   public static AttributeSupplier.Builder createAttributes11() {
	      return AbstractHostileMob.createAttributes3().add(Attributes.MOVEMENT_SPEED, (double)0.2F);
	   }

	   public static boolean canSpawn(EntityType<MagmaCube> type, WorldView level, SpawnType spawnType, BlockPos pos, Random random) {
	      // Only difficulty matters here; position and random are unused.
	      return level.getDifficulty() != Difficulty.PEACEFUL;
	   }
}
