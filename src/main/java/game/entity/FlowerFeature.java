/*
 * Scatters states from a state provider around a position whose block below is tagged NYLIUM.
 * place runs the shared tryPlaceFlowers with a horizontal spread of 8 and a vertical spread of 4.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class FlowerFeature extends Feature<StateProviderConfig>
{
    public FlowerFeature(Codec<StateProviderConfig> codec)
    {
        super(codec);
    }

    public static boolean tryPlaceFlowers(WorldView world, Random random, BlockPos pos, StateProviderConfig config, int horizontalSpread, int verticalSpread)
    {
        // Only pos itself is checked for nylium below. Scattered targets only need to pass
        // canSurvive.
        if (!world.getBlockState(pos.down()).getBlock().isIn(BlockTags.NYLIUM))
        {
            return false;
        }
        else
        {
            int i = 0;
            int j = pos.getY();

            // Accepts y from 1 to 254, since y+1 must stay below 256.
            if (j >= 1 && j + 1 < 256)
            {
                // Makes horizontalSpread squared attempts. Each offset is the difference of two
                // nextInt draws, so values cluster near zero. With place's 8 and 4 that is 64
                // tries, with x and z in -7..7 and y in -3..3. Both spreads must be positive, or
                // Random.nextInt throws.
                for (int k = 0; k < horizontalSpread * horizontalSpread; ++k)
                {
                    BlockPos blockpos = pos.add(random.nextInt(horizontalSpread) - random.nextInt(horizontalSpread), random.nextInt(verticalSpread) - random.nextInt(verticalSpread), random.nextInt(horizontalSpread) - random.nextInt(horizontalSpread));
                    // The provider is queried before the emptiness check, so every attempt uses
                    // random draws even when it fails.
                    BlockStateImpl blockstate = config.stateProvider.getState(random, blockpos);

                    if (world.isBlockEmpty(blockpos) && blockpos.getY() > 0 && blockstate.canSurvive(world, blockpos))
                    {
                        world.setBlockStateDefault(blockpos, blockstate, 2);
                        ++i;
                    }
                }

                // True if at least one attempt placed a block.
                return i > 0;
            }
            else
            {
                return false;
            }
        }
    }

    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, StateProviderConfig config)
    {
        return tryPlaceFlowers(level, random, pos, config, 8, 4);
    }
}
