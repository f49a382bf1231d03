/*
 * Wall-attached banner variant with a horizontal facing; it hangs on the block behind it, opposite
 * its facing. The shape is a 2-thick, 12.5-high plate against that side. Placement tries the
 * context's faces in order and takes the first horizontal one whose facing can survive. A solid
 * supporting block is required, and updateShape turns the block into air when that support changes
 * and survival fails.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

public class WallMountedBlock extends AbstractBannerBlock
{
	/**
	 * For example, facing NORTH puts the plate at z 14 to 16, against the south side where its
	 * support is.
	 */
	private static final Map<Direction2, VoxelShape> SHAPES = Maps.newEnumMap(ImmutableMap.of(Direction2.NORTH, Block.box(0.0D, 0.0D, 14.0D, 16.0D, 12.5D, 16.0D), Direction2.SOUTH, Block.box(0.0D, 0.0D, 0.0D, 16.0D, 12.5D, 2.0D), Direction2.WEST, Block.box(14.0D, 0.0D, 0.0D, 16.0D, 12.5D, 16.0D), Direction2.EAST, Block.box(0.0D, 0.0D, 0.0D, 2.0D, 12.5D, 16.0D)));
	public static final DirectionProperty FACING = AbstractStateBlock.FACING;

	@Override
	public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror)
	{
		// Mirroring is done as a rotation chosen for the current facing.
		return state.rotate(mirror.getRotation(state.getValue(FACING)));
	}

	@Override
	public boolean isPathfindablePath(BlockStateImpl state, RegionView world, BlockPos pos)
	{
		// Returns whether the block behind, opposite the facing, is solid.
		return world.getBlockState(pos.offset(state.getValue(FACING).getOpposite())).getMaterial().isSolid();
	}

	@Override
	public String getDescriptionId()
	{
		// The description id comes from the block's item.
		return this.asItem().getDescriptionId();
	}

	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext context)
	{
		BlockStateImpl blockstate = this.getDefaultState();
		WorldBase world = context.getWorld();
		BlockPos blockpos = context.getPos();
		Direction2[] lookingDirections = context.getOrderedFaces();

		// Looking toward a side gives the opposite facing. For example, looking NORTH sets facing
		// SOUTH, which needs a solid block to the north.
		for (Direction2 direction : lookingDirections)
		{
			if (direction.getAxis().isHorizontal())
			{
				Direction2 direction1 = direction.getOpposite();
				blockstate = blockstate.withProperty(FACING, direction1);
				if (blockstate.canSurvive(world, blockpos))
				{
					return blockstate;
				}
			}
		}

		// Null is returned when no horizontal face leaves the block able to survive.
		return null;
	}

	@Override
	public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation)
	{
		return state.withProperty(FACING, rotation.rotate(state.getValue(FACING)));
	}

	@Override
	public VoxelShape getShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context)
	{
		return SHAPES.get(state.getValue(FACING));
	}

	@Override
	protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
	{
		builder.add(FACING);
	}

	@Override
	public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView world, BlockPos pos, BlockPos neighborPos)
	{
		// Only a change on the supporting side can remove the block; changes from any other
		// direction go to the parent.
		return direction == state.getValue(FACING).getOpposite() && !state.canSurvive(world, pos) ? Blocks2.AIR.getDefaultState() : super.updateShape(state, direction, neighborState, world, pos, neighborPos);
	}

	public WallMountedBlock(DyeColor color, BlockBehaviour.Properties2 properties)
	{
		super(color, properties);
		this.setDefaultState(this.stateContainer.create().withProperty(FACING, Direction2.NORTH));
	}
}
