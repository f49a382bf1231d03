/*
 * Block that stacks one to four pickles in a single space, can hold water, and can spread copies
 * over nearby coral. Placement either adds a pickle to an existing block or makes a new one that
 * is waterlogged when water is already at the spot. AGE picks the outline shape. WATERLOGGED
 * drives the fluid state, the water tick on shape updates and whether generate runs. generate
 * scatters new pickles over a diamond of positions and then raises the source to four.
 */
package game.entity;

import java.util.Random;

public class SeaPickleBlock extends GroundedBlock implements FeatureGenerator, LiquidContainer {
	/**
	 * AGE reuses the PICKLES property. Placement clamps it to 1..4.
	 */
	public static final IntegerProperty AGE = BlockProperties.PICKLES;
	public static final BooleanProperty WATERLOGGED;
	protected static final VoxelShape SHAPE_LARGE;
	protected static final VoxelShape SHAPE_MEDIUM;
	protected static final VoxelShape SHAPE_SMALL;
	protected static final VoxelShape SHAPE_TALL;

	static {
		WATERLOGGED = BlockProperties.WATERLOGGED;
		SHAPE_LARGE = box(6.0D, 0.0D, 6.0D, 10.0D, 6.0D, 10.0D);
		SHAPE_MEDIUM = box(3.0D, 0.0D, 3.0D, 13.0D, 6.0D, 13.0D);
		// The shape depends on AGE: age 1 spans 4 units across, age 2 spans 10, ages 3 and 4 span
		// 12. Age 4 is 7 high, the rest 6.
		SHAPE_SMALL = box(2.0D, 0.0D, 2.0D, 14.0D, 6.0D, 14.0D);
		SHAPE_TALL = box(2.0D, 0.0D, 2.0D, 14.0D, 7.0D, 14.0D);
	}

	@Override
	public FluidState getFluidStateOf(BlockStateImpl state) {
		// When waterlogged, the block reports a water source as its fluid; otherwise it reports
		// the parent's fluid state.
		return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidStateOf(state);
	}

	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
		BlockStateImpl blockState = context.getWorld().getBlockState(context.getPos());
		// Reached when the player clicks into an existing pickle block, which canBeReplacedByItem
		// allows while AGE is below 4.
		if (blockState.is(this)) {
			// Placing onto the same block adds one, capped at 4.
			return blockState.setValue(AGE, Math.min(4, blockState.getValue(AGE) + 1));
		} else {
			// Waterlogged only when the fluid already at the spot is water.
			boolean inWater = context.getWorld().getFluidState(context.getPos()).getType() == Fluids.WATER;
			return super.getStateForPlacement(context).setValue(WATERLOGGED, inWater);
		}
	}

	public static boolean isMature(BlockStateImpl state) {
		// True only when not waterlogged.
		return !state.getValue(WATERLOGGED);
	}

	@Override
	public boolean canBeReplacedByItem(BlockStateImpl state, WallPlacementContext context) {
		// The same item may replace the block to add to it until AGE reaches 4.
		return context.getItem().item() == this.getItem() && state.getValue(AGE) < 4 ? true : super.canBeReplacedByItem(state, context);
	}

	protected SeaPickleBlock(BlockBehaviour.Properties2 properties) {
		super(properties);
		// A new block starts with one pickle and waterlogged; placement then sets WATERLOGGED from
		// the fluid actually present.
		this.registerDefaultState(this.stateDefinition.getBaseState().setValue(AGE, 1).setValue(WATERLOGGED, true));
	}

	@Override
	public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
		// Age 1, and any value not listed, falls to the default case.
		switch(state.getValue(AGE)) {
			case 2:
				return SHAPE_MEDIUM;
			case 3:
				return SHAPE_SMALL;
			case 4:
				return SHAPE_TALL;
			default:
				return SHAPE_LARGE;
		}
	}

	@Override
	public void generate(ServerWorld level, Random random, BlockPos pos, BlockStateImpl state) {
		// Only a waterlogged block resting on a coral block spreads.
		if (!isMature(state) && level.getBlockState(pos.down()).isIn(BlockTags.CORAL_BLOCKS)) {
			int count = 5;
			int width = 1;
			int radius = 2;
			int step = 0;
			// The columns run from the source's x minus 2 to x plus 2.
			int startX = pos.getX() - 2;
			int offsetZ = 0;

			// scatter into a diamond of rows around the block
			for(int dx = 0; dx < 5; ++dx) {
				// Row widths go 1, 3, 5, 3, 1 as dx goes 0 to 4, and offsetZ goes 0, 1, 2, 1, 0,
				// which centres each row on the source's z: 13 columns in all.
				for(int dz = 0; dz < width; ++dz) {
					// topY is one above the source, so y takes the level below the source and the
					// source's own level: 26 candidate spots.
					int topY = 2 + pos.getY() - 1;

					for(int y = topY - 2; y < topY; ++y) {
						BlockPos target = new BlockPos(startX + dx, y, pos.getZ() - offsetZ + dz);
						// Each candidate has a 1-in-6 chance and must be water over coral. It gets
						// a random AGE of 1..4.
						if (target != pos && random.nextInt(6) == 0 && level.getBlockState(target).is(Blocks.WATER) && level.getBlockState(target.down()).isIn(BlockTags.CORAL_BLOCKS)) {
							level.setBlock(target, Blocks.SEA_PICKLE.defaultBlockState().setValue(AGE, random.nextInt(4) + 1), 3);
						}
					}
				}

				// After the first two rows each row widens and starts one further out; from the
				// middle row on, the rows shrink back.
				if (step < 2) {
					width += 2;
					++offsetZ;
				} else {
					width -= 2;
					--offsetZ;
				}

				++step;
			}

			// The source block is grown to the full AGE of 4.
			level.setBlock(pos, state.setValue(AGE, 4), 2);
		}

	}

	@Override
	public boolean isPathfindablePath(BlockStateImpl state, RegionView level, BlockPos pos) {
		BlockPos below = pos.down();
		// The block below must offer a top face the pickle can rest on.
		return this.isSupportingBlock(level.getBlockState(below), level, below);
	}

	@Override
	protected boolean isSupportingBlock(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
		// Needs a non-empty top face on the collision shape, or a sturdy top face.
		return !state.getCollisionShapeAt(level, pos).getFace(Direction2.UP).isEmpty() || state.isFaceSturdy(level, pos, Direction2.UP);
	}

	@Override
	public boolean canSurvive(BlockCollisionView level, BlockPos pos, BlockStateImpl state, boolean client) {
		// Every position is accepted here; no support is checked.
		return true;
	}

	@Override
	public BlockStateImpl updateShape(BlockStateImpl state, Direction2 side, BlockStateImpl neighborState, WorldView level, BlockPos pos, BlockPos neighborPos) {
		if (!state.canSurvive(level, pos)) {
			return Blocks.AIR.defaultBlockState();
		} else {
			if (state.getValue(WATERLOGGED)) {
				// A waterlogged block schedules a water tick so the water keeps flowing around it.
				level.getLiquidTicks().scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
			}

			return super.updateShape(state, side, neighborState, level, pos, neighborPos);
		}
	}

	@Override
	public boolean canPlace(WorldBase world, Random random, BlockPos pos, BlockStateImpl state) {
		return true;
	}

	@Override
	public boolean isPathfindable(BlockStateImpl state, BlockCollisionView level, BlockPos pos, PathNodeType type) {
		return false;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.StateBuilder<Block, BlockStateImpl> builder) {
		// Registers AGE and WATERLOGGED so that states carry them; the constructor's default state
		// then sets both.
		builder.add(AGE, WATERLOGGED);
	}
}
