/*
 * Makes a sampled number of attempts to place a sea pickle with a random age on the ocean floor of
 * random columns near pos. It returns true if at least one attempt placed a block.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class ScatteredBlocksFeature extends Feature<CountConfig> {

    public ScatteredBlocksFeature(Codec<CountConfig> codec) {
        super(codec);
    }

    @Override
    public boolean place(GeneratorLevel worldGenLevel, ChunkGenerator generator, Random random, BlockPos pos, CountConfig countFeatureConfiguration) {
        int i = 0;
        // A sampled count of 0 makes no attempts and returns false.
        int j = countFeatureConfiguration.getCount().sample(random);

        for (int k = 0; k < j; ++k) {
            // Each attempt draws fresh offsets in -7 to 7 on each axis, so one column can be
            // chosen more than once.
            int l = random.nextInt(8) - random.nextInt(8);
            int i1 = random.nextInt(8) - random.nextInt(8);
            int j1 = worldGenLevel.getHeightmapY(Heightmap.Types.OCEAN_FLOOR, pos.getX() + l, pos.getZ() + i1);
            BlockPos blockPos = new BlockPos(pos.getX() + l, j1, pos.getZ() + i1);
            // nextInt(4) + 1 gives an AGE from 1 to 4.
            BlockStateImpl blockState = Blocks.SEA_PICKLE.getDefaultState().setValue(SeaPickleBlock.AGE, random.nextInt(4) + 1);
            // Only attempts that find water that passes isPathfindable set a block and count
            // toward the result.
            if (worldGenLevel.getBlockState(blockPos).isSameBlock(Blocks.WATER) && blockState.isPathfindable(worldGenLevel, blockPos)) {
                worldGenLevel.setBlockStateDefault(blockPos, blockState, 2);
                ++i;
            }
        }

        return i > 0;
    }
}
