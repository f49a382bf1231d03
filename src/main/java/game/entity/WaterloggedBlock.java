/*
 * Defines a small waterloggable block with an entity: it is a centered cube with a WATERLOGGED
 * property and creates a HostileSentinel block entity. Placement sets WATERLOGGED from the fluid
 * already at the position. While waterlogged, shape updates schedule water ticks and the block
 * reports a still water fluid state. Breaking it with a custom-named stack copies that name onto a
 * Beacon block entity at the position.
 */
package game.entity;

public class WaterloggedBlock extends AbstractEntityBlock implements LiquidContainer {

    /**
     * A cube running from 5 to 11 on each axis, centered in the block space.
     */
    protected static final VoxelShape SHAPE = Block.box((double) 5.0F, (double) 5.0F, (double) 5.0F, (double) 11.0F, (double) 11.0F, (double) 11.0F);
    public static final BooleanProperty WATERLOGGED = BlockProperties.WATERLOGGED;

    @Override
    public VoxelShape getVisualShape(BlockStateImpl blockStateIn, BlockCollisionView blockReaderIn, BlockPos pos, MobSpawnRule context) {
        return SHAPE;
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl stateIn, Direction2 facing, BlockStateImpl facingStateIn, WorldView worldIn, BlockPos currentPos, BlockPos facingPos) {
        if (stateIn.get(WATERLOGGED)) {
            // Schedules a water tick at this position before delegating, so the water is updated
            // after a neighbour changes.
            worldIn.getFluidTickList().scheduleTick(currentPos, Fluids.WATER, Fluids.WATER.getTickDelay(worldIn));
        }

        return super.updateShape(stateIn, facing, facingStateIn, worldIn, currentPos, facingPos);
    }

    @Override
    public FluidState getOcclusionShape(BlockStateImpl state) {
        // When waterlogged this gives the still water fluid state; otherwise the superclass
        // decides.
        return state.get(WATERLOGGED) ? Fluids.WATER.getStillFluidState(false) : super.getOcclusionShape(state);
    }

    @Override
    public boolean isPathfindable(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, PathNodeType type) {
        // Always false, whatever the path node type.
        return false;
    }

    @Override
    public RenderType getRenderShape(BlockStateImpl state) {
        return RenderType.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public void playerWillDestroy(WorldBase level, BlockPos pos, BlockStateImpl state, Entity2 player, ItemStack stack) {
        // The name is copied only when the stack has a custom name and the block entity there is a
        // Beacon; in every other case nothing happens.
        if (stack.hasCustomName()) {
            BlockEntity tileEntity = level.getTileEntity(pos);
            if (tileEntity instanceof Beacon) {
                ((Beacon) tileEntity).setCustomName(stack.getHoverName());
            }
        }
    }

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
        FluidState fluidState = context.getWorld().getFluidState(context.getPos());
        // Placement is waterlogged only when the fluid is in the water tag and its getLightLevel
        // value is exactly 8; otherwise it is placed dry.
        return this.getDefaultState().with(WATERLOGGED, fluidState.isIn(FluidTags.WATER) && fluidState.getLightLevel() == 8);
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        // WATERLOGGED has to be registered here, since every get and with on this property depends
        // on it.
        builder.add(WATERLOGGED);
    }

    @Override
    public BlockEntity create(BlockCollisionView pos) {
        return new HostileSentinel();
    }

    public WaterloggedBlock(BlockBehaviour.Properties2 properties) {
        super(properties);

        // The default state is waterlogged, but placement replaces it with the value worked out in
        // getStateForPlacement.
        this.setDefaultState(this.stateContainer.getBaseState().with(WATERLOGGED, true));
    }

}
