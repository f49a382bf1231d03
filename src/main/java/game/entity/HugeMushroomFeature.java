/*
 * Places a HugeMushroomPlacer structure with size argument 8 at an empty position that stands on
 * end stone.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class HugeMushroomFeature extends Feature<NoFeatureConfig>
{
    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, NoFeatureConfig config)
    {
        // Both conditions must hold. Otherwise nothing is placed and false is returned.
        if (!level.isBlockEmpty(pos) || !level.getBlockState(pos.down()).isSameBlock(Blocks2.endStone))
        {
            return false;
        }
        else
        {
            // Once the checks pass, true is returned whatever the placer does.
            HugeMushroomPlacer.placeMushroom(level, pos, random, 8);
            return true;
        }
    }

    public HugeMushroomFeature(Codec<NoFeatureConfig> codec)
    {
        super(codec);
    }
}
