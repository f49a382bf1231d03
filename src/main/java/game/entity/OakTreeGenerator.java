/*
 * Fills both hooks of TreeGenerator with fixed configured features read from Particles, so neither
 * choice depends on any argument.
 */
package game.entity;

import java.util.Random;

/**
 * Always supplies the oak tree, or the fancy oak as the secondary feature. The random source and
 * the hive flag are ignored.
 */
public class OakTreeGenerator extends TreeGenerator {

	@Override
	protected ConfiguredFeature<TreeConfiguration, ?> getPrimaryFeature(Random pRandom) {
		return Particles.OAK_TREE;
	}

	@Override
	protected ConfiguredFeature<TreeConfiguration, ?> getSecondaryFeature(Random pRandom, boolean pLargeHive) {
		return Particles.FANCY_OAK;
	}
}
