/*
 * Abstract base for hostile path-finding mobs, adding a spawn check and a set of default answers.
 * The spawn check combines three tests. The other methods return false or null, or do nothing, so
 * a subclass overrides only the behaviours it uses.
 */
package game.entity;

/**
 * A hostile path-finding mob.
 */
public abstract class Monster extends PathfinderMob {
   protected Monster(EntityType<? extends LivingEntity4> type, WorldBase level) {
      super(type, level);
   }

   /** Monsters spawn off peaceful, in the dark, where mobs may spawn at all. */
   public static boolean checkMonsterSpawnRules(EntityType<? extends Monster> type, WorldView level, SpawnType spawnType, BlockPos pos, java.util.Random random) {
      // The three tests run left to right and stop at the first failure, so on peaceful neither
      // the darkness test nor the general mob test runs.
      return level.getDifficulty() != Difficulty.PEACEFUL && AbstractHostileMob.isDarkEnoughToSpawn(level, pos, random) && checkMobSpawnRules(type, level, spawnType, pos, random);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public boolean canBecomePatrolLeader() {
      return false;
   }

   public boolean canTargetEntity(Entity arg0) {
      return false;
   }

   protected PathFinder createPathFinder(int arg0) {
      return null;
   }

   protected boolean isActionInProgress() {
      return false;
   }

   protected void onAttackBlocked(Entity2 arg0) {
   }

   /** The sound it makes when it celebrates; a plain monster has none. */
   public SoundEvent getAttackRange() {
      return null;
   }

   public void setFlag(int arg0, boolean arg1) {
   }
}
