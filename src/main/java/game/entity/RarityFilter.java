/*
 * Keeps the incoming position with probability 1/chance and yields nothing otherwise. For example,
 * chance 4 passes about a quarter of the inputs.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class RarityFilter extends PositionStreamPlacement<ChanceConfig> {
    @Override
    public Stream<BlockPos> getPositions(Random random, ChanceConfig config, BlockPos pos) {
        return random.nextFloat() < 1.0F / config.chance ? Stream.of(pos) : Stream.empty();
    }
    public RarityFilter(Codec<ChanceConfig> codec) {
        super(codec);
    }
}
