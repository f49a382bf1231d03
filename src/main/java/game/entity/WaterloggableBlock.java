/*
 * Block with a waterlogged flag, true by default, that reports a water source fluid while set.
 * Placement sets the flag from the water already at the spot; updateShape schedules a water tick
 * while waterlogged and turns the block into air when an update from below finds no sturdy top
 * face underneath; tryPlaceFluid schedules a block tick while neither the block nor any neighbour
 * holds water.
 */
package game.entity;

public class WaterloggableBlock extends Block implements LiquidContainer {
  private static final VoxelShape waterShape =
      Block.box(2.0D, 0.0D, 2.0D, 14.0D, 4.0D, 14.0D);
  public static final BooleanProperty waterlogged = BlockProperties.WATERLOGGED;

  protected void tryPlaceFluid(BlockStateImpl blockState,
      WorldView iWorld, BlockPos blockPos) {
    if (!canFillFrom(blockState, iWorld, blockPos)) {
      // Delay is 60 plus 0 to 39, so 60 to 99 ticks.
      iWorld.getBlockTickList().scheduleTick(blockPos, this,
          60 + iWorld.getRandom().nextInt(40));
    }

  }

  // True when waterlogged or when any neighbouring block holds water
  protected static boolean canFillFrom(BlockStateImpl emptyLavaState,
      BlockCollisionView blockView, BlockPos blockPos) {
    if (emptyLavaState.getValue(waterlogged)) {
      return true;
    } else {
      Direction2[] directions = Direction2.values();
      int count = directions.length;

      // Walks every value of Direction2; the first water neighbour ends the search.
      for (int index = 0; index < count; ++index) {
        Direction2 direction = directions[index];
        if (blockView.getFluidState(blockPos.offset(direction)).isIn(FluidTags.WATER))
          return true;
      }

      return false;
    }
  }

  @Override
  public FluidState getFluidState(BlockStateImpl blockState) {
    return blockState.getValue(waterlogged)
        ? Fluids.WATER.getSource(false)
        : super.getFluidState(blockState);
  }

  @Override
  protected void createBlockStateDefinition(
      StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
    builder.add(waterlogged);
  }

  @Override
  public BlockStateImpl updateShape(BlockStateImpl blockState,
      Direction2 direction, BlockStateImpl blockState2,
      WorldView iWorld, BlockPos blockPos, BlockPos blockPos2) {
    if (blockState.getValue(waterlogged)) {
      iWorld.getFluidTickList().scheduleTick(blockPos, Fluids.WATER,
          Fluids.WATER.getTickDelay(iWorld));
    }

    // Only a change reported from the down side can remove the block; every other direction defers
    // to the base update.
    return direction == Direction2.DOWN && !this.isPathfindablePath(blockState, iWorld, blockPos)
        ? Blocks2.AIR.getDefaultState()
        : super.updateShape(blockState, direction, blockState2, iWorld, blockPos, blockPos2);
  }

  @Override
  public boolean isPathfindablePath(BlockStateImpl blockState,
      RegionView blockView, BlockPos blockPos) {
    BlockPos blockPos2 = blockPos.down();
    return blockView.getBlockState(blockPos2).isFaceSturdy(blockView, blockPos2, Direction2.UP);
  }

  @Override
  public BlockStateImpl getStateForPlacement(WallPlacementContext blockPlaceContext) {
    FluidState fluidState = blockPlaceContext.getWorld()
        .getFluidState(blockPlaceContext.getPos());
    // Waterlogged only when the fluid here is water and getLightLevel() returns 8; anything else
    // places the block dry despite the waterlogged default.
    return this.getDefaultState().setValue(waterlogged,
        fluidState.isIn(FluidTags.WATER) && fluidState.getLightLevel() == 8);
  }

  @Override
  public VoxelShape getVisualShape(BlockStateImpl blockState, BlockCollisionView blockView,
      BlockPos blockPos, MobSpawnRule entityContext) {
    // The same low box, 2 to 14 across and 0 to 4 high, for every state.
    return waterShape;
  }

  protected WaterloggableBlock(BlockBehaviour.Properties2 settings) {
    super(settings);
    this.setDefaultState(this.stateDefinition.any().setValue(waterlogged, true));

  }
}
