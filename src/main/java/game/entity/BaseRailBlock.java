/*
 * Shared behaviour for rail blocks: each subclass supplies the shape property, and this class
 * derives the visual outline from it, picks a straight shape on placement, reshapes the rail
 * through RailState on the server, drops it when its support is gone, and notifies neighbours when
 * it goes away. The powered flag is fixed at construction and adds extra neighbour updates around
 * the rail.
 */
package game.entity;

public abstract class BaseRailBlock extends Block {
   /**
    * Heights are in sixteenths of a block: flat rails are 2 high and ascending rails 8, which is
    * half a block.
    */
   protected static final VoxelShape FLAT_SHAPE = box(0.0D, 0.0D, 0.0D, 16.0D, 2.0D, 16.0D);
   protected static final VoxelShape ASCENDING_SHAPE = box(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D);
   private final boolean powered;

   public static boolean isRailBlock(WorldBase world, BlockPos pos) {
      return isRailState(world.getBlockState(pos));
   }

   public static boolean isRailState(BlockStateImpl state) {
      // Both checks must pass, so a tagged block that is not a BaseRailBlock, or a BaseRailBlock
      // without the tag, is not a rail.
      return state.matchesBlock(BlockTags.RAILS) && state.getBlock() instanceof BaseRailBlock;
   }

   protected BaseRailBlock(boolean powered, BlockBehaviour.Properties2 properties) {
      super(properties);
      this.powered = powered;
   }

   @Override
   public boolean isPathfindablePath(BlockStateImpl state, RegionView region, BlockPos pos) {
      // Counts as walkable for pathfinding only when the block below offers a sturdy face.
      return isFaceSturdy(region, pos.down());
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView view, BlockPos pos, MobSpawnRule context) {
      // A state from a different block yields null here, which falls through to the flat shape.
      RailShape railshape = state.isSameBlock(this) ? state.getValue(this.getShapeProperty()) : null;
      return railshape != null && railshape.isAscending() ? ASCENDING_SHAPE : FLAT_SHAPE;
   }

   @Override
   public void onRemove(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl oldState, boolean isMoving) {
      // Skipped when the old state is the same block, so a change to only this rail's properties
      // does not trigger another reshape.
      if (!oldState.isSameBlock(state.getBlock())) {
         this.updateRailState(state, world, pos, isMoving);
      }
   }

   protected BlockStateImpl updateRailState(BlockStateImpl state, WorldBase world, BlockPos pos, boolean isMoving) {
      // placing is passed as true; a powered rail then feeds a neighbour change to itself so its
      // power is checked against the new shape.
      BlockStateImpl updated = this.updateDir(world, pos, state, true);
      if (this.powered) {
         updated.neighborChanged(world, pos, this, pos, isMoving);
      }
      return updated;
   }

   @Override
   public void onPlace(BlockStateImpl state, WorldBase world, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean isMoving) {
      // Runs only on the server, and only while this rail still occupies pos.
      if (!world.isClientSide && world.getBlockState(pos).isSameBlock(this)) {
         RailShape railshape = state.getValue(this.getShapeProperty());
         // A true result means the rail has lost support, so it drops as an item without a tool
         // and is removed.
         if (canSupportRail(pos, world, railshape)) {
            dropResourcesWithoutTool(state, world, pos);
            world.removeBlock(pos, isMoving);
         } else {
            this.updateState(state, world, pos, neighborBlock);
         }
      }

   }

   /**
    * Returns true when the rail must break: the block below lacks a sturdy face, or the rail
    * ascends and the block on its rising side lacks one. For example, ASCENDING_EAST over stone
    * with air to the east returns true, while any flat shape over stone returns false.
    */
   private static boolean canSupportRail(BlockPos pos, WorldBase world, RailShape shape) {
      if (!isFaceSturdy(world, pos.down()))
         return true;
      switch(shape) {
      case ASCENDING_EAST:
         return !isFaceSturdy(world, pos.east());
      case ASCENDING_WEST:
         return !isFaceSturdy(world, pos.west());
      case ASCENDING_NORTH:
         return !isFaceSturdy(world, pos.north());
      case ASCENDING_SOUTH:
         return !isFaceSturdy(world, pos.south());
      default:
         return false;
      }
   }

   /**
    * Empty hook, run from onPlace when the rail keeps its support; subclasses react to the
    * neighbour change here.
    */
   protected void updateState(BlockStateImpl state, WorldBase world, BlockPos pos, Block neighborBlock) {
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      BlockStateImpl state = super.getDefaultState();
      Direction2 direction = context.getPlacementHorizontalFacing();
      // Facing east or west lays an EAST_WEST rail; every other facing gives NORTH_SOUTH.
      boolean eastWest = direction == Direction2.EAST || direction == Direction2.WEST;
      return state.setValue(this.getShapeProperty(), eastWest ? RailShape.EAST_WEST : RailShape.NORTH_SOUTH);
   }

   protected BlockStateImpl updateDir(WorldBase world, BlockPos pos, BlockStateImpl state, boolean placing) {
      // The client returns the state unchanged; the server builds a RailState from the redstone
      // power at pos and the current shape, and returns the state it settles on.
      return world.isClientSide ? state : (new RailState(world, pos, state)).place(world.redstonePower(pos), placing, state.getValue(this.getShapeProperty())).getState();
   }

   @Override
   public PistonBehavior getOffset(BlockStateImpl state) {
      return PistonBehavior.NORMAL;
   }

   @Override
   public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl newState, boolean isMoving) {
      // Nothing is notified while the rail is being moved.
      if (!isMoving) {
         super.affectNeighborsAfterRemoval(state, world, pos, newState, isMoving);
         // An ascending rail also notifies the neighbours of the block above it.
         if (state.getValue(this.getShapeProperty()).isAscending()) {
            world.updateNeighborsAt(pos.up(), this);
         }

         // A powered rail also notifies around its own position and around the block below.
         if (this.powered) {
            world.updateNeighborsAt(pos, this);
            world.updateNeighborsAt(pos.down(), this);
         }

      }
   }

   /**
    * The single shape property that every shape read and write in this class goes through.
    */
   public abstract BlockProperty<RailShape> getShapeProperty();

   public boolean isPowered() {
      return this.powered;
   }
}
