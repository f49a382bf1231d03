/*
 * Directional block that flips POWERED on each random tick and, while powered, emits a signal of
 * 15 out of its facing side only. Every state change notifies the block behind the facing side and
 * that block's neighbours through notifyFacing. A change in the neighbour it faces, while
 * unpowered, schedules a block tick two ticks later. Removing a powered block replaces it with an
 * unpowered state and notifies neighbours, or only notifies them when a tick is already scheduled.
 */
package game.entity;

import java.util.Random;

public class PoweredBlock extends BaseBlock
{
    public static final BooleanProperty POWERED = BlockProperties.POWERED;

    public PoweredBlock(BlockBehaviour.Properties2 builder)
    {
        super(builder);
        // A new block starts facing south and unpowered.
        this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.SOUTH).setValue(POWERED, false));
    }

    @Override
    public boolean isRandomlyTicking(BlockStateImpl state) {
        return true;
    }

    /**
     * The notified block sits opposite the facing, the side that emits the signal, and its
     * neighbours are notified except the one in the facing direction.
     */
    protected void notifyFacing(WorldBase world, BlockPos pos, BlockStateImpl state){
        Direction2 direction = state.getValue(FACING);
        BlockPos blockpos = pos.offset(direction.getOpposite());
        world.notifyNeighborBlock(blockpos, this, pos);
        world.notifyNeighborsExcept(blockpos, this, direction);
    }

    private void tryNotify(WorldView world, BlockPos pos)
    {
        // Schedules only on the server and only when no tick is already pending, so repeated shape
        // updates do not queue ticks twice.
        if (!world.isClientSideLevel() && !world.getBlockTickList().hasScheduledTick(pos, this))
        {
            world.getBlockTickList().scheduleTick(pos, this, 2);
        }
    }

    @Override
    public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl newState, boolean isMoving)
    {
        // Runs when a powered block with a pending tick becomes a different block; neighbours are
        // told using an unpowered copy of the state.
        if (!state.isSameBlock(newState.getBlock()) && !world.isClientSide && (state.getValue(POWERED)).booleanValue() && world.tickManager().hasScheduledTick(pos, this))
        {
            this.notifyFacing(world, pos, state.setValue(POWERED, false));
        }
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 facing, BlockStateImpl facingState, WorldView world, BlockPos pos, BlockPos facingPos)
    {
        // Reacts only to changes on the facing side while unpowered.
        if (state.getValue(FACING) == facing && !state.getValue(POWERED).booleanValue())
        {
            this.tryNotify(world, pos);
        }

        return super.updateShape(state, facing, facingState, world, pos, facingPos);
    }

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext context)
    {
        // Taking the opposite twice gives back the placement face itself.
        return this.defaultBlockState().setValue(FACING, context.getPlacementFace().getOpposite().getOpposite());
    }

    @Override
    public BlockStateImpl mirror(BlockStateImpl state, Mirror mirrorIn)
    {
        return state.withFacing(mirrorIn.mirror(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
    {
        builder.add(FACING, POWERED);
    }

    @Override
    public int getSignal(BlockStateImpl state, BlockCollisionView blockView, BlockPos pos, Direction2 side)
    {
        // The signal is 15 only when powered and the queried side equals FACING, and 0 on every
        // other side. getDirectSignal returns the same value.
        return (state.getValue(POWERED)).booleanValue() && state.getValue(FACING) == side ? 15 : 0;
    }

    @Override
    public int getDirectSignal(BlockStateImpl state, BlockCollisionView blockView, BlockPos pos, Direction2 side)
    {
        return state.getSignal(blockView, pos, side);
    }

    @Override
    public void performRandomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random)
    {
        if (state.getValue(POWERED).booleanValue())
        {
            // Turning off schedules nothing, while turning on also schedules a tick two ticks
            // later.
            world.setBlock(pos, state.setValue(POWERED, false), 2);
        }
        else
        {
            world.setBlock(pos, state.setValue(POWERED, true), 2);
            world.getBlockTickList().scheduleTick(pos, this, 2);
        }

        // The pre-toggle state is passed in, but only FACING is read from it and the toggle leaves
        // FACING unchanged.
        this.notifyFacing(world, pos, state);
    }

    @Override
    public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot)
    {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    public void onRemove(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl newState, boolean isMoving)
    {
        // Covers the powered case with no pending tick: the stored state is switched off before
        // its neighbours are notified.
        if (!state.isSameBlock(newState.getBlock()) && !world.isClientSideLevel() && (state.getValue(POWERED)).booleanValue() && !world.tickManager().hasScheduledTick(pos, this))
        {
            BlockStateImpl blockstate = state.setValue(POWERED, false);
            world.setBlock(pos, blockstate, 18);
            this.notifyFacing(world, pos, blockstate);
        }
    }
}
