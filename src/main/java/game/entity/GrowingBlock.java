/*
 * A facing wall block that keeps a base block to turn back into. On a random tick it swaps itself
 * for that base block when canFillFrom fails. On neighbor updates and on removal it calls
 * tryPlaceFluid.
 */
package game.entity;

import java.util.Random;

public class GrowingBlock extends DirectionalWallBlock
{
    private final Block baseBlock;

    @Override
    public void performRandomTick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random)
    {
        if (!canFillFrom(state, level, pos))
        {
            // The replacement copies this block's FACING so it keeps the same direction, and it is
            // always set to not waterlogged.
            level.setBlockDefault(pos, (this.baseBlock.getDefaultState().setValue(waterlogged, Boolean.valueOf(false))).setValue(FACING, state.getValue(FACING)), 2);
        }
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView level, BlockPos pos, BlockPos neighborPos)
    {
        // Only a change on the side behind it, opposite its facing, can remove it. Without support it becomes air.
        if (direction.getOpposite() == state.getValue(FACING) && !state.canSurvive(level, pos))
        {
            return Blocks2.AIR.getDefaultState();
        }
        else
        {
            // A waterlogged block schedules a water tick at its own position, using water's own
            // delay, so the water can flow again after the neighbor change.
            if (state.getValue(waterlogged))
            {
                level.getFluidTickList().scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
            }

            tryPlaceFluid(state, level, pos);
            return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
        }
    }

    @Override
    public void onRemove(BlockStateImpl state, WorldBase level, BlockPos pos, BlockStateImpl newState, boolean moving)
    {
        tryPlaceFluid(state, level, pos);
    }

    protected GrowingBlock(Block baseBlock, BlockBehaviour.Properties2 properties)
    {
        super(properties);
        this.baseBlock = baseBlock;
    }
}
