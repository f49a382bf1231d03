/*
 * Yields sixteen positions, one for each cell of a 4 by 4 grid over the 16-block area from the
 * incoming x and z. Each position sits at the motion-blocking height.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class GridPlacement extends HeightmapFeature<RangeConfig> {
    @Override
    public Stream<BlockPos> getPositions(WorldGenAccessor world, Random random, RangeConfig config, BlockPos pos) {
        return IntStream.range(0, 16).mapToObj((i) -> {
            // For example, i = 6 gives j = 1 and k = 2, so the x offset is 5 to 7 and the z offset
            // is 9 to 11.
            int j = i / 4;
            int k = i % 4;
            int l = j * 4 + 1 + random.nextInt(3) + pos.getX();
            int m = k * 4 + 1 + random.nextInt(3) + pos.getZ();
            int n = world.getHeight(this.getHeightmap(config), l, m);
            return new BlockPos(l, n, m);
        });
    }

    public GridPlacement(Codec<RangeConfig> codec) {
        super(codec);
    }

    @Override
    protected Heightmap.Types getHeightmap(RangeConfig config) {
        return Heightmap.Types.MOTION_BLOCKING;
    }
}
