/*
 * Produces a random number of positions in the 16-block area, with Y from 4 to 123.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class ScatterPlacement extends PositionStreamPlacement<CountConfig> {
    @Override
    public Stream<BlockPos> getPositions(Random random, CountConfig config, BlockPos pos) {
        // The length uses a nested bound. With count 5, an inner draw of 0 to 4 plus 1 caps the
        // outer draw, so there are 0 to 4 positions. The count must be positive.
        return IntStream.range(0, random.nextInt(random.nextInt(config.getCount().getInt(random)) + 1)).mapToObj((attempt) -> {
            int i = random.nextInt(16) + pos.getX();
            int j = random.nextInt(16) + pos.getZ();
            int k = random.nextInt(120) + 4;
            return new BlockPos(i, k, j);
        });
    }

    public ScatterPlacement(Codec<CountConfig> codec) {
        super(codec);
    }
}
