/*
 * Explosion calculator that keeps the base resistance lookup but lets the wrapped entity adjust
 * each resistance and decide whether each block breaks.
 */
package game.entity;

import java.util.Optional;

public class ExplosionResistanceProxy extends ExplosionDamageCalculator {
    private final Entity delegate;

    public ExplosionResistanceProxy(Entity delegate){
        this.delegate = delegate;
    }

    @Override
    public Optional<Float> getBlockExplosionResistance(Explosion explosion, BlockCollisionView level, BlockPos pos, BlockStateImpl block, FluidState fluid) {
        // An empty result from the base stays empty, so the entity is asked only when a resistance
        // value exists.
        return super.getBlockExplosionResistance(explosion, level, pos, block, fluid)
                .map(r -> delegate.modifyExplosionResistance(explosion, level, pos, block, fluid, r));

    }

    @Override
    public boolean shouldBlockExplode(Explosion explosion, BlockCollisionView reader, BlockPos pos, BlockStateImpl blockState, float power) {
        return delegate.shouldBlockExplode(explosion, reader, pos, blockState, power);
    }
}
