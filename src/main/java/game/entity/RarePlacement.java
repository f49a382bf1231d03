/*
 * Rarely produces one position. It first needs a 1 in chance/10 roll, then picks a random point in
 * the 16-block area with a Y weighted towards low values, and keeps it when it is below sea level
 * or a further 1 in chance/8 roll succeeds.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class RarePlacement extends PlacementType<ChanceConfig> {
    @Override
    public Stream<BlockPos> getPositions(WorldGenAccessor world, Random random, ChanceConfig config, BlockPos pos) {
        // A chance below 10 makes this bound zero, which nextInt rejects. For example, chance 80
        // gives 1 in 8 here and 1 in 10 for points above sea level.
        if (random.nextInt(config.chance / 10) == 0) {
            int x = random.nextInt(16) + pos.getX();
            int z = random.nextInt(16) + pos.getZ();
            // The nested bound needs getGenDepth() of at least 9.
            int y = random.nextInt(random.nextInt(world.getGenDepth() - 8) + 8);
            if (y < world.getSeaLevel() || random.nextInt(config.chance / 8) == 0) {
                return Stream.of(new BlockPos(x, y, z));
            }
        }

        return Stream.empty();
    }

    public RarePlacement(Codec<ChanceConfig> codec) {
        super(codec);
    }
}
