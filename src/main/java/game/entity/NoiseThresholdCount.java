/*
 * Samples biome info noise at the position's x and z divided by 200. It repeats the position
 * belowNoise times when the noise is under the threshold and aboveNoise times otherwise.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Makes the count depend on the noise level
 */
public class NoiseThresholdCount extends PlacementType<NoiseThresholdConfig> {
    @Override
    public Stream<BlockPos> getPositions(WorldGenAccessor world, Random random, NoiseThresholdConfig config, BlockPos pos) {
        double d = Biome.INFO_NOISE.getValue((double)pos.getX() / 200.0D, (double)pos.getZ() / 200.0D, false);
        // A value exactly equal to noiseLevel counts as above.
        int i = d < config.noiseLevel ? config.belowNoise : config.aboveNoise;
        return IntStream.range(0, i).mapToObj(j -> pos);
    }

    public NoiseThresholdCount(Codec<NoiseThresholdConfig> codec) {
        super(codec);
    }
}
