/*
 * Gives hostile mobs their shared behaviour: hostile sounds and sound source, despawning, daylight
 * burning, attack-damage attributes and static spawn checks. Each looting-pickup update runs the
 * swing timer, then the sun-burn step, then the superclass update. The monster spawn check
 * requires a difficulty other than peaceful, then enough darkness, then the general spawn rules.
 */
package game.entity;

import java.util.Random;

public abstract class AbstractHostileMob extends PathfinderMob implements LecternMarker {
   /** Speed in the air; a hostile mob keeps none unless it says so. */
   public double getFlyingSpeed() {
      return 0.0D;
   }

   protected AbstractHostileMob(EntityType<? extends AbstractHostileMob> type, WorldBase world) {
      super(type, world);
      this.forcedLoot = 5;
      this.setAggroRange(2);
   }

   @Override
   protected ResourceHolder getAmbientSound() {
      return SoundEvents.HOSTILE_AMBIENT;
   }

   @Override
   protected ResourceHolder getHurtSound(DamageSource source) {
      return SoundEvents.HOSTILE_HURT;
   }

   @Override
   protected ResourceHolder getDeathSound() {
      return SoundEvents.HOSTILE_DEATH;
   }

   @Override
   protected ResourceHolder getFallSound(int height) {
      // Heights above 4 pick the big-fall sound, so a fall of height 4 plays the small one and a
      // fall of height 5 plays the big one.
      return height > 4 ? SoundEvents.HOSTILE_BIG_FALL : SoundEvents.HOSTILE_SMALL_FALL;
   }

   @Override
   public boolean isInvulnerableTo(DamageSource source, float amount) {
      // A damage source the mob excludes never makes it invulnerable; every other source defers to
      // the superclass decision.
      return this.isExcludedDamage(source) ? false : super.isInvulnerableTo(source, amount);
   }

   public boolean canPickUpLoot(Animal animal) {
      return true;
   }

   @Override
   public ItemStack resolveStatus(ItemStack stack) {
      if (stack.getItem() instanceof ProjectileWeaponItem) {
         // For a projectile weapon, looks for a held projectile the weapon supports and falls back
         // to a fresh arrow stack, so such a weapon is never left without ammunition; any other
         // item yields EMPTY.
         ItemStack projectile = ProjectileWeaponItem.getHeldProjectile(this, ((ProjectileWeaponItem)stack.getItem()).getSupportedHeldProjectiles());
         return projectile.isEmpty3() ? new ItemStack(Items.ARROW) : projectile;
      } else {
         return ItemStack.EMPTY;
      }
   }

   public static AttributeSupplier.AttributeBuilder createAttributes3() {
      // Starts from the base living-entity attributes and adds attack damage on top.
      return LivingEntity4.createAttributes().add(Attributes.ATTACK_DAMAGE);
   }

   @Override
   public void updateLootingPickup() {
      this.updateSwingTime();
      this.updateSunBurn();
      super.updateLootingPickup();
   }

   protected void updateSunBurn() {
      // While brightness is above 0.5, the counter in data slot 57 grows by 2 per call; three
      // bright updates add 6, and dim updates leave it unchanged.
      if (this.getBrightness() > 0.5F) {
         this.dataSlots[57] = (Integer)this.dataSlots[57] + 2;
      }
   }

   @Override
   protected boolean isEnraged() {
      return true;
   }

   @Override
   protected boolean canDespawnNaturally() {
      return true;
   }

   @Override
   protected ResourceHolder getDeathLootTable2() {
      return SoundEvents.HOSTILE_DEATH_LOOT;
   }

   @Override
   public float getMoveSpeed(BlockPos pos, RegionView level) {
      // Speed falls as the light rises: brightness 0.2 gives 0.3, and brightness above 0.5 gives a
      // negative value.
      return 0.5F - level.getBrightness(pos);
   }

   public static boolean checkAnySpawnRules(
      EntityType<? extends AbstractHostileMob> type, WorldView level, SpawnType spawnType, BlockPos pos, Random random
   ) {
      return level.getChunkPosition() != Difficulty.PEACEFUL && checkSpawnRules(type, level, spawnType, pos, random);
   }

   public static boolean checkMonsterSpawnRules(
      EntityType<? extends AbstractHostileMob> type, WorldView level, SpawnType spawnType, BlockPos pos, Random random
   ) {
      // Short-circuit order matters: the darkness check, which draws random numbers, runs only off
      // peaceful difficulty, and the general rules run only when the darkness check passes.
      return level.getDifficulty() != Difficulty.PEACEFUL && isDarkEnoughToSpawn(level, pos, random) && checkSpawnRules(type, level, spawnType, pos, random);
   }

   public static boolean isDarkEnoughToSpawn(WorldView level, BlockPos pos, Random random) {
      // Sky light must not exceed a draw from 0 to 31; sky light 15 passes only for draws 15 to
      // 31, which is 17 of the 32 values.
      if (level.getLightLevel(LightType.SKY, pos) > random.nextInt(32)) {
         return false;
      } else {
         // During thunder the raw brightness with argument 10 is used, otherwise the sky light; it
         // must be at most a draw from 0 to 7, so 0 always passes and 8 or more never does.
         int brightness = level.getLevelStorage().isThundering() ? level.getRawBrightness(pos, 10) : level.getSkyLightAt(pos);
         return brightness <= random.nextInt(8);
      }
   }

   @Override
   public Context getSoundSource() {
      return Context.HOSTILE;
   }

   @Override
   protected boolean burnsInDaylight() {
      return true;
   }
}
