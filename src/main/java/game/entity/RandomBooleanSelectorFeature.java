/*
 * Flips a coin with the supplied random and delegates placement to ifTrue or ifFalse from the
 * config, returning that feature's result. Only the chosen supplier is resolved, and the chosen
 * feature receives the same random.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class RandomBooleanSelectorFeature extends Feature<RandomBooleanFeatureConfig> {
   public RandomBooleanSelectorFeature(Codec<RandomBooleanFeatureConfig> codec) {
      super(codec);
   }

   @Override
   public boolean place(GeneratorLevel worldGenLevel, ChunkGenerator chunkGenerator, Random random, BlockPos blockPos, RandomBooleanFeatureConfig randomBooleanFeatureConfiguration) {
      boolean bl = random.nextBoolean();
      return bl ? randomBooleanFeatureConfiguration.ifTrue.get().place(worldGenLevel, chunkGenerator, random, blockPos) : randomBooleanFeatureConfiguration.ifFalse.get().place(worldGenLevel, chunkGenerator, random, blockPos);
   }
}
