/*
 * Replaces the block at a single position with config.state, using flag 2, when that block equals
 * the target's block.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class ReplaceBlockFeature extends Feature<ReplaceBlockConfig>
{
    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, ReplaceBlockConfig config)
    {
        if (level.getBlockState(pos).isSameBlock(config.target.getBlock()))
        {
            level.setBlockStateDefault(pos, config.state, 2);
        }

        // Reports success whether or not a replacement happened.
        return true;
    }

    public ReplaceBlockFeature(Codec<ReplaceBlockConfig> codec)
    {
        super(codec);
    }
}
