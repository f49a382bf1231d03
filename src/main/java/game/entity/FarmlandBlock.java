/*
 * Models a slightly short block whose POWER value is set to 7 near water and counts down by one
 * per random tick while dry and covered. updateWire turns it into dirt, pushing entities up, in
 * three cases: it can't survive, it is dry at 0 with no plant above, or an entity lands hard
 * enough. updateShape only schedules a tick when the block above changes and the block can't
 * survive.
 */
package game.entity;

import java.util.Random;

public class FarmlandBlock extends Block
{
	/**
	 * 15 of 16 units tall.
	 */
	protected static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 15.0D, 16.0D);
	public static final IntegerProperty POWER = BlockProperties.POWER;

	@Override
	public void performRandomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random)
	{
		if(!state.canSurvive(world, pos))
		{
			updateWire(state, world, pos);
		}
	}

	@Override
	public void randomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random)
	{
		int i = state.get(POWER);

		// Empty space above counts like water here: either one sets POWER to 7.
		if(!hasFluidNearby(world, pos) && !world.isEmptyBlock(pos.up()))
		{
			if(i > 0)
			{
				world.setBlock(pos, state.with(POWER, Integer.valueOf(i - 1)), 2);
			}
			else if(!isSupportingAbove(world, pos))
			{
				updateWire(state, world, pos);
			}
		}
		else if(i < 7)
		{
			world.setBlock(pos, state.with(POWER, Integer.valueOf(7)), 2);
		}
	}

	private static boolean isSupportingAbove(BlockCollisionView world, BlockPos pos)
	{
		Block block = world.getBlockState(pos.up()).getBlock();
		return block instanceof PlantBlock || block instanceof CropBlock || block instanceof FacingShapeBlock;
	}

	@Override
	public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState,
		WorldView world, BlockPos pos, BlockPos neighborPos)
	{
		if(direction == Direction2.UP && !state.canSurvive(world, pos))
		{
			world.getBlockTickList().scheduleTick(pos, this, 1);
		}

		return super.updateShape(state, direction, neighborState, world, pos, neighborPos);
	}

	@Override
	public void fallOn(WorldBase world, BlockPos pos, Entity entity, float fallDistance)
	{
		// The chance is fallDistance minus 0.5. A 1.0 fall trips it half the time, 1.5 or more
		// always, and 0.5 or less never.
		if(!world.isClientSide && world.random.nextFloat() < fallDistance - 0.5F)
		{
			// Animals always qualify and other Entity2 instances only when DO_MOB_GRIEFING is on.
			// The motion product must also exceed 0.512.
			if(entity instanceof Entity2
				&& (entity instanceof Animal || world.getGameRules().getBoolean(GameRules.DO_MOB_GRIEFING)) && entity.getDeltaX() * entity.getDeltaX() * entity.getDeltaY() > 0.512F)
			{
				updateWire(world.getBlockState(pos), world, pos);
			}
		}

		super.fallOn(world, pos, entity, fallDistance);
	}

	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext context)
	{
		// Placement falls back to dirt where farmland couldn't survive.
		return !defaultBlockState().canSurvive(context.getWorld(), context.getPos()) ? Blocks.dirt.defaultBlockState()
			: super.getStateForPlacement(context);
	}

	private static boolean hasFluidNearby(RegionView world, BlockPos pos)
	{
		// Scans 9 by 2 by 9 positions, the block's own layer and the one above, stopping at the
		// first water.
		for(BlockPos checkPos : BlockPos.getAllInBoxMutable(pos.add(-4, 0, -4), pos.add(4, 1, 4)))
		{
			if(world.getFluidState(checkPos).is(FluidTags.WATER))
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean isPathfindablePath(BlockStateImpl state, RegionView world, BlockPos pos)
	{
		BlockStateImpl aboveState = world.getBlockState(pos.up());
		return !aboveState.getMaterial().isReplaceable() || aboveState.getBlock() instanceof FenceGateBlock
			|| aboveState.getBlock() instanceof FacingTileBlock;
	}

	@Override
	public boolean isPathfindable(BlockStateImpl state, BlockCollisionView world, BlockPos pos,
		PathNodeType type)
	{
		return false;
	}

	protected FarmlandBlock(BlockBehaviour.Properties2 properties)
	{
		super(properties);
		registerDefaultState(stateContainer.defaultState().with(POWER, Integer.valueOf(0)));
	}

	@Override
	protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
	{
		builder.add(POWER);
	}

	@Override
	public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos,
		MobSpawnRule context)
	{
		return SHAPE;
	}

	public static void updateWire(BlockStateImpl state, WorldBase world, BlockPos pos)
	{
		world.setBlockAndUpdate(pos, pushEntitiesUp(state, Blocks.dirt.defaultBlockState(), world, pos));
	}

	@Override
	public boolean isSignalSource(BlockStateImpl state)
	{
		return true;
	}
}
