/*
 * Feature settings interface whose defaults report no nested features and ignore forcePlacement.
 */
package game.entity;

import java.util.stream.Stream;

/**
 * The settings of a feature or structure.
 */
public interface FeatureConfig {
    /** The configured features that these settings nest; most nest none. */
    default Stream<ConfiguredFeature<?, ?>> streamFeatures() {
        // Delegates to getFeatures, so an implementation that overrides only getFeatures changes
        // both methods.
        return this.getFeatures();
    }

    /** Marks the settings as placed on purpose (a grower's tree); settings with nothing to mark keep as they are. */
    default void forcePlacement() {
    }

    default Stream<ConfiguredFeature<?, ?>> getFeatures() {
        return Stream.empty();
    }
}
