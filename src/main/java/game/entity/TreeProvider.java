/*
 * Chooses a feature by asking createFeature first and falling back to getFeature when that returns
 * null.
 */
package game.entity;

import java.util.Random;

/**
 * A grower with two kinds of feature: the one chosen by the flower flag, and, where that gives
 * none, its own feature.
 */
public abstract class TreeProvider extends StructureSpawner {
    protected abstract ConfiguredFeature<FeatureConfig, ?> createFeature(Random random, boolean flag);

    protected abstract ConfiguredFeature<FeatureConfig, ?> getFeature(Random random);

    @Override
    protected ConfiguredFeature<FeatureConfig, ?> createStructurePiece(Random random, boolean flag) {
        ConfiguredFeature<FeatureConfig, ?> feature = this.createFeature(random, flag);
        // The same random source goes to both, so the fallback draws after whatever createFeature
        // drew.
        return feature != null ? feature : this.getFeature(random);
    }
}
