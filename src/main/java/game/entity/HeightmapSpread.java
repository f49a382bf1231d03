/*
 * Finds successive surfaces in random columns of a 16-block area, one layer per pass. Pass i draws
 * fresh columns and asks findSurfaceY for the i-th surface below each column's motion-blocking
 * height. Passes stop after the first pass that finds nothing, and every find is returned in one
 * stream.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

public class HeightmapSpread extends PlacementType<CountConfig> {
    @Override
    public Stream<BlockPos> getPositions(WorldGenAccessor world, Random random, CountConfig config, BlockPos pos) {
        List<BlockPos> blockPosList = Lists.newArrayList();

        int i = 0;
        boolean bl;
        do {
            bl = false;
            // The count is drawn again each time the loop condition is checked.
            for(int j = 0; j < config.getCount().getInt(random); ++j) {
                int k = random.nextInt(16) + pos.getX();
                int l = random.nextInt(16) + pos.getZ();
                int m = findSurfaceY(world, k, world.getHeight(Heightmap.Types.MOTION_BLOCKING, k, l), l, i);
                // MAX_VALUE means the column has fewer than i+1 surfaces.
                if (m != Integer.MAX_VALUE) {
                    blockPosList.add(new BlockPos(k, m, l));
                    bl = true;
                }
            }
            ++i;
        } while(bl);

        return blockPosList.stream();
    }

    public HeightmapSpread(Codec<CountConfig> codec) {
        super(codec);
    }

    private static boolean isSkippable(BlockStateImpl state) {
        return state.isAir() || state.isRandomlyTicking() || state.isSameBlock(Blocks2.LEAVES) || state.isSameBlock(Blocks2.SNOW);
    }

    /**
     * Walks down from y. Each step from a skippable block to a non-skippable, non-bedrock block
     * below counts as a surface, and the skip-th one, counted from zero, returns the Y just above
     * that solid block.
     */
    private static int findSurfaceY(WorldGenAccessor world, int x, int y, int z, int skip) {
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos(x, y, z);
        int adjustment = 0;
        BlockStateImpl state = world.getBlockState(mutable);

        for (int i = y; i >= 1; --i) {
            mutable.setY(i - 1);
            BlockStateImpl state2 = world.getBlockState(mutable);
            if (!isSkippable(state2) && isSkippable(state) && !state2.isSameBlock(Blocks2.BEDROCK)) {
                if (adjustment == skip) {
                    return mutable.getY() + 1;
                }

                ++adjustment;
            }

            state = state2;
        }

        return Integer.MAX_VALUE;
    }
}
