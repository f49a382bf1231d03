/*
 * Registers seven named types in the villager type registry when the class loads, and maps a
 * biome's category to one of them.
 */
package game.entity;

/**
 * The look of a villager, which follows the biome it is born in.
 */
public final class VillagerType {
   public static final VillagerType DESERT = register("desert");
   public static final VillagerType JUNGLE = register("jungle");
   public static final VillagerType PLAINS = register("plains");
   public static final VillagerType SAVANNA = register("savanna");
   public static final VillagerType SNOW = register("snow");
   public static final VillagerType SWAMP = register("swamp");
   public static final VillagerType TAIGA = register("taiga");
   /**
    * DEFAULT is the same object as PLAINS, not an eighth registration.
    */
   public static final VillagerType DEFAULT = PLAINS;
   private final String name;

   private VillagerType(String name) {
      this.name = name;
   }

   @Override
   public String toString() {
      return this.name;
   }

   private static VillagerType register(String name) {
      // The constructor is private, so register is the only place instances are made, and each one
      // is registered under its own name.
      return Registry3.register(Registry3.VILLAGER_TYPE, name, new VillagerType(name));
   }

   /** The type whose name matches the biome's category; plains for the rest. */
   public static VillagerType byBiome(Biome biome) {
      // ICY maps to SNOW, the one pair whose names differ, and every category not listed gives
      // PLAINS.
      switch (biome.getBiomeCategory()) {
         case DESERT: return DESERT;
         case JUNGLE: return JUNGLE;
         case SAVANNA: return SAVANNA;
         case ICY: return SNOW;
         case SWAMP: return SWAMP;
         case TAIGA: return TAIGA;
         default: return PLAINS;
      }
   }
}
