/*
 * Places nothing at any position and always reports success, using NoFeatureConfig as its config
 * type.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class EmptyFeature extends Feature<NoFeatureConfig>
{
    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, NoFeatureConfig config)
    {
        return true;
    }

    public EmptyFeature(Codec<NoFeatureConfig> codec)
    {
        super(codec);
    }
}
