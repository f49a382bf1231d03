/*
 * A block with a 16-step rotation and a CAN_SIGNAL flag. Placement takes the rotation from the
 * placer's yaw and sets the flag when the target position holds water. Rotating and mirroring
 * remap the rotation index within 16 steps. isPathfindablePath checks whether the block below
 * holds any fluid, and updateShape uses that check on downward updates to turn this block into
 * air.
 */
package game.entity;

public class ConnectingBlock extends AbstractBlock
{
    public static final IntegerProperty ROTATION = BlockProperties.ROTATION;

    @Override
    public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation)
    {
        // rotateIndex is given 16 as the number of steps, so the result stays one of the 16
        // rotation values.
        return state.setValue(ROTATION, rotation.rotateIndex(state.getValue(ROTATION), 16));
    }

    @Override
    public boolean isPathfindablePath(BlockStateImpl state, RegionView region, BlockPos pos)
    {
        // True only when the block directly below has an empty fluid state; updateShape treats
        // false as a reason to remove this block.
        return region.getBlockState(pos.down()).getFluidState().isEmpty();
    }

    public ConnectingBlock(BlockBehaviour.Properties2 properties, WoodType woodType)
    {
        super(properties, woodType);
        // The default state needs both properties that createBlockStateDefinition registers.
        this.setDefaultState(this.stateDefinition.any().setValue(ROTATION, Integer.valueOf(0)).setValue(CAN_SIGNAL, Boolean.valueOf(false)));
    }

    @Override
    public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror)
    {
        return state.setValue(ROTATION, mirror.mirrorIndex(state.getValue(ROTATION), 16));
    }

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext context)
    {
        FluidState fluidstate = context.getWorld().getFluidState(context.getPos());
        // Rotation is the yaw shifted by 180 degrees and scaled to 16 steps, then rounded and
        // masked into 0..15. Yaw 0 gives 8, yaw 90 gives 12, and yaw 180 gives 16.5 floored to 16,
        // which & 15 wraps to 0. The flag is true only when the fluid at the position is water.
        return this.getDefaultState().setValue(ROTATION, Integer.valueOf(MathHelper.floor((double)((180.0F + context.getPlacementYaw()) * 16.0F / 360.0F) + 0.5D) & 15)).setValue(CAN_SIGNAL, Boolean.valueOf(fluidstate.getBlock() == Fluids.WATER));
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
    {
        builder.add(ROTATION, CAN_SIGNAL);
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView world, BlockPos pos, BlockPos neighborPos)
    {
        // Only updates from below are checked, and only there can the block become air; every
        // other direction falls through to the parent behaviour.
        return direction == Direction2.DOWN && !this.isPathfindablePath(state, world, pos) ? Blocks2.AIR.getDefaultState() : super.updateShape(state, direction, neighborState, world, pos, neighborPos);
    }
}
