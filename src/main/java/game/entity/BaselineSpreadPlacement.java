/*
 * Produces one position at the incoming x and z, with a random Y centred near the configured
 * baseline.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class BaselineSpreadPlacement extends PositionStreamPlacement<BaselineSpreadConfig> {
    @Override
    public Stream<BlockPos> getPositions(Random random, BaselineSpreadConfig config, BlockPos pos) {
        int baseline = config.baseline;
        int spread = config.spread;
        int x = pos.getX();
        int z = pos.getZ();
        // Two draws from [0, spread) minus spread give an offset from -spread to spread-2, most
        // often near zero. For example, spread 16 and baseline 64 give a Y from 48 to 78. Spread
        // must be positive.
        int y = random.nextInt(spread) + random.nextInt(spread) - spread + baseline;
        return Stream.of(new BlockPos(x, y, z));
    }

    public BaselineSpreadPlacement(Codec<BaselineSpreadConfig> codec) {
        super(codec);
    }
}
