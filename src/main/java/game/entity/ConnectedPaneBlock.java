/*
 * Block with six boolean face flags that record which neighbours it joins. getConnectionState sets
 * all six at placement, and updateShape refreshes one face when a neighbour changes. updateShape
 * and performRandomTick both start from the state's pathfindable check: on failure the first
 * schedules a tick and the second removes the block. isPathfindablePath decides from the
 * surrounding blocks whether a position gives support.
 */
package game.entity;

import java.util.Random;

public class ConnectedPaneBlock extends MultiFaceBlock
{
    @Override
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 facing, BlockStateImpl facingState, WorldView world, BlockPos currentPos, BlockPos facingPos)
    {
        // A failed check only schedules a tick one game tick later and leaves the flags to the
        // superclass. Connections are recomputed only in the else branch.
        if (!state.isPathfindable(world, currentPos))
        {
            world.getBlockTickList().schedule(currentPos, this, 1);
            return super.updateShape(state, facing, facingState, world, currentPos, facingPos);
        }
        else
        {
            // Sides and top join this block or iron bars. End stone also counts below, which
            // matches the down rule in getConnectionState.
            boolean flag = facingState.getBlock() == this || facingState.isSameBlock(Blocks2.IRON_BARS) || facing == Direction2.DOWN && facingState.isSameBlock(Blocks2.endStone);
            return state.with(partByDirection.get(facing), Boolean.valueOf(flag));
        }
    }

    @Override
    public void performRandomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random)
    {
        if (!state.isPathfindable(world, pos))
        {
            // Removal happens only when the same check used in updateShape fails.
            world.removeBlockSimple(pos, true);
        }
    }

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext context)
    {
        return this.getConnectionState(context.getWorld(), context.getPos());
    }

    protected ConnectedPaneBlock(BlockBehaviour.Properties2 properties)
    {
        super(0.3125F, properties);
        // Every face starts unconnected, and placement then sets the real flags.
        this.setDefaultState(this.stateContainer.getDefaultState().with(northPart, Boolean.valueOf(false)).with(eastPart, Boolean.valueOf(false)).with(southPart, Boolean.valueOf(false)).with(westPart, Boolean.valueOf(false)).with(upPart, Boolean.valueOf(false)).with(downPart, Boolean.valueOf(false)));
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
    {
        // All six must be registered here because the constructor and getConnectionState set each
        // of them.
        builder.add(northPart, eastPart, southPart, westPart, upPart, downPart);
    }

    @Override
    public boolean isPathfindablePath(BlockStateImpl state, RegionView world, BlockPos pos)
    {
        BlockStateImpl iblockstate = world.getBlockState(pos.down());
        // flag is true when neither the block above nor the one below ticks randomly.
        boolean flag = !world.getBlockState(pos.up()).isRandomlyTicking() && !iblockstate.isRandomlyTicking();

        for (Direction2 direction : Direction2.Plane.HORIZONTAL)
        {
            BlockPos blockpos = pos.offset(direction);
            BlockStateImpl iblockstate1 = world.getBlockState(blockpos);

            // A same-block horizontal neighbour fails the check at once when flag holds. Otherwise
            // that neighbour supports this position if it stands on this block or on end stone.
            if (iblockstate1.getBlock() == this)
            {
                if (flag)
                {
                    return false;
                }

                Block block = world.getBlockState(blockpos.down()).getBlock();

                if (block == this || block == Blocks2.endStone)
                {
                    return true;
                }
            }
        }

        // When no horizontal neighbour decides, support comes only from directly below. Example:
        // end stone below and no same-block sides gives true.
        Block block1 = iblockstate.getBlock();
        return block1 == this || block1 == Blocks2.endStone;
    }

    @Override
    public boolean isPathfindable(BlockStateImpl state, BlockCollisionView world, BlockPos pos, PathNodeType type)
    {
        // Returns false for every path type, whatever the state and position.
        return false;
    }

    public BlockStateImpl getConnectionState(BlockCollisionView world, BlockPos pos)
    {
        Block block = world.getBlockState(pos.down()).getBlock();
        Block block1 = world.getBlockState(pos.up()).getBlock();
        Block block2 = world.getBlockState(pos.north()).getBlock();
        Block block3 = world.getBlockState(pos.east()).getBlock();
        Block block4 = world.getBlockState(pos.south()).getBlock();
        Block block5 = world.getBlockState(pos.west()).getBlock();
        // Down connects to this block, iron bars or end stone. The other five faces connect only
        // to this block or iron bars.
        return this.getDefaultState().with(downPart, Boolean.valueOf(block == this || block == Blocks2.IRON_BARS || block == Blocks2.endStone)).with(upPart, Boolean.valueOf(block1 == this || block1 == Blocks2.IRON_BARS)).with(northPart, Boolean.valueOf(block2 == this || block2 == Blocks2.IRON_BARS)).with(eastPart, Boolean.valueOf(block3 == this || block3 == Blocks2.IRON_BARS)).with(southPart, Boolean.valueOf(block4 == this || block4 == Blocks2.IRON_BARS)).with(westPart, Boolean.valueOf(block5 == this || block5 == Blocks2.IRON_BARS));
    }
}
