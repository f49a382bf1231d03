/*
 * Places at most one feature chosen from a RandomSelectorConfig and returns that feature's result.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class RandomSelectorFeature extends Feature<RandomSelectorConfig>
{
    public RandomSelectorFeature(Codec<RandomSelectorConfig> codec)
    {
        super(codec);
    }

    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, RandomSelectorConfig config)
    {
        // Entries are tried in order, each with its own roll. With two entries of chance 0.5, the
        // first is picked half the time, the second a quarter of the time and the default the
        // remaining quarter.
        for (RandomFeatureEntry randomfeatureentry : config.features)
        {
            if (random.nextFloat() < randomfeatureentry.chance)
            {
                return randomfeatureentry.place(level, generator, random, pos);
            }
        }

        return config.defaultFeature.get().place(level, generator, random, pos);
    }
}
