/*
 * Thin slab fixed to a wall on the side opposite FACING, with OPEN reusing the waterlogged
 * property. Placement picks the first horizontal side that passes the state's isPathfindable
 * check. Updates turn the block to air when that check fails after a change on its backing side,
 * and an OPEN block reports a water source and schedules water ticks.
 */
package game.entity;

public class TrapdoorBlock extends Block implements LiquidContainer {
   public static final DirectionProperty FACING;
   public static final BooleanProperty OPEN;
   protected static final VoxelShape eastShape;
   protected static final VoxelShape westShape;
   protected static final VoxelShape northShape;
   protected static final VoxelShape southShape;

   @Override
   public FluidState getOcclusionShape(BlockStateImpl fluidState) {
      return fluidState.getValue(OPEN) ? Fluids.WATER.getSource(false) : super.getOcclusionShape(fluidState);
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(FACING, OPEN);
   }

   private boolean isSolidSideAt(BlockCollisionView level, BlockPos pos, Direction2 side) {
      return level.getBlockState(pos).isFaceSturdy(level, pos, side);
   }

   @Override
   public BlockStateImpl updateShape(BlockStateImpl state, Direction2 facing, BlockStateImpl facingState, WorldView level, BlockPos currentPos, BlockPos facingPos) {
      // facing.getOpposite() equal to FACING means the update came from the backing block, so
      // FACING EAST reacts to changes on its west side.
      if (facing.getOpposite() == state.getValue(FACING) && !state.isPathfindable(level, currentPos)) {
         return Blocks.AIR.getDefaultState();
      } else {
         if (state.getValue(OPEN)) {
            level.getFluidTickList().scheduleTick(currentPos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
         }

         return super.updateShape(state, facing, facingState, level, currentPos, facingPos);
      }
   }

   @Override
   public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror) {
      return state.rotate(mirror.getRotation(state.getValue(FACING)));
   }

   @Override
   public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation) {
      return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
   }

   @Override
   public boolean isPathfindablePath(BlockStateImpl state, RegionView level, BlockPos pos) {
      Direction2 direction = state.getValue(FACING);
      // The support is the block behind, so FACING NORTH checks the south neighbour, whose north
      // face must be sturdy.
      return this.isSolidSideAt(level, pos.offset(direction.getOpposite()), direction);
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      // When facing is not valid, clicking the matching face of an existing block of this kind
      // whose FACING equals that face returns null, so no block is placed.
      if (!context.isFacingValid()) {
         BlockStateImpl blockState = context.getWorld().getBlockState(context.getPos().offset(context.getFace().getOpposite()));
         if (blockState.isSameBlock(this) && blockState.getValue(FACING) == context.getFace()) {
            return null;
         }
      }

      BlockStateImpl blockState2 = this.getDefaultState();
      WorldBase level = context.getWorld();
      BlockPos blockPos = context.getPos();
      FluidState fluidState = context.getWorld().getFluidState(context.getPos());

      // Vertical faces are skipped. Each horizontal face sets FACING to its opposite, so face
      // NORTH tries FACING SOUTH, and the method returns null if no face qualifies.
      for (Direction2 direction : context.getOrderedFaces()) {
         if (direction.getAxis().isHorizontal()) {
            blockState2 = blockState2.setValue(FACING, direction.getOpposite());
            if (blockState2.isPathfindable(level, blockPos)) {
               // OPEN starts true when water occupies the spot.
               return blockState2.setValue(OPEN, fluidState.getBlock() == Fluids.WATER);
            }
         }
      }

      return null;
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
      // Each shape is 3 pixels thick against the backing side, so EAST gives x 0 to 3. EAST and
      // any other value share the default.
      switch(state.getValue(FACING)) {
      case NORTH:
         return northShape;
      case SOUTH:
         return southShape;
      case WEST:
         return westShape;
      case EAST:
      default:
         return eastShape;
      }
   }

   protected TrapdoorBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(OPEN, false));
   }

   static {
      FACING = AbstractStateBlock.FACING;
      OPEN = BlockProperties.WATERLOGGED;
      eastShape = Block.box(0.0, 0.0, 0.0, 3.0, 16.0, 16.0);
      westShape = Block.box(13.0, 0.0, 0.0, 16.0, 16.0, 16.0);
      southShape = Block.box(0.0, 0.0, 0.0, 16.0, 16.0, 3.0);
      northShape = Block.box(0.0, 0.0, 13.0, 16.0, 16.0, 16.0);
   }
}
