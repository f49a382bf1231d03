/*
 * Defines a ground plant that carries water as its fluid. Placement needs water with fluid value
 * 8, survival always passes, and the supporting floor must have a solid top face and not be
 * farmland. takeFluid returns false, and each shape update that leaves the block non-air schedules
 * a water tick at its position.
 */
package game.entity;

import java.util.Random;

/**
 * Can be placed in water only; growing it places a two-block-tall plant.
 */
public class DoublePlantBlock extends GroundedBlock implements FeatureGenerator, ShapeFilter {
	/**
	 * A visual box from 2 to 14 across and 12 high, in sixteenths of a block.
	 */
	protected static final VoxelShape SHAPE = Block.box(2.0D, 0.0D, 2.0D, 14.0D, 12.0D, 14.0D);

	@Override
	public boolean canPlace(WorldBase world, Random random, BlockPos pos, BlockStateImpl state) {
		return true;
	}

	@Override
	public boolean takeFluid(WorldView view, BlockPos pos, BlockStateImpl state, FluidState fluid) {
		return false;
	}

	@Override
	public void generate(ServerWorld world, Random random, BlockPos pos, BlockStateImpl state) {
		BlockStateImpl blockState = Blocks2.TALL_SEAGRASS.getDefaultState();
		BlockStateImpl blockState2 = blockState.setValue(TallSeagrassBlock.half, HalfType.UPPER);
		BlockPos blockPos = pos.up();
		// Both halves are set only if the block above is water; otherwise growing does nothing,
		// even though canPlace always allows the attempt.
		if (world.getBlockState(blockPos).is(Blocks2.WATER)) {
			world.setBlockDefault(pos, blockState, 2);
			world.setBlockDefault(blockPos, blockState2, 2);
		}
	}

	protected DoublePlantBlock(BlockBehaviour.Properties2 settings) {
		super(settings);
	}

	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext ctx) {
		FluidState fluidState = ctx.getWorld().getFluidState(ctx.getPos());
		// Returns null instead of a state when the fluid at the spot is not level-8 water.
		return fluidState.isIn(FluidTags.WATER) && fluidState.getLightLevel() == 8 ? super.getStateForPlacement(ctx) : null;
	}

	@Override
	public boolean testAlt(BlockCollisionView view, BlockPos pos, BlockStateImpl state, Widget type) {
		return false;
	}

	@Override
	public boolean canSurvive(BlockCollisionView view, BlockPos pos, BlockStateImpl state, boolean isAbove) {
		return true;
	}

	@Override
	protected boolean isSupportingBlock(BlockStateImpl floor, BlockCollisionView view, BlockPos pos) {
		return floor.isSolidSide(view, pos, Direction2.UP) && !floor.is(Blocks2.FARMLAND);
	}

	@Override
	public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView view, BlockPos pos, MobSpawnRule context) {
		return SHAPE;
	}

	@Override
	public BlockStateImpl updateShape(BlockStateImpl state, Direction2 face, BlockStateImpl neighborState, WorldView world, BlockPos pos, BlockPos neighborPos) {
		BlockStateImpl blockState = super.updateShape(state, face, neighborState, world, pos, neighborPos);
		if (!blockState.isAir()) {
			// Uses water's own tick delay for the scheduled tick.
			world.getFluidTickList().scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(world));
		}

		return blockState;
	}

	@Override
	public FluidState getFluidState(BlockStateImpl state) {
		return Fluids.WATER.getSource(false);
	}
}
