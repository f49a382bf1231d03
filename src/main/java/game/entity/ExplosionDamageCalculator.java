/*
 * Default explosion hooks: every block may explode, and resistance is the larger of block friction
 * and fluid hardness, or none when the state is randomly ticking and the fluid is liquid.
 */
package game.entity;

import java.util.Optional;

public class ExplosionDamageCalculator {
	public boolean shouldBlockExplode(Explosion explosion, BlockCollisionView level, BlockPos pos, BlockStateImpl blockState, float power) {
		return true;
	}

	public Optional<Float> getBlockExplosionResistance(Explosion explosion, BlockCollisionView level, BlockPos pos, BlockStateImpl blockState, FluidState fluidState) {
		return blockState.isRandomlyTicking() && fluidState.isLiquid()
			? Optional.empty()
			: Optional.of(Math.max(blockState.getBlock().getFriction(), fluidState.getHardness()));
	}
}
