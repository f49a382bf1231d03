/*
 * Writes the given state at a position with flags 2 and does not use the random. CODEC has no
 * fields and always decodes to a new BlockPlacer.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

/**
 * Puts a patch's block into the world.
 */
public class BlockPlacer {
    public static final Codec<BlockPlacer> CODEC = Codec.unit(BlockPlacer::new);

    public void place(WorldView level, BlockPos pos, BlockStateImpl state, Random random) {
        level.setBlockStateDefault(pos, state, 2);
    }
}
