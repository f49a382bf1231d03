/*
 * Implements a rail whose POWERED flag follows the presence of minecarts on it and which then
 * emits redstone signal. An entity touching an unpowered rail on the server, a random tick on a
 * powered rail, or removal of the block all call updatePoweredState. That method searches an inset
 * box for minecarts, flips POWERED when the result differs, notifies rails and neighbors, and
 * schedules a tick while a cart stays. Signal, analog output, rotation and mirroring read the
 * SHAPE and POWERED state properties.
 */
package game.entity;

import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

public class PoweredRailBlock extends BaseRailBlock
{
	public static final BooleanProperty POWERED = BlockProperties.POWERED;
    public static final NamedEnumSet<RailShape> SHAPE = BlockProperties.STRAIGHT_RAIL_SHAPE;

    /**
     * Random ticks only re-check powered rails, which lets a rail turn off once no cart is found;
     * unpowered rails are turned on through entityInside instead.
     */
    @Override
    public void performRandomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random)
    {
        if (state.getValue(POWERED))
        {
        	updatePoweredState(world, pos, state);
        }
    }

    @Override
    public int getAnalogOutputSignal(BlockStateImpl blockState, WorldBase worldIn, BlockPos pos)
    {
        // Unpowered rails report 0; a powered rail prefers a command-block minecart's success
        // count, then the first minecart matching IS_ALIVE_LIVING, read as an item container.
        if (blockState.getValue(POWERED))
        {
            List<MinecartCommandBlock> list1 = this.findEntities(worldIn, pos, MinecartCommandBlock.class, (Predicate<Entity>)null);

            if (!list1.isEmpty())
            {
                return list1.get(0).getCommandBlockLogic().getSuccessCount();
            }

            List<AbstractMinecart> list = this.findEntities(worldIn, pos, AbstractMinecart.class, EntityPredicates.IS_ALIVE_LIVING);

            if (!list.isEmpty())
            {
                return ContainerMenu2.getRedstoneSignalFromContainer((ItemContainer)list.get(0));
            }
        }

        return 0;
    }

    /**
     * Direct signal is 15 only toward the UP side and only while powered.
     */
    @Override
    public int getDirectSignal(BlockStateImpl blockState, BlockCollisionView worldIn, BlockPos pos, Direction2 side)
    {
        if (!blockState.getValue(POWERED))
        {
            return 0;
        }
        else
        {
            return side == Direction2.UP ? 15 : 0;
        }
    }

    /**
     * Searches the box from getSearchBox, so only carts within the inset block area are found.
     */
    protected <T extends AbstractMinecart> List<T> findEntities(WorldBase worldIn, BlockPos pos, Class < T > clazz, Predicate<Entity > predicate)
    {
        return worldIn.getEntitiesOfClass(clazz, this.getSearchBox(pos), predicate);
    }
    
	@Override
	public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot)
	{
		// Quarter turns fall through to the next case when a shape is not handled there
		switch (rot)
		{
		// A half turn reverses each ascending and curved shape; NORTH_SOUTH and EAST_WEST hit the
		// default and come back unchanged, since a straight line maps to itself under a half turn.
		case CLOCKWISE_180:
			switch (state.getValue(SHAPE))
			{
			case ASCENDING_EAST:
				return state.withProperty(SHAPE, RailShape.ASCENDING_WEST);
			case ASCENDING_WEST:
				return state.withProperty(SHAPE, RailShape.ASCENDING_EAST);
			case ASCENDING_NORTH:
				return state.withProperty(SHAPE, RailShape.ASCENDING_SOUTH);
			case ASCENDING_SOUTH:
				return state.withProperty(SHAPE, RailShape.ASCENDING_NORTH);
			case SOUTH_EAST:
				return state.withProperty(SHAPE, RailShape.NORTH_WEST);
			case SOUTH_WEST:
				return state.withProperty(SHAPE, RailShape.NORTH_EAST);
			case NORTH_WEST:
				return state.withProperty(SHAPE, RailShape.SOUTH_EAST);
			case NORTH_EAST:
				return state.withProperty(SHAPE, RailShape.SOUTH_WEST);
				default:
					return state;
			}
		// Quarter turn left: for example ASCENDING_EAST becomes ASCENDING_NORTH and NORTH_SOUTH
		// becomes EAST_WEST.
		case COUNTERCLOCKWISE_90:
			switch (state.getValue(SHAPE))
			{
			case ASCENDING_EAST:
				return state.withProperty(SHAPE, RailShape.ASCENDING_NORTH);
			case ASCENDING_WEST:
				return state.withProperty(SHAPE, RailShape.ASCENDING_SOUTH);
			case ASCENDING_NORTH:
				return state.withProperty(SHAPE, RailShape.ASCENDING_WEST);
			case ASCENDING_SOUTH:
				return state.withProperty(SHAPE, RailShape.ASCENDING_EAST);
			case SOUTH_EAST:
				return state.withProperty(SHAPE, RailShape.NORTH_EAST);
			case SOUTH_WEST:
				return state.withProperty(SHAPE, RailShape.SOUTH_EAST);
			case NORTH_WEST:
				return state.withProperty(SHAPE, RailShape.SOUTH_WEST);
			case NORTH_EAST:
				return state.withProperty(SHAPE, RailShape.NORTH_WEST);
			case NORTH_SOUTH:
				return state.withProperty(SHAPE, RailShape.EAST_WEST);
			case EAST_WEST:
				return state.withProperty(SHAPE, RailShape.NORTH_SOUTH);
				default:
			}
		// Quarter turn right maps ASCENDING_EAST to ASCENDING_SOUTH; any shape not listed here
		// falls through to the outer default and is returned as is.
		case CLOCKWISE_90:
			switch (state.getValue(SHAPE))
			{
			case ASCENDING_EAST:
				return state.withProperty(SHAPE, RailShape.ASCENDING_SOUTH);
			case ASCENDING_WEST:
				return state.withProperty(SHAPE, RailShape.ASCENDING_NORTH);
			case ASCENDING_NORTH:
				return state.withProperty(SHAPE, RailShape.ASCENDING_EAST);
			case ASCENDING_SOUTH:
				return state.withProperty(SHAPE, RailShape.ASCENDING_WEST);
			case SOUTH_EAST:
				return state.withProperty(SHAPE, RailShape.SOUTH_WEST);
			case SOUTH_WEST:
				return state.withProperty(SHAPE, RailShape.NORTH_WEST);
			case NORTH_WEST:
				return state.withProperty(SHAPE, RailShape.NORTH_EAST);
			case NORTH_EAST:
				return state.withProperty(SHAPE, RailShape.SOUTH_EAST);
			case NORTH_SOUTH:
				return state.withProperty(SHAPE, RailShape.EAST_WEST);
			case EAST_WEST:
				return state.withProperty(SHAPE, RailShape.NORTH_SOUTH);
				default:
			}
		default:
			return state;
		}
	}

    // Block box inset by 0.2 on the sides and the top
    private AxisAlignedBox getSearchBox(BlockPos pos)
    {
        double d0 = 0.2D;
        // Example: pos (10, 64, -3) gives x from 10.2 to 10.8, y from 64.0 to 64.8 and z from -2.8
        // to -2.2.
        return new AxisAlignedBox((double)pos.getX() + 0.2D, (double)pos.getY(), (double)pos.getZ() + 0.2D, (double)(pos.getX() + 1) - 0.2D, (double)(pos.getY() + 1) - 0.2D, (double)(pos.getZ() + 1) - 0.2D);
    }

    /**
     * Every state reports analog output; the value comes from getAnalogOutputSignal and is 0 when
     * unpowered.
     */
    @Override
    public boolean hasAnalogOutputSignal(BlockStateImpl state)
    {
        return true;
    }
    
    @Override
	public BlockStateImpl mirror(BlockStateImpl state, Mirror mirrorIn)
	{
		RailShape railStraints = state.getValue(SHAPE);

		// LEFT_RIGHT swaps north and south in each shape, FRONT_BACK swaps east and west; shapes
		// an axis leaves alone, such as ASCENDING_EAST under LEFT_RIGHT, and any other mirror go
		// to super.mirror.
		switch (mirrorIn)
		{
		case LEFT_RIGHT:
			switch (railStraints)
			{
			case ASCENDING_NORTH:
				return state.withProperty(SHAPE, RailShape.ASCENDING_SOUTH);
			case ASCENDING_SOUTH:
				return state.withProperty(SHAPE, RailShape.ASCENDING_NORTH);
			case SOUTH_EAST:
				return state.withProperty(SHAPE, RailShape.NORTH_EAST);
			case SOUTH_WEST:
				return state.withProperty(SHAPE, RailShape.NORTH_WEST);
			case NORTH_WEST:
				return state.withProperty(SHAPE, RailShape.SOUTH_WEST);
			case NORTH_EAST:
				return state.withProperty(SHAPE, RailShape.SOUTH_EAST);
			default:
				return super.mirror(state, mirrorIn);
			}
		case FRONT_BACK:
			switch (railStraints)
			{
			case ASCENDING_EAST:
				return state.withProperty(SHAPE, RailShape.ASCENDING_WEST);
			case ASCENDING_WEST:
				return state.withProperty(SHAPE, RailShape.ASCENDING_EAST);
			case SOUTH_EAST:
				return state.withProperty(SHAPE, RailShape.SOUTH_WEST);
			case SOUTH_WEST:
				return state.withProperty(SHAPE, RailShape.SOUTH_EAST);
			case NORTH_WEST:
				return state.withProperty(SHAPE, RailShape.NORTH_EAST);
			case NORTH_EAST:
				return state.withProperty(SHAPE, RailShape.NORTH_WEST);
			default:
				return super.mirror(state, mirrorIn);
			}
		default:
			return super.mirror(state, mirrorIn);
		}
	}

    /**
     * Every state opts in to random ticks, but performRandomTick acts only on powered ones.
     */
    @Override
    public boolean isRandomlyTicking(BlockStateImpl state)
    {
        return true;
    }

    @Override
    public int getSignal(BlockStateImpl blockState, BlockCollisionView blockAccess, BlockPos pos, Direction2 side)
    {
        // Unlike getDirectSignal, this ignores side: 15 in every direction while powered.
        return blockState.getValue(POWERED) ? 15 : 0;
    }
    
    @Override
	public BlockProperty<RailShape> getShapeProperty()
	{
		return SHAPE;
	}

    public PoweredRailBlock(BlockBehaviour.Properties2 properties)
    {
        super(true, properties);
        // New rails start unpowered and NORTH_SOUTH; both properties come from the state
        // definition built in createBlockStateDefinition.
        this.setDefaultState((this.stateDefinition.any()).withProperty(POWERED, false).withProperty(SHAPE, RailShape.NORTH_SOUTH));
    }
    
    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
	{
		builder.add(SHAPE, POWERED);
	}

    @Override
    public void entityInside(BlockStateImpl state, WorldBase worldIn, BlockPos pos, Entity entityIn)
    {
        // Only the server changes state here, and only an unpowered rail is checked, so carts
        // resting on a powered rail do not re-run the search on every contact.
        if (!worldIn.isClientSide)
        {
            if (!state.getValue(POWERED))
            {
            	updatePoweredState(worldIn, pos, state);
            }
        }
    }

    protected void updateBlocksAround(WorldBase worldIn, BlockPos pos, BlockStateImpl blockstateIn, boolean isRedstoneOn)
    {
        // Neighbor positions come from getNeighborPositions of a RailState built from this rail's
        // new state.
        for (BlockPos blockpos : (new RailState(worldIn, pos, blockstateIn)).getNeighborPositions())
        {
            BlockStateImpl blockstate = worldIn.getBlockState(blockpos);
            // Each neighbor from RailState gets onPlace with its current state and
            // isMoving false, so it reacts to this rail's change.
            blockstate.onPlace(worldIn, blockpos, blockstate.getBlock(), pos, false);
        }
    }

    @Override
    public void onRemove(BlockStateImpl state, WorldBase worldIn, BlockPos pos, BlockStateImpl newState, boolean isMoving)
    {
        // Runs only when the block becomes a different block, not when just its state changes;
        // updateRailState's result is then checked for power.
        if (!newState.isSameBlock(state.getBlock()))
        {
        	updatePoweredState(worldIn, pos, updateRailState(state, worldIn, pos, isMoving));
        }
    }

    private void updatePoweredState(WorldBase worldIn, BlockPos pos, BlockStateImpl state)
    {
        // Nothing happens unless isPathfindablePath accepts this state and position.
        if (isPathfindablePath(state, worldIn, pos))
        {
            boolean flag = state.getValue(POWERED);
            boolean flag1 = false;
            // flag is the current POWERED value and flag1 tells whether any minecart is in the
            // search box.
            List<AbstractMinecart> list = this.findEntities(worldIn, pos, AbstractMinecart.class, (Predicate<Entity>)null);

            if (!list.isEmpty())
            {
                flag1 = true;
            }

            if (flag1 && !flag)
            {
            	BlockStateImpl blockstate = state.withProperty(POWERED, true);
                // The new state is stored before any notification, so neighbors read the updated
                // POWERED value.
                worldIn.setBlockDefault(pos, blockstate, 3);
                this.updateBlocksAround(worldIn, pos, blockstate, true);
                worldIn.updateNeighborsAt(pos, this);
                // Neighbors of the block below are updated too, not only those of the rail itself.
                worldIn.updateNeighborsAt(pos.down(), this);
                worldIn.onBlockStateChange(pos, state, blockstate);
            }

            // The off path repeats the on path step for step with POWERED false; when the state
            // already matches the cart search, neither branch runs.
            if (!flag1 && flag)
            {
            	BlockStateImpl blockstate1 = state.withProperty(POWERED, false);
                worldIn.setBlockDefault(pos, blockstate1, 3);
                this.updateBlocksAround(worldIn, pos, blockstate1, false);
                worldIn.updateNeighborsAt(pos, this);
                worldIn.updateNeighborsAt(pos.down(), this);
                worldIn.onBlockStateChange(pos, state, blockstate1);
            }

            if (flag1)
            {
                // keep checking while a minecart is on the rail
                worldIn.tickManager().scheduleTick(pos, this, 20);
            }

            // Runs on every call that passes the path check, even when POWERED did not change.
            worldIn.notifyNeighborsAround(pos, this);
        }
    }
}
