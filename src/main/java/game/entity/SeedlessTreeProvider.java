/*
 * A tree provider whose createFeature returns null and whose getFeature always returns the shared
 * Particles.FEATURE.
 */
package game.entity;

import java.util.Random;

public class SeedlessTreeProvider extends TreeProvider {

    @Override
    protected ConfiguredFeature<FeatureConfig, ?> createFeature(Random random, boolean flag) {
        return null;
    }

    @Override
    protected ConfiguredFeature<FeatureConfig, ?> getFeature(Random random) {
        return Particles.FEATURE;
    }
}
