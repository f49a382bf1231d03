/*
 * Sets the provider's block at pos only when its surroundings match exact counts. The block above
 * must be allowed, the block below must be too when requireBelow is set, and the block at pos must
 * either tick randomly or be allowed. The code then counts allowed blocks and empty blocks among
 * the four horizontal neighbours and the one below. It places the block and schedules a tick for
 * it only when both counts equal the configured values.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class NeighborBlockFeature extends Feature<NeighborBlockConfig> {

    public NeighborBlockFeature(Codec<NeighborBlockConfig> codec) {
        super(codec);
    }

    @Override
    public boolean place(GeneratorLevel worldGenLevel, ChunkGenerator generator, Random random, BlockPos pos, NeighborBlockConfig neighborBlockConfig) {
        if (!neighborBlockConfig.allowedBlocks.contains(worldGenLevel.getBlockState(pos.up()).getBlock())) {
            return false;
        } else if (neighborBlockConfig.requireBelow && !neighborBlockConfig.allowedBlocks.contains(worldGenLevel.getBlockState(pos.down()).getBlock())) {
            return false;
        } else {
            BlockState blockState = worldGenLevel.getBlockState(pos);
            // Either condition is enough: a randomly ticking block that is not in the allowed list
            // still passes.
            if (!blockState.isRandomlyTicking() && !neighborBlockConfig.allowedBlocks.contains(blockState.getBlock())) {
                return false;
            } else {
                // i is 0 or 1 here, so the method returns true exactly when the block was set.
                int i = 0;
                int j = 0;
                // j counts over five positions (west, east, north, south, below), so it ranges
                // from 0 to 5; the block above is never counted. When requireBelow is set, the
                // block below is already known to be allowed and always adds 1.
                if (neighborBlockConfig.allowedBlocks.contains(worldGenLevel.getBlockState(pos.west()).getBlock())) {
                    ++j;
                }

                if (neighborBlockConfig.allowedBlocks.contains(worldGenLevel.getBlockState(pos.east()).getBlock())) {
                    ++j;
                }

                if (neighborBlockConfig.allowedBlocks.contains(worldGenLevel.getBlockState(pos.north()).getBlock())) {
                    ++j;
                }

                if (neighborBlockConfig.allowedBlocks.contains(worldGenLevel.getBlockState(pos.south()).getBlock())) {
                    ++j;
                }

                if (neighborBlockConfig.allowedBlocks.contains(worldGenLevel.getBlockState(pos.down()).getBlock())) {
                    ++j;
                }

                // Example: with required neighbours 3 and required empty 1, three allowed sides,
                // one empty side and one other block pass.
                int k = 0;
                if (worldGenLevel.isBlockEmpty(pos.west())) {
                    ++k;
                }

                if (worldGenLevel.isBlockEmpty(pos.east())) {
                    ++k;
                }

                if (worldGenLevel.isBlockEmpty(pos.north())) {
                    ++k;
                }

                if (worldGenLevel.isBlockEmpty(pos.south())) {
                    ++k;
                }

                if (worldGenLevel.isBlockEmpty(pos.down())) {
                    ++k;
                }

                // Both comparisons are exact: four allowed neighbours fail when three are
                // required.
                if (j == neighborBlockConfig.requiredNeighbors && k == neighborBlockConfig.requiredEmpty) {
                    worldGenLevel.setBlockStateDefault(pos, neighborBlockConfig.provider.getState(), 2);
                    // The tick goes to the fluid tick list for the provider's block, with a delay
                    // of 0.
                    worldGenLevel.getFluidTickList().scheduleTick(pos, neighborBlockConfig.provider.getBlock(), 0);
                    ++i;
                }

                return i > 0;
            }
        }
    }
}
