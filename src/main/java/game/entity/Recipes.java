/*
 * Builds the configured carver constants, each pairing a WorldCarver with a zero-probability
 * CarverConfig, and registers every one but DEFAULT by name through Registries.registerWithName
 * into Registries.recipeRegistry while the class initializes.
 */
package game.entity;

/**
 * The configured carver table. DEFAULT is the registry's default entry: a cave carver that never
 * carves (probability 0).
 */
public final class Recipes {
   /**
    * Built directly rather than through register, so this class puts it into no registry.
    */
   public static final ConfiguredCarver<?> DEFAULT = new ConfiguredCarver<>(WorldCarver.CAVE, new CarverConfig(0.0F));

   // The biome tables name these carvers and no file gives their probability: each is a
   // placeholder, registered under its name, built like DEFAULT on the carver its name says (the
   // cave carver where it names none).
   public static final ConfiguredCarver<?> CAVE_CARVER = register("cave_carver", WorldCarver.CAVE);
   public static final ConfiguredCarver<?> CAVE_EXTRA_CARVER = register("cave_extra_carver", WorldCarver.CAVE);
   public static final ConfiguredCarver<?> CANYON_CARVER = register("canyon_carver", WorldCarver.CANYON);
   public static final ConfiguredCarver<?> UNDERWATER_CAVE_CARVER = register("underwater_cave_carver", WorldCarver.UNDERWATER_CAVE);
   public static final ConfiguredCarver<?> UNDERWATER_CANYON_CARVER = register("underwater_canyon_carver", WorldCarver.UNDERWATER_CANYON);
   public static final ConfiguredCarver<?> MESA_CARVER = register("mesa_carver", WorldCarver.CAVE);

   private Recipes() {
   }

   /**
    * Runs during field initialization, so entries are registered in declaration order, each with
    * its own new CarverConfig.
    */
   private static ConfiguredCarver<?> register(String name, WorldCarver<CarverConfig> carver) {
      return Registries.registerWithName(Registries.recipeRegistry, name, new ConfiguredCarver<>(carver, new CarverConfig(0.0F)));
   }
}
