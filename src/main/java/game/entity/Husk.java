/*
 * A monster whose overrides set its despawning, fire immunity, sounds and loot. tickEntity adds
 * hunger to an Entity2 cause, and initialize changes its entity type. canSpawnAt joins the base
 * spawn rules with a darkness check for every spawn type except the spawner.
 */
package game.entity;

import java.util.Random;

public class Husk extends MonsterEntity {
   @Override
   protected boolean canDespawn() {
      // Returns true, so this monster may despawn.
      return true;
   }

   @Override
   protected boolean isFireImmune() {
      return false;
   }

   @Override
   protected ItemStack getRenderType() {
      return ItemStack.EMPTY;
   }

   // On a successful hit against a living target, applies an effect whose duration scales with the local difficulty.
   @Override
   public boolean tickEntity(Entity cause) {
      // The result of super decides both whether the effect is applied and what is returned.
      boolean playersnearby = super.tickEntity(cause);
      // The effect is applied only on the server side, and only when the cause is an Entity2.
      if (playersnearby && !this.level().isClientSide() && cause instanceof Entity2) {
         // Truncated to an int before scaling, so a scale of 1.7 gives 140 ticks and any scale
         // below 1 gives a duration of 0.
         float diff = ((WorldBase)this.levels[26]).getChunkInfo(this.blockPosition()).getDifficultyScale();
         ((Entity2)cause).addEffect(new EffectInstance(MobEffects.HUNGER, 140 * (int)diff));
      }

      return playersnearby;
   }

   @Override
   protected void initialize() {
      // The entity type is set first; the level event after it is sent only if the entity has not
      // been removed.
      this.setEntityType(EntityType.CONVERSION_TYPE);
      // The level event is sent only while this entity is still present in the world.
      if (!this.isRemoved()) {
         ((WorldBase)this.levels[26]).levelEvent((Animal)null, 1041, this.blockPosition(), 0);
      }

   }

   public Husk(EntityType<? extends Husk> pEntityType, WorldBase pLevel) {
      super(pEntityType, pLevel);
   }

   @Override
   protected ResourceHolder getIdleSound() {
      return SoundEvents.IDLE_SOUND;
   }

   @Override
   protected ResourceHolder getHurtSound() {
      return SoundEvents.HURT_SOUND;
   }

   @Override
   protected ResourceHolder getDeathSound() {
      return SoundEvents.DEATH_SOUND;
   }

   @Override
   protected ResourceHolder getLootTable(DamageSource pDamageSource) {
      // The result comes from SoundEvents.LOOT_TABLE and is the same whatever the damage source.
      return SoundEvents.LOOT_TABLE;
   }

   public static boolean canSpawnAt(EntityType<Husk> entityType, WorldView world, SpawnType spawnType, BlockPos pos, Random random) {
      // Base spawn rules must always pass; spawner spawns skip the darkness check, and every other
      // spawn type also needs a dark enough position.
      return checkSpawnRules(entityType, world, spawnType, pos, random) && (spawnType == SpawnType.SPAWNER || world.isDarkEnoughToSpawn(pos));
   }
}
