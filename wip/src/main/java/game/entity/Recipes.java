package game.entity;

/**
 * The default entry of the configured carver registry: a cave carver that never carves
 * (probability 0).
 */
public final class Recipes {
   public static final ConfiguredCarver<?> DEFAULT = new ConfiguredCarver<>(WorldCarver.CAVE, new CarverConfig(0.0F));

   private Recipes() {
   }
}
