/*
 * Places a loose cluster of config.state around an origin. It makes between 0 and config.size
 * attempts, each at a random offset whose spread grows with the attempt index up to 7. An attempt
 * replaces only a block that matches config.target and has no randomly ticking neighbour. Always
 * returns true.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class ScatteredOreFeature extends Feature<OreConfig>
{
    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, OreConfig config)
    {
        int i = random.nextInt(config.size + 1);
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int j = 0; j < i; ++j)
        {
            // The spread is the attempt index capped at 7, so attempt 0 lands on the origin itself
            // and later attempts drift further.
            this.offsetPosition(mutablePos, random, pos, Math.min(j, 7));

            if (config.target.matches(level.getBlockState(mutablePos), random) && !this.isExposed(level, mutablePos))
            {
                level.setBlockStateDefault(mutablePos, config.state, 2);
            }
        }

        return true;
    }

    /**
     * The difference of two uniform floats, times spread and rounded, gives a value in
     * -spread..spread, most likely near 0. For spread 3 with draws 0.9 and 0.2, 0.7*3 = 2.1 rounds
     * to 2.
     */
    private int randomOffset(Random random, int spread)
    {
        return Math.round((random.nextFloat() - random.nextFloat()) * (float)spread);
    }

    private void offsetPosition(BlockPos.MutableBlockPos mutablePos, Random random, BlockPos origin, int spread)
    {
        mutablePos.setWithOffset(origin, this.randomOffset(random, spread), this.randomOffset(random, spread), this.randomOffset(random, spread));
    }

    /**
     * True when any neighbour in Direction2.values() has a randomly ticking state. The loop
     * returns at the first one found.
     */
    private boolean isExposed(WorldView world, BlockPos pos)
    {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (Direction2 direction : Direction2.values())
        {
            mutablePos.setWithOffset(pos, direction);

            if (world.getBlockState(mutablePos).isRandomlyTicking())
            {
                return true;
            }
        }

        return false;
    }

    ScatteredOreFeature(Codec<OreConfig> codec)
    {
        super(codec);
    }
}
