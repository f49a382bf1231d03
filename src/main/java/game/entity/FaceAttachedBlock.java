/*
 * Attaches a block to a floor, ceiling or wall and keeps it only while its support holds.
 * Placement tries faces in the context's order and returns the first state that canSurvive.
 * getConnectedDirection gives the direction the block points, and its opposite is the support side
 * that isSupportedOn checks.
 */
package game.entity;

public class FaceAttachedBlock extends AbstractStateBlock
{
	public static final NamedEnumSet<SurfaceType> FACE = BlockProperties.FACE;

	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext context)
	{
		for(Direction2 direction : context.getOrderedFaces())
		{
			BlockStateImpl state;

			// A vertical face becomes CEILING for UP and FLOOR otherwise, facing the player's
			// horizontal direction.
			if(direction.getAxis() == Direction2.Axis.Y)
			{
				state = this.defaultBlockState().with(FACE, direction == Direction2.UP ? SurfaceType.CEILING : SurfaceType.FLOOR).with(FACING,
					context.getPlacementHorizontalFacing());
			}
			else
			{
				state = this.defaultBlockState().with(FACE, SurfaceType.WALL).with(FACING, direction.getOpposite());
			}

			if(state.canSurvive(context.getWorld(), context.getPos()))
			{
				return state;
			}
		}

		// Null when no face offers support.
		return null;
	}

	@Override
	public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState,
		WorldView world, BlockPos pos, BlockPos neighborPos)
	{
		// Only a change on the support side can turn the block into air.
		return getConnectedDirection(state).getOpposite() == direction && !state.canSurvive(world, pos)
			? Blocks.air.defaultBlockState()
			: super.updateShape(state, direction, neighborState, world, pos, neighborPos);
	}

	protected FaceAttachedBlock(BlockBehaviour.Properties2 properties)
	{
		super(properties);
	}

	@Override
	public boolean isPathfindablePath(BlockStateImpl state, RegionView world, BlockPos pos)
	{
		return isSupportedOn(world, pos, getConnectedDirection(state).getOpposite());
	}

	protected static Direction2 getConnectedDirection(BlockStateImpl state)
	{
		switch(state.get(FACE))
		{
			case CEILING:
				return Direction2.DOWN;
			case FLOOR:
				return Direction2.UP;
			default:
				return state.get(FACING);
		}
	}

	public static boolean isSupportedOn(RegionView world, BlockPos pos, Direction2 direction)
	{
		BlockPos supportPos = pos.offset(direction);
		// The support block must have a sturdy face turned toward this block; for a FLOOR block
		// that is the top face of the block below.
		return world.getBlockState(supportPos).isFaceSturdy(world, supportPos, direction.getOpposite());
	}
}
