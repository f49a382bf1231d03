/*
 * Defines the fixed set of spawn groups, each with a name, a per-chunk maximum, friendly and
 * persistent flags and a despawn distance. Every getter reads one of these final fields, and
 * several getters under second names return the same field as another.
 */
package game.entity;

/**
 * The group a kind of entity spawns in, with the distances at which its members despawn.
 */
public enum MobCategory {
   MONSTER("monster", 70, false, false, 128),
   CREATURE("creature", 10, true, true, 128),
   AMBIENT("ambient", 15, true, false, 128),
   WATER_CREATURE("water_creature", 5, true, false, 128),
   WATER_AMBIENT("water_ambient", 20, true, false, 64),
   /**
    * MISC is the only category with a negative maximum, -1, and getMaxInstancesPerChunk and
    * getSpawnCap pass it on unchanged.
    */
   MISC("misc", -1, true, true, 128);

   private final String name;
   private final int max;
   private final boolean isFriendly;
   private final boolean isPersistent;
   private final int despawnDistance;
   /**
    * Fixed at 32 for every category; no constructor argument sets it.
    */
   private final int noDespawnDistance = 32;

   MobCategory(String name, int max, boolean isFriendly, boolean isPersistent, int despawnDistance) {
      this.name = name;
      this.max = max;
      this.isFriendly = isFriendly;
      this.isPersistent = isPersistent;
      this.despawnDistance = despawnDistance;
   }

   public String getName() {
      return this.name;
   }

   public int getMaxInstancesPerChunk() {
      return this.max;
   }

   /**
    * Gives the same value as getMaxInstancesPerChunk, so MONSTER gives 70 from both.
    */
   public int getSpawnCap() {
      return this.getMaxInstancesPerChunk();
   }

   /** Persistent categories are the rare ones, spawned with the chunk rather than every tick. */
   public boolean isRare() {
      return this.isPersistent();
   }

   public boolean isFriendly() {
      return this.isFriendly;
   }

   public boolean isPersistent() {
      return this.isPersistent;
   }

   public int getDespawnDistance() {
      return this.despawnDistance;
   }

   /**
    * Returns despawnDistance just as getDespawnDistance does, so WATER_AMBIENT gives 64 from both.
    */
   public int getInstantDespawnDistance() {
      return this.despawnDistance;
   }

   public int getNoDespawnDistance() {
      return this.noDespawnDistance;
   }
}
