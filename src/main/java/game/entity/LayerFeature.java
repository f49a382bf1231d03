/*
 * Writes the config's block state into all 256 columns of a 16 by 16 square that starts at pos, at
 * the single height the config gives, and ignores pos's own y.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

/**
 * Fills one layer of the chunk at pos: every column of the chunk gets the config's state at the
 * config's height.
 */
public class LayerFeature extends Feature<BlockHeightConfig> {
    public LayerFeature(Codec<BlockHeightConfig> codec) {
        super(codec);
    }

    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, BlockHeightConfig config) {
        // One mutable position is reused for every column instead of making 256 new ones.
        BlockPos.MutableBlockPos target = new BlockPos.MutableBlockPos();
        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                target.setPos(pos.getX() + x, config.height, pos.getZ() + z);
                this.setBlock(level, target, config.state);
            }
        }
        // Always reports success.
        return true;
    }
}
