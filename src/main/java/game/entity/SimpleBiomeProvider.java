/*
 * Always supplies Particles.SIMPLE_FEATURE, ignoring the random source and the flag.
 */
package game.entity;

import java.util.Random;

public class SimpleBiomeProvider extends StructureSpawner {
	
	@Override
	protected ConfiguredFeature<FeatureConfig, ?> createStructurePiece(Random rand, boolean flag) {
		return Particles.SIMPLE_FEATURE;
	}
}
