package game.entity;

/**
 * The default entry of the configured feature registry: the feature that places nothing.
 */
public final class Particles {
   public static final ConfiguredFeature<?, ?> DEFAULT = Feature.NO_OP.configured(NoFeatureConfig.INSTANCE);

   private Particles() {
   }
}
