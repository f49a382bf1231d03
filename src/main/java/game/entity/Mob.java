package game.entity;

/**
 * The mob of {@link LivingEntity4} under its short name.
 */
public abstract class Mob extends LivingEntity4 {
   protected Mob(EntityType<? extends LivingEntity4> type, WorldBase level) {
      super(type, level);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public boolean canSpawnHere(RegionView arg0) {
      return false;
   }

   public int getBonusTicks() {
      return 0;
   }

   public boolean isSpawnValid(WorldView arg0, SpawnType arg1) {
      return false;
   }
}
