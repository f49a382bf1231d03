/*
 * With probability 1 in 700, picks a column in the 16-block area and returns a point 3 to 9 blocks
 * above its motion-blocking height.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class RareSurfacePlacement extends PlacementType<RangeConfig> {
    @Override
    public Stream<BlockPos> getPositions(WorldGenAccessor world, Random random, RangeConfig config, BlockPos pos) {
        if (random.nextInt(700) == 0) {
            int i = random.nextInt(16) + pos.getX();
            int j = random.nextInt(16) + pos.getZ();
            int k = world.getHeight(Heightmap.Types.MOTION_BLOCKING, i, j);
            // A height of zero or below produces nothing.
            if (k > 0) {
                int l = k + 3 + random.nextInt(7);
                return Stream.of(new BlockPos(i, l, j));
            }
        }

        return Stream.empty();
    }

    public RareSurfacePlacement(Codec<RangeConfig> codec) {
        super(codec);
    }
}
