/*
 * Places one position at the incoming x and z, with Y chosen uniformly from five below sea level
 * to four above it.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class RandomYPlacement extends PlacementType<RangeConfig> {
    @Override
    public Stream<BlockPos> getPositions(WorldGenAccessor world, Random random, RangeConfig config, BlockPos pos) {
        int i = world.getSeaLevel() - 5 + random.nextInt(10);
        return Stream.of(new BlockPos(pos.getX(), i, pos.getZ()));
    }

    public RandomYPlacement(Codec<RangeConfig> codec) {
        super(codec);
    }
}
