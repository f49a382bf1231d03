package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

/**
 * Subclasses shape the growth in placeGrowth and call placeVine for each block. place picks one
 * coral block state per call, so every block of one growth uses the same state.
 */
public abstract class AbstractVineFeature extends Feature<NoFeatureConfig> {
	
	public AbstractVineFeature(Codec<NoFeatureConfig> configFactory) {
		super(configFactory);
	}
	
	protected abstract boolean placeGrowth(WorldView world, Random random, BlockPos pos, BlockStateImpl stateTop);
	
	protected boolean placeVine(WorldView world, Random random, BlockPos pos, BlockStateImpl stateSource) {
		BlockPos up = pos.up();
		BlockStateImpl stateUp = world.getBlockState(pos);
		
		// place nothing unless this block is snow or coral and the block above is snow
		if ((stateUp.isSameBlock(Blocks.snowBlock) || stateUp.matchesBlock(BlockTags.CORALS)) && world.getBlockState(up).isSameBlock(Blocks.snowBlock)) {
			// Flag 3 is used for the source block. The decorations placed around it use flag 2.
			world.setBlockStateDefault(pos, stateSource, 3); // place the source block
			// The two rolls are independent. Coral replaces the snow above 25% of the time, and a
			// vine appears 0.75 × 0.05 = 3.75% of the time.
			if (random.nextFloat() < 0.25F) // maybe replace snow with coral
				world.setBlockStateDefault(up, BlockTags.CORALS.getRandomElement(random).getDefaultState(), 2);
			else if (random.nextFloat() < 0.05F) // maybe add vine
				world.setBlockStateDefault(up, Blocks.vines.getDefaultState().setValue(SeaPickleBlock.AGE, random.nextInt(4) + 1), 2);
		} else {
			// A false result tells the caller to stop growing in this direction.
			return false;
		}
		
		// Each horizontal side rolls 20% on its own. The wall coral faces dir2, the direction from
		// pos to that side.
		for (Direction2 dir2 : Direction2.Plane.HORIZONTAL) {
			if (random.nextFloat() < 0.2F) { // maybe place coral fan if there is snow block
				BlockPos hPos = pos.offset(dir2);
				if (world.getBlockState(hPos).isSameBlock(Blocks.snowBlock)) {
					world.setBlockStateDefault(hPos, BlockTags.WALL_CORALS.getRandomElement(random).getDefaultState().setValue(DirectionalWallBlock.FACING, dir2), 2);
				}
			}
		}
		
		return true;
	}
	
	@Override
	public boolean place(GeneratorLevel world, ChunkGenerator generator, Random random, BlockPos pos, NoFeatureConfig config) {
		// take a random coral block from the block tag
		BlockStateImpl stateSource = BlockTags.CORAL_BLOCKS.getRandomElement(random).getDefaultState();
		return this.placeGrowth(world, random, pos, stateSource);
	}
	
}
