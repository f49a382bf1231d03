/*
 * Chains two configured placements. Each position from the outer placement is passed to the inner
 * one, both use the same world and random, and all the inner results are flattened into one
 * stream.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class CompositePlacement extends PlacementType<PlacementPairConfig> {
    @Override
    public Stream<BlockPos> getPositions(WorldGenAccessor world, Random random, PlacementPairConfig config, BlockPos pos) {
        // The inner placement runs once for each outer position as the stream is consumed, so the
        // random draws interleave in stream order.
        return config.getOuter().place(world, random, pos).flatMap((blockPos) -> {
            return config.getInner().place(world, random, blockPos);
        });
    }

    public CompositePlacement(Codec<PlacementPairConfig> codec) {
        super(codec);
    }
}
