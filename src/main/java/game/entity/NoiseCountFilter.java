/*
 * Repeats the incoming position a number of times set by biome info noise at the position's x and
 * z, after the config shifts and scales it.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class NoiseCountFilter extends PositionStreamPlacement<NoiseCountConfig> {
    @Override
    public Stream<BlockPos> getPositions(Random random, NoiseCountConfig config, BlockPos pos) {
        double d = Biome.INFO_NOISE.getValue(pos.getX() / config.scale, pos.getZ() / config.scale, false);
        double e = (d + config.offset) * config.factor;
        // The ceiling rounds fractions up. For example, noise 0.3, offset 0.5 and factor 4 give
        // 3.2, so 4 copies, while a result of zero or below gives none.
        int i = (int)Math.ceil(e);
        return IntStream.range(0, i).mapToObj(j -> pos);
    }

    public NoiseCountFilter(Codec<NoiseCountConfig> codec) {
        super(codec);
    }
}
