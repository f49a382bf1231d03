/*
 * Produces one position at the incoming x and z, with Y drawn uniformly below twice the
 * motion-blocking height there.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class HeightmapRandomPlacement<DC extends PlacementConfig> extends HeightmapFeature<DC> {
    @Override
    public Stream<BlockPos> getPositions(WorldGenAccessor world, Random random, DC config, BlockPos pos) {
        int i = pos.getX();
        int j = pos.getZ();
        int k = world.getHeight(this.getHeightmap(config), i, j);
        // A height of zero gives no position and keeps nextInt off a zero bound. For example,
        // height 64 gives a Y from 0 to 127.
        return k == 0 ? Stream.of() : Stream.of(new BlockPos(i, random.nextInt(k * 2), j));
    }

    public HeightmapRandomPlacement(Codec<DC> codec) {
        super(codec);
    }

    @Override
    protected Heightmap.Types getHeightmap(DC config) {
        return Heightmap.Types.MOTION_BLOCKING;
    }
}
