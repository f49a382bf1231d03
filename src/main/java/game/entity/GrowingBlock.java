package game.entity;

import java.util.Random;

public class GrowingBlock extends DirectionalWallBlock
{
    private final Block baseBlock;

    @Override
    public void performRandomTick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random)
    {
        // When it can no longer grow, it reverts to the default state of baseBlock. The facing is
        // kept, the block is never waterlogged, and flag 2 is used.
        if (!this.canGrow(state, level, pos))
        {
            level.setBlockDefault(pos, (this.baseBlock.getDefaultState().setValue(WATERLOGGED, Boolean.valueOf(false))).setValue(FACING, state.getValue(FACING)), 2);
        }
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView level, BlockPos pos, BlockPos neighborPos)
    {
        // Only a change on the side it faces can remove it. Without support it becomes air.
        if (direction.getDirection() == state.getValue(FACING) && !state.canSurvive(level, pos))
        {
            return Blocks2.AIR.getDefaultState();
        }
        else
        {
            // Waterlogged states schedule a water tick so that the fluid around it keeps updating.
            if ((Boolean)state.getValue(WATERLOGGED))
            {
                level.getFluidTickList().scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
            }

            updateSupport(state, level, pos);
            return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
        }
    }

    @Override
    public void onRemove(BlockStateImpl state, WorldBase level, BlockPos pos, BlockStateImpl newState, boolean moving)
    {
        // Support is refreshed on removal as well as on shape updates.
        updateSupport(state, level, pos);
    }

    protected GrowingBlock(Block baseBlock, BlockBehaviour.Properties2 properties)
    {
        super(properties);
        this.baseBlock = baseBlock;
    }
}
