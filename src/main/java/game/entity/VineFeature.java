/*
 * A bush-like block that survives only with air directly above and reports it can always be grown.
 * Growing makes 128 attempts, each a random walk of up to attempt/16 steps from the block above,
 * where a step counts only onto a spot resting on this block and not solid. At the walk's end it
 * may grow an existing vine further, and fills air with a vine or, one time in eight, a state from
 * the biome's first generation feature.
 */
package game.entity;

import java.util.List;
import java.util.Random;

public class VineFeature extends BushBlock implements FeatureGenerator {

	public VineFeature(BlockBehaviour.Properties2 properties) {
		super(properties);
	}

	@Override
	public boolean canPlace(WorldBase world, Random random, BlockPos pos, BlockStateImpl state) {
		return true;
	}

	@Override
	public boolean canSurvive(BlockCollisionView world, BlockPos pos, BlockStateImpl state, boolean flag) {
		return world.getBlockState(pos.up()).isAir();
	}

	@Override
	public void generate(ServerWorld world, Random random, BlockPos pos, BlockStateImpl state) {
		BlockPos start = pos.up();
		BlockStateImpl vine = Blocks2.VINE.getDefaultState();

		for(int attempt = 0; attempt < 128; ++attempt) {
			BlockPos current = start;
			int step = 0;

			while(true) {
				// Walk length grows with the attempt: attempts 0 to 15 act at the start spot,
				// attempts 112 to 127 need 7 steps.
				if (step < attempt / 16) {
					// Integer division makes the vertical offset nonzero only when the second draw
					// is 2, then giving -1, 0 or 1.
					current = current.add(random.nextInt(3) - 1, (random.nextInt(3) - 1) * random.nextInt(3) / 2, random.nextInt(3) - 1);
					// A failed step ends this attempt without placing anything.
					if (world.getBlockState(current.down()).isSameBlock(this) && !world.getBlockState(current).isSolidRender(world, current)) {
						++step;
						continue;
					}
				} else {
					BlockStateImpl targetState = world.getBlockState(current);
					// One in ten vines found at the end spot is grown again through its own
					// generate.
					if (targetState.isSameBlock(vine.getBlock()) && random.nextInt(10) == 0) {
						((FeatureGenerator)vine.getBlock()).generate(world, random, current, targetState);
					}

					if (targetState.isAir()) {
						BlockStateImpl newState;
						if (random.nextInt(8) == 0) {
							List features = world.getBiome(current).getGenerationSettings().getFeatures();
							if (features.isEmpty()) {
								// With no biome feature to copy, this attempt places nothing.
								break;
							}

							ConfiguredFeature feature = (ConfiguredFeature)features.get(0);
							// Treats the first feature as a RandomPatchFeature and asks it for a
							// state at this spot.
							newState = ((RandomPatchFeature)feature.feature).getState(random, current, feature.getConfig());
						} else {
							newState = vine;
						}

						// Placed only where the chosen state passes isPathfindable at that
						// position.
						if (newState.isPathfindable(world, current)) {
							world.setBlockDefault(current, newState, 3);
						}
					}
				}

				break;
			}
		}

	}
}
