/*
 * Half-height block with a bottom, top or double type and a waterlogged flag. Shapes and
 * pathfinding follow the type. Placing the same slab onto an existing one merges them into a
 * double and drops water. Single slabs can hold water while double slabs refuse it.
 */
package game.entity;

public class SlabBlock
extends Block
implements LiquidContainer {
    public static final NamedEnumSet<PageMode> slabType = BlockProperties.TYPE_BLOCK;
    public static final BooleanProperty waterlogged = BlockProperties.WATERLOGGED;
    /**
     * Box coordinates are in sixteenths of a block: bottom covers 0–8 in height, top covers 8–16.
     */
    protected static final VoxelShape bottomShape = Block.box(0.0, 0.0, 0.0, 16.0, 8.0, 16.0);
    protected static final VoxelShape topShape = Block.box(0.0, 8.0, 0.0, 16.0, 16.0, 16.0);

    @Override
    public FluidState getOcclusionShape(BlockStateImpl blockState) {
        // Waterlogged states report a still water source; the rest defer to the parent.
        return blockState.getValue(waterlogged) ? Fluids.WATER.getSource(false) : super.getOcclusionShape(blockState);
    }

    @Override
    public boolean isPathfindable(BlockStateImpl blockState, BlockCollisionView blockView, BlockPos blockPos, PathNodeType navigationType) {
        // Only water navigation can pass, and only when the fluid at the position is water; land
        // and air return false.
        switch (navigationType) {
            case LAND: {
                return false;
            }
            case WATER: {
                return blockView.getFluidState(blockPos).isIn(FluidTags.WATER);
            }
            case AIR: {
                return false;
            }
        }
        return false;
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl blockState, BlockCollisionView blockView, BlockPos blockPos, MobSpawnRule shapeContext) {
        PageMode slabType = blockState.getValue(SlabBlock.slabType);
        // DOUBLE is a full cube and TOP the upper half; BOTTOM falls through to the lower half.
        switch (slabType) {
            case DOUBLE: {
                return VoxelShapes.getFullShape();
            }
            case TOP: {
                return topShape;
            }
        }
        return bottomShape;
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(slabType, waterlogged);
    }

    @Override
    public boolean isSignalSource(BlockStateImpl blockState) {
        // True for single slabs, false for doubles.
        return blockState.getValue(slabType) != PageMode.DOUBLE;
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl blockState, Direction2 direction, BlockStateImpl blockState2, WorldView levelAccessor, BlockPos blockPos, BlockPos blockPos2) {
        // A waterlogged slab schedules a water tick at its own position after a neighbor change,
        // using water's tick delay.
        if (blockState.getValue(waterlogged).booleanValue()) {
            levelAccessor.getFluidTickList().scheduleTick(blockPos, Fluids.WATER, Fluids.WATER.getTickDelay(levelAccessor));
        }
        return super.updateShape(blockState, direction, blockState2, levelAccessor, blockPos, blockPos2);
    }

    @Override
    public boolean canBeReplacedByItem(BlockStateImpl blockState, WallPlacementContext blockPlaceContext) {
        boolean bl;
        ItemStack itemStack = blockPlaceContext.getItem();
        PageMode slabType = blockState.getValue(SlabBlock.slabType);
        // Replacement is considered only for a single slab clicked while holding this same slab
        // item.
        if (slabType != PageMode.DOUBLE && itemStack.getItem() == this.asItem()) {
            // Without a valid facing, the slab is simply replaceable.
            if (blockPlaceContext.isFacingValid()) {
                // whether the click landed in the upper half of the block
                bl = blockPlaceContext.getHitVec().y - blockPlaceContext.getPos().getY() > 0.5;
                Direction2 direction = blockPlaceContext.getFace();
                if (slabType == PageMode.BOTTOM) {
                    // A bottom slab merges when its top face is clicked or a side is clicked above
                    // the middle.
                    return direction == Direction2.UP || bl && direction.getAxis().isHorizontal();
                }
                // A top slab merges when its bottom face is clicked or a side is clicked below the
                // middle.
                return direction == Direction2.DOWN || !bl && direction.getAxis().isHorizontal();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean takeFluid(WorldView blockGetter, BlockPos blockPos, BlockStateImpl blockState, FluidState fluidState) {
        // Double slabs take no fluid; single slabs use the interface default.
        if (blockState.getValue(slabType) == PageMode.DOUBLE) {
            return false;
        }
        return LiquidContainer.super.takeFluid(blockGetter, blockPos, blockState, fluidState);
    }

    @Override
    public boolean testAlt(BlockCollisionView blockGetter, BlockPos blockPos, BlockStateImpl blockState, Widget fluid) {
        // Same rule as takeFluid: a full double slab has no room for liquid.
        if (blockState.getValue(slabType) == PageMode.DOUBLE) {
            return false;
        }
        return LiquidContainer.super.testAlt(blockGetter, blockPos, blockState, fluid);
    }

    public SlabBlock(BlockBehaviour.Properties2 settings) {
        super(settings);
        // A freshly placed default is a dry bottom slab.
        this.setDefaultState(this.getDefaultState().setValue(slabType, PageMode.BOTTOM).setValue(waterlogged, false));
    }

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext blockPlaceContext) {
        BlockPos blockPos = blockPlaceContext.getPos();
        BlockStateImpl blockState = blockPlaceContext.getWorld().getBlockState(blockPos);
        // Clicking into an existing slab of this block turns it double and removes water.
        if (blockState.isSameBlock(this)) {
            return blockState.setValue(slabType, PageMode.DOUBLE).setValue(waterlogged, false);
        }
        FluidState fluidState = blockPlaceContext.getWorld().getFluidState(blockPos);
        // Otherwise the slab is waterlogged when the fluid at the spot is water.
        BlockStateImpl blockState2 = this.getDefaultState().setValue(slabType, PageMode.BOTTOM).setValue(waterlogged, fluidState.getBlock() == Fluids.WATER);
        Direction2 direction = blockPlaceContext.getFace();
        // Bottom when the UP face is clicked or a side is clicked in the lower half; top for the
        // DOWN face or a side hit above 0.5, e.g. 0.7.
        return direction != Direction2.DOWN && (direction == Direction2.UP || !(blockPlaceContext.getHitVec().y - blockPos.getY() > 0.5)) ? blockState2 : blockState2.setValue(slabType, PageMode.TOP);
    }
}
