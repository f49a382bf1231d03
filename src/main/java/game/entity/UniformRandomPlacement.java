package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class UniformRandomPlacement extends PlacementType<ChanceConfig> {
    @Override
    public Stream<BlockPos> getPositions(WorldGenAccessor world, Random random, ChanceConfig config, BlockPos pos) {
        // One roll in chance succeeds; then one point in the area with Y below
        // getGenDepth(), which must be positive.
        if (random.nextInt(config.chance) == 0) {
            int x = random.nextInt(16) + pos.getX();
            int z = random.nextInt(16) + pos.getZ();
            int y = random.nextInt(world.getGenDepth());
            return Stream.of(new BlockPos(x, y, z));
        } else {
            return Stream.empty();
        }
    }

    public UniformRandomPlacement(Codec<ChanceConfig> codec) {
        super(codec);
    }
}
