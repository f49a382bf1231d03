/*
 * Generates 3 to 8 positions. Each has a random x and z within the 16-block area from the incoming
 * position and a random Y from 4 to 31, and neither the config nor the incoming Y is used.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class RandomRangePlacement extends PositionStreamPlacement<RangeConfig> {
    @Override
    public Stream<BlockPos> getPositions(Random random, RangeConfig config, BlockPos pos) {
        return IntStream.range(0, 3 + random.nextInt(6)).mapToObj((attempt) -> {
            int i = random.nextInt(16) + pos.getX();
            int j = random.nextInt(16) + pos.getZ();
            int k = random.nextInt(28) + 4;
            return new BlockPos(i, k, j);
        });
    }

    public RandomRangePlacement(Codec<RangeConfig> codec) {
        super(codec);
    }
}
