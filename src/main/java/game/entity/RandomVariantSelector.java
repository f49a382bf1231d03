/*
 * Returns Particles.ENABLED when the flag is true and Particles.DISABLED otherwise, and ignores
 * the random source.
 */
package game.entity;

import java.util.Random;

public class RandomVariantSelector extends StructureSpawner {

   @Override
   protected ConfiguredFeature<FeatureConfig, ?> createStructurePiece(Random random, boolean bl) {
      return bl ? Particles.ENABLED : Particles.DISABLED;
   }
}
