package game.entity;

import java.util.Random;

public class SeedlessTreeProvider extends TreeProvider {

    @Override
    protected ConfiguredFeature<FeatureConfiguration, ?> createFeature(Random random, boolean flag) {
        return null;
    }

    /**
     * Ignores the random source and always returns the same shared feature.
     */
    @Override
    protected ConfiguredFeature<FeatureConfiguration, ?> getFeature(Random random) {
        return Particles.FEATURE;
    }
}
