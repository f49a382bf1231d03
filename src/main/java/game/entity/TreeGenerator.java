/*
 * Declares two ways a subclass chooses a configured tree feature from a random source; the second
 * also takes a largeHive flag.
 */
package game.entity;

import java.util.Random;

/**
 * Picks the tree that grows: a primary one, or a secondary one, told whether a large hive is
 * wanted.
 */
public abstract class TreeGenerator {
    protected abstract ConfiguredFeature<TreeConfiguration, ?> getPrimaryFeature(Random random);

    protected abstract ConfiguredFeature<TreeConfiguration, ?> getSecondaryFeature(Random random, boolean largeHive);
}
