/*
 * Directional block whose facing defaults to UP and sets both its outline and where its flame
 * appears. The outline is a centred 4-by-4 column running along the facing's axis. Placement faces
 * the clicked face, unless it is clicked on the same block already facing that way, in which case
 * it flips. Random ticks sometimes add a flame particle near the block centre, shifted along the
 * facing. Rotation and mirroring remap the facing, and the block is never pathfindable.
 */
package game.entity;

import java.util.Random;

public class CandleBlock extends BaseBlock
{
	/**
	 * Box coordinates are in sixteenths of a block: a 4-wide square cross-section centred in the
	 * cell, spanning the full length on the Y, X or Z axis.
	 */
	protected static final VoxelShape pillarShape = Block.box(6.0, 0.0, 6.0, 10.0, 16.0, 10.0);
	protected static final VoxelShape eastWestShape = Block.box(0.0, 6.0, 6.0, 16.0, 10.0, 10.0);
	protected static final VoxelShape northSouthShape = Block.box(6.0, 6.0, 0.0, 10.0, 10.0, 16.0);

	@Override
	public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation)
	{
		return state.withProperty(FACING, rotation.rotate(state.getValue(FACING)));
	}

	@Override
	public PistonBehavior getOffset(BlockStateImpl state)
	{
		return PistonBehavior.NORMAL;
	}

	@Override
	public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror)
	{
		return state.withProperty(FACING, mirror.mirror(state.getValue(FACING)));
	}

	@Override
	public VoxelShape getShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context)
	{
		// The X axis, and any axis other than Z or Y, uses the east-west box.
		switch (state.getValue(FACING).getAxis())
		{
			case Z:
				return northSouthShape;
			case Y:
				return pillarShape;
			default:
				return eastWestShape;
		}
	}

	@Override
	public boolean isPathfindable(BlockStateImpl state, BlockCollisionView world, BlockPos pos, PathNodeType type)
	{
		return false;
	}

	@Override
	public void randomTick(BlockStateImpl state, WorldBase world, BlockPos pos, Random random)
	{
		Direction2 direction2 = state.getValue(FACING);
		// Each base coordinate falls between 0.45 and 0.55 within the block.
		double d0 = (double) pos.getX() + 0.55D - (double) (random.nextFloat() * 0.1F);
		double d1 = (double) pos.getY() + 0.55D - (double) (random.nextFloat() * 0.1F);
		double d2 = (double) pos.getZ() + 0.55D - (double) (random.nextFloat() * 0.1F);
		// The offset along the facing lies between -0.4 and 0.4. For example, two draws of 0.25
		// give 0.4 - 0.5 * 0.4 = 0.2.
		double d3 = (double) (0.4F - (random.nextFloat() + random.nextFloat()) * 0.4F);

		// Only about one random tick in five produces a flame.
		if (random.nextInt(5) == 0)
		{
			world.addAlwaysVisibleParticle(CodecHolder.flame, d0 + (double) direction2.getStepX() * d3, d1 + (double) direction2.getStepY() * d3, d2 + (double) direction2.getStepZ() * d3, random.nextGaussian() * 0.005D, random.nextGaussian() * 0.005D, random.nextGaussian() * 0.005D);
		}
	}

	@Override
	protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
	{
		builder.add(FACING);
	}

	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext context)
	{
		Direction2 direction2 = context.getFace();
		BlockStateImpl neighborState = context.getWorld().getBlockState(context.getPos().offset(direction2.getOpposite()));
		// The neighbour checked is the block that was clicked. For example, clicking the top of a
		// candle that faces UP places this one facing DOWN.
		return neighborState.isSameBlock(this) && neighborState.getValue(FACING) == direction2 ? this.getDefaultState().withProperty(FACING, direction2.getOpposite()) : this.getDefaultState().withProperty(FACING, direction2);
	}

	protected CandleBlock(BlockBehaviour.Properties2 properties)
	{
		super(properties);
		this.setDefaultState(this.stateContainer.create().withProperty(FACING, Direction2.UP));
	}
}
