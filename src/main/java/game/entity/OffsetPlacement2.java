/*
 * Moves the incoming position by a random 4 to 11 blocks on both x and z and keeps its Y. The
 * config is not read.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class OffsetPlacement2 extends PositionStreamPlacement<RangeConfig> {
    @Override
    public Stream<BlockPos> getPositions(Random random, RangeConfig config, BlockPos pos) {
        int i = random.nextInt(8) + 4 + pos.getX();
        int j = random.nextInt(8) + 4 + pos.getZ();
        return Stream.of(new BlockPos(i, pos.getY(), j));
    }

    public OffsetPlacement2(Codec<RangeConfig> codec) {
        super(codec);
    }
}
