/*
 * place draws one state, then makes getCount tries. Each try asks offsetPosition for a target and
 * sets the state there with flag 2 if the target is empty, below y 255, and accepted by both
 * canSurvive and canPlace. It returns true when at least one block was set; subclasses supply all
 * four hooks.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

/**
 * Scatters one state, chosen at the patch's origin, at a number of offset positions around it:
 * each empty position where the state survives and the config allows it.
 */
public abstract class RandomPatchFeature<C extends FeatureConfig> extends Feature<C> {
    public RandomPatchFeature(Codec<C> codec) {
        super(codec);
    }

    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, C config) {
        BlockStateImpl state = this.getState(random, pos, config);
        int placed = 0;

        // getCount is called again before every try, not once up front.
        for (int i = 0; i < this.getCount(config); ++i) {
            BlockPos target = this.offsetPosition(random, pos, config);
            // Every try draws a new offset, so a position can repeat; a target already filled by
            // an earlier try simply fails the emptiness check.
            if (level.isBlockEmpty(target) && target.getY() < 255 && state.canSurvive(level, target) && this.canPlace(level, target, config)) {
                level.setBlockStateDefault(target, state, 2);
                ++placed;
            }
        }

        return placed > 0;
    }

    public abstract boolean canPlace(WorldView world, BlockPos pos, FeatureConfig config);

    public abstract int getCount(FeatureConfig config);

    public abstract BlockPos offsetPosition(Random random, BlockPos pos, FeatureConfig config);

    public abstract BlockStateImpl getState(Random random, BlockPos pos, FeatureConfig config);
}
