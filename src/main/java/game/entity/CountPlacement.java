/*
 * Repeats the incoming position as many times as the config's count provider returns, and later
 * placements in a chain handle each copy on its own.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class CountPlacement extends PositionStreamPlacement<CountConfig> {
    @Override
    public Stream<BlockPos> getPositions(Random random, CountConfig config, BlockPos pos) {
        // A count of zero or below gives an empty stream.
        return IntStream.range(0, config.getCount().getInt(random)).mapToObj((i) -> {
            return pos;
        });
    }

    public CountPlacement(Codec<CountConfig> codec) {
        super(codec);
    }
}
