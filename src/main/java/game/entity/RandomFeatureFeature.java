/*
 * Places one feature chosen uniformly at random from the config's list, at the same position, and
 * returns that feature's result.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class RandomFeatureFeature extends Feature<FeatureListConfig> {

    @Override
    public boolean place(GeneratorLevel worldGenLevel, ChunkGenerator generator, Random random, BlockPos pos, FeatureListConfig randomFeatureConfiguration) {
        // nextInt throws IllegalArgumentException on a bound of 0, so an empty features list fails
        // here.
        int i = random.nextInt(randomFeatureConfiguration.features.size());
        ConfiguredFeature<?, ?> configuredFeature = randomFeatureConfiguration.features.get(i).get();
        return configuredFeature.place(worldGenLevel, generator, random, pos);
    }

    public RandomFeatureFeature(Codec<FeatureListConfig> codec) {
        super(codec);
    }
}
