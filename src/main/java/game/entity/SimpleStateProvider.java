/*
 * Wraps one fixed state; the codec stores it under the field state, and getState ignores both the
 * random source and the position.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

/**
 * Gives the same state everywhere.
 */
public class SimpleStateProvider extends BlockStateProvider {
    public static final Codec<SimpleStateProvider> CODEC = BlockState.CODEC.fieldOf("state").xmap(SimpleStateProvider::new, (provider) -> provider.state).codec();
    private final BlockStateImpl state;

    public SimpleStateProvider(BlockStateImpl state) {
        this.state = state;
    }

    @Override
    public BlockStateImpl getState(Random random, BlockPos pos) {
        return this.state;
    }
}
