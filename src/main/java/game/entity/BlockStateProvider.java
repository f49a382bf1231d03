/*
 * Block-state source for features. getBlockState only forwards to the subclass's getState. CODEC
 * reuses SimpleStateProvider's codec and casts on encode, so only SimpleStateProvider instances
 * can be serialized.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

/**
 * Gives the block state that a feature places at a position. Stored as the one state of a
 * SimpleStateProvider.
 */
public abstract class BlockStateProvider {
    public static final Codec<BlockStateProvider> CODEC = SimpleStateProvider.CODEC.xmap((provider) -> provider, (provider) -> (SimpleStateProvider) provider);

    public abstract BlockStateImpl getState(Random random, BlockPos pos);

    public BlockStateImpl getBlockState(Random random, BlockPos pos) {
        return this.getState(random, pos);
    }
}
