/*
 * Finds, at or below a given position, the first block matching the configured target, then
 * replaces matching blocks within a sampled Manhattan radius of it with the configured state. The
 * result reports whether any block changed.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class SpreadFeature extends Feature<DiskConfig> {
    private static BlockPos findSurface(WorldView world, BlockPos.MutableBlockPos pos, Block expected) {
        // The loop stops once y reaches 1, so a match at y 1 is never returned and null comes back
        // instead; a match returns the same mutable object that was passed in.
        while (pos.getY() > 1) {
            if (world.getBlockState(pos).isSameBlock(expected)) return pos;

            pos.move(Direction2.DOWN);
        }

        return null;
    }

    public SpreadFeature(Codec<DiskConfig> codec) {
        super(codec);
    }

    @Override
    public boolean place(GeneratorLevel world, ChunkGenerator generator, Random random, BlockPos pos, DiskConfig config) {
        Block expected = config.target.getBlock();
        // scan downward from the clamped position until a block of the expected type is found
        BlockPos foundIt = findSurface(world, pos.toMutable().clampAxis(Direction2.Axis.Y, 1, world.getMaxHeight() - 1), expected);
        if (foundIt == null) return false;

        int spread = config.getRadius().sample(random);
        boolean placed = false;

        for (BlockPos target : BlockPos.getProximitySortedBoxPositionsIterator(foundIt, spread, spread, spread)) {
            // The scan ends at the first position past the radius, so it relies on the iterator
            // yielding nearer positions first; with radius 2 only cells whose coordinate
            // differences sum to at most 2 are changed.
            if (target.manhattanDistance(foundIt) > spread) break;

            if (world.getBlockState(target).isSameBlock(expected)) {
                this.setBlock(world, target, config.state);
                placed = true;
            }
        }

        return placed;
    }
}
