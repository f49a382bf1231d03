/*
 * Repeats the incoming position count times, plus extraCount more when a random float falls below
 * chance.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class RandomCountBoost extends PositionStreamPlacement<RandomCountConfig> {
    @Override
    public Stream<BlockPos> getPositions(Random random, RandomCountConfig config, BlockPos pos) {
        // For example, count 2, extraCount 3 and chance 0.1 give 5 copies about once in ten calls
        // and 2 copies otherwise.
        return IntStream.range(0, config.count + (random.nextFloat() < config.chance ? config.extraCount : 0)).mapToObj(i -> pos);
    }
    public RandomCountBoost(Codec<RandomCountConfig> codec) {
        super(codec);
    }
}
