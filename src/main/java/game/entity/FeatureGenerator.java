package game.entity;

import java.util.Random;

/**
 * A contract for placing something at a block position using a random source: generate does the
 * placement, while canPlace and canSurvive test whether it fits.
 */
public interface FeatureGenerator {
	
	void generate(ServerWorld world, Random rng, BlockPos pos, BlockStateImpl state);
	
	boolean canPlace(WorldBase world, Random rng, BlockPos pos, BlockStateImpl state);
	
	boolean canSurvive(BlockCollisionView world, BlockPos pos, BlockStateImpl current, boolean adjacent);

}
