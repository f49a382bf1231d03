/*
 * Supplies RandomPatchFeature's hooks from an OffsetPlacementConfig; each override casts the
 * generic config and delegates to a typed method, so any other config type throws
 * ClassCastException.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class OffsetPlacement extends RandomPatchFeature {
	
	@Override
	public boolean canPlace(WorldView world, BlockPos pos, FeatureConfig config) {
		return canPlace(world, pos, (OffsetPlacementConfig) config);
	}
	
	@Override
	public BlockStateImpl getState(Random random, BlockPos pos, FeatureConfig config) {
		return pickState(random, pos, (OffsetPlacementConfig) config);
	}
	
	@Override
	public int getCount(FeatureConfig config) {
		return getCount(((OffsetPlacementConfig) config));
	}
	
	public OffsetPlacement(Codec codec) {
		super(codec);
	}
	
	@Override
	public BlockPos offsetPosition(Random random, BlockPos pos, FeatureConfig config) {
		return randomOffset(random, pos, (OffsetPlacementConfig) config);
	}
	
	public boolean canPlace(WorldView world, BlockPos pos, OffsetPlacementConfig config) {
		// A cell can be used only when its current state is not in the config's blacklist.
		return !config.blacklist.contains(world.getBlockState(pos));
	}
	
	public BlockPos randomOffset(Random random, BlockPos pos, OffsetPlacementConfig config) {
		// Each axis adds nextInt(s) - nextInt(s), which ranges from -(s-1) to s-1 and is most
		// often 0; for example s = 8 gives -7 to 7, and a spread of 0 or less makes nextInt throw.
		return pos.add(random.nextInt(config.xSpread) - random.nextInt(config.xSpread), random.nextInt(config.ySpread) - random.nextInt(config.ySpread), random.nextInt(config.zSpread) - random.nextInt(config.zSpread));
	}
	
	public BlockStateImpl pickState(Random random, BlockPos pos, OffsetPlacementConfig config) {
		return config.stateProvider.getState(random, pos);
	}
	
	public int getCount(OffsetPlacementConfig config) {
		return config.tries;
	}
	
}
