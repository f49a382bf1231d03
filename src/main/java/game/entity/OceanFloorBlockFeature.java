/*
 * Places seagrass, or tall seagrass with the chance given by probability, on the ocean floor of
 * one random column near pos. The column's floor block must be water and must pass isPathfindable
 * for the chosen state. The return value reports whether that check passed.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class OceanFloorBlockFeature extends Feature<CarverConfig> {

    public OceanFloorBlockFeature(Codec<CarverConfig> codec) {
        super(codec);
    }

    @Override
    public boolean place(GeneratorLevel worldGenLevel, ChunkGenerator generator, Random random, BlockPos pos, CarverConfig probabilityFeatureConfiguration) {
        boolean flag = false;
        // The difference of two nextInt(8) values lies in -7 to 7; 0 is most likely (8 of 64
        // pairs) and ±7 least likely (1 of 64).
        int i = random.nextInt(8) - random.nextInt(8);
        int j = random.nextInt(8) - random.nextInt(8);
        int k = worldGenLevel.getHeightmapY(Heightmap.Types.OCEAN_FLOOR, pos.getX() + i, pos.getZ() + j);
        BlockPos blockPos = new BlockPos(pos.getX() + i, k, pos.getZ() + j);
        if (worldGenLevel.getBlockState(blockPos).isSameBlock(Blocks.WATER)) {
            boolean flag2 = random.nextDouble() < probabilityFeatureConfiguration.probability;
            BlockStateImpl blockState = flag2 ? Blocks.TALL_SEAGRASS.getDefaultState() : Blocks.SEAGRASS.getDefaultState();
            if (blockState.isPathfindable(worldGenLevel, blockPos)) {
                // Tall seagrass needs two water blocks: the lower half goes at the floor and the
                // UPPER half one block above. Neither is set unless the block above is water.
                if (flag2) {
                    BlockStateImpl blockState2 = blockState.setValue(TallSeagrassBlock.half, HalfType.UPPER);
                    BlockPos blockPos2 = blockPos.up();
                    if (worldGenLevel.getBlockState(blockPos2).isSameBlock(Blocks.WATER)) {
                        worldGenLevel.setBlockStateDefault(blockPos, blockState, 2);
                        worldGenLevel.setBlockStateDefault(blockPos2, blockState2, 2);
                    }
                } else {
                    worldGenLevel.setBlockStateDefault(blockPos, blockState, 2);
                }

                flag = true;
            }
        }

        return flag;
    }
}
