/*
 * Produces zero, one or two positions offset from the incoming one by 0 to 15 on x and z and 55 to
 * 70 on Y.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class TwoChancePlacement extends PositionStreamPlacement<RangeConfig> {
    @Override
    public Stream<BlockPos> getPositions(Random random, RangeConfig config, BlockPos pos) {
        Stream<BlockPos> stream = Stream.empty();
        // One call in 14 yields a first point. Only then does a one-in-four roll add a second, so
        // two points come in about 1 of 56 calls.
        if (random.nextInt(14) == 0) {
            stream = Stream.concat(stream, Stream.of(pos.add(random.nextInt(16), 55 + random.nextInt(16), random.nextInt(16))));
            if (random.nextInt(4) == 0) {
                stream = Stream.concat(stream, Stream.of(pos.add(random.nextInt(16), 55 + random.nextInt(16), random.nextInt(16))));
            }
        }

        return stream;
    }

    public TwoChancePlacement(Codec<RangeConfig> codec) {
        super(codec);
    }
}
