package game.entity;

import java.util.stream.Stream;

/**
 * The settings of a feature or structure.
 */
public interface FeatureConfig {
    /** The configured features that these settings nest; most nest none. */
    default Stream<ConfiguredFeature<?, ?>> streamFeatures() {
        return this.getFeatures();
    }

    default Stream<ConfiguredFeature<?, ?>> getFeatures() {
        return Stream.empty();
    }
}
