/*
 * Trapdoor block with facing, open, half, powered and waterlogged state. When closed it is a
 * 3-unit slab at the top or bottom. When open it is a 3-unit wall chosen by facing. A change in
 * neighbour signal and a player's use can both flip OPEN and play a sound through playToggleSound.
 * Each state change of a waterlogged block schedules a water tick so the fluid keeps updating.
 * Placement picks facing, half and power from the click and the surroundings.
 */
package game.entity;

public class TrapdoorBlock2 extends AbstractStateBlock implements LiquidContainer
{
   public static final NamedEnumSet<Half> HALF = BlockProperties.HALF_PART;
   public static final BooleanProperty OPEN = BlockProperties.OPEN;
   public static final BooleanProperty POWERED = BlockProperties.POWERED;
   public static final BooleanProperty WATERLOGGED = BlockProperties.WATERLOGGED;
   /**
    * Shapes use 1/16 block units. For example, the WEST open wall spans x 13 to 16, on the east
    * edge of the cell.
    */
   protected static final VoxelShape WEST_OPEN_AABB = Block.makeCuboidShape(13.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
   protected static final VoxelShape EAST_OPEN_AABB = Block.makeCuboidShape(0.0D, 0.0D, 0.0D, 3.0D, 16.0D, 16.0D);
   protected static final VoxelShape NORTH_OPEN_AABB = Block.makeCuboidShape(0.0D, 0.0D, 13.0D, 16.0D, 16.0D, 16.0D);
   protected static final VoxelShape SOUTH_OPEN_AABB = Block.makeCuboidShape(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 3.0D);
   protected static final VoxelShape BOTTOM_AABB = Block.makeCuboidShape(0.0D, 0.0D, 0.0D, 16.0D, 3.0D, 16.0D);
   protected static final VoxelShape TOP_AABB = Block.makeCuboidShape(0.0D, 13.0D, 0.0D, 16.0D, 16.0D, 16.0D);

   protected TrapdoorBlock2(BlockBehaviour.Properties2 properties) {
      super(properties);
      // Defaults are facing north, closed, bottom half, unpowered and dry. Each of these
      // properties must be registered in createBlockStateDefinition.
      this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(OPEN, false).setValue(HALF, Half.BOTTOM).setValue(POWERED, false).setValue(WATERLOGGED, false));
   }

   @Override
   public VoxelShape getShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
      if (!state.getValue(OPEN)) {
         // A closed trapdoor's shape depends only on HALF.
         return state.getValue(HALF) == Half.TOP ? TOP_AABB : BOTTOM_AABB;
      } else {
         switch(state.getValue(FACING)) {
         case NORTH:
         // Any non-horizontal FACING falls through to the NORTH shape.
         default:
            return NORTH_OPEN_AABB;
         case SOUTH:
            return SOUTH_OPEN_AABB;
         case WEST:
            return WEST_OPEN_AABB;
         case EAST:
            return EAST_OPEN_AABB;
         }
      }
   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView world, BlockPos pos, PathNodeType type) {
      // Land and air paths pass only when the trapdoor is open, and water paths only when it is
      // waterlogged. Every other path type is refused.
      switch(type) {
      case LAND:
         return state.getValue(OPEN);
      case WATER:
         return state.getValue(WATERLOGGED);
      case AIR:
         return state.getValue(OPEN);
      default:
         return false;
      }
   }

   @Override
   public void onPlace(BlockStateImpl state, WorldBase world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
      if (!world.isClientSide) {
         boolean flag = world.hasNeighborSignal(pos);
         // Acts only when the signal differs from POWERED, so repeated updates with the same
         // signal do nothing.
         if (flag != state.getValue(POWERED)) {
            // OPEN changes, with a sound, only when it disagrees with the signal. For example, a
            // trapdoor opened by hand that then gets powered stays open silently, and only POWERED
            // is set.
            if (state.getValue(OPEN) != flag) {
               state = state.setValue(OPEN, Boolean.valueOf(flag));
               this.playToggleSound((Animal)null, world, pos, flag);
            }

            // Stores OPEN and POWERED together, so the next update compares against the new
            // POWERED value.
            world.setBlockDefault(pos, state.setValue(POWERED, Boolean.valueOf(flag)), 2);
            if (state.getValue(WATERLOGGED)) {
               // A waterlogged trapdoor reschedules water after each change so the fluid updates.
               world.getFluidTickList().scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(world));
            }
         }

      }
   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
      // When key equals BlockStateFlags.OPEN, using the block changes nothing and returns PASS.
      if (this.key == BlockStateFlags.OPEN) {
         return InteractionResult.PASS;
      } else {
         // Flips OPEN and stores the state before the sound, so the sound matches the new state.
         state = state.cycle(OPEN);
         world.setBlockDefault(pos, state, 2);
         if (state.getValue(WATERLOGGED)) {
            world.getFluidTickList().scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(world));
         }

         this.playToggleSound(player, world, pos, state.getValue(OPEN));
         // The result depends only on whether the world is client side.
         return InteractionResult.fromBoolean(world.isClientSide);
      }
   }

   /**
    * player may be null, as when onPlace calls this. The level event id is chosen by the same key
    * check used in useItemOn.
    */
   protected void playToggleSound(Animal player, WorldBase world, BlockPos pos, boolean open) {
      if (open) {
         int i = this.key == BlockStateFlags.OPEN ? 1037 : 1007;
         world.levelEvent(player, i, pos, 0);
      } else {
         int j = this.key == BlockStateFlags.OPEN ? 1036 : 1013;
         world.levelEvent(player, j, pos, 0);
      }

   }

   @Override
   public FluidState getFluidState(BlockStateImpl state) {
      // A waterlogged trapdoor reports water's flowing state with false. Otherwise the parent's
      // fluid state is used.
      return state.getValue(WATERLOGGED) ? Fluids.WATER.getFlowing(false) : super.getFluidState(state);
   }

   @Override
   public BlockStateImpl updateShape(BlockStateImpl state, Direction2 facing, BlockStateImpl facingState, WorldView world, BlockPos pos, BlockPos facingPos) {
      // Every neighbour shape update of a waterlogged trapdoor schedules a water tick before the
      // parent handles the rest.
      if (state.getValue(WATERLOGGED)) {
         world.getFluidTickList().scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(world));
      }

      return super.updateShape(state, facing, facingState, world, pos, facingPos);
   }

   @Override
   protected void createBlockStateDefinition(StateDefinition.StateBuilder<Block, BlockStateImpl> builder) {
      // FACING must be listed with the rest, or the constructor's setValue calls and every
      // getValue(FACING) have no property to use.
      builder.add(FACING, OPEN, HALF, POWERED, WATERLOGGED);
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      BlockStateImpl blockstate = this.getDefaultState();
      FluidState fluidstate = context.getWorld().getFluidState(context.getPos());
      Direction2 direction = context.getFace();
      // If isFacingValid is false and the clicked face is horizontal, that face becomes FACING and
      // HALF comes from the hit height: above 0.5 of the block gives TOP. Otherwise FACING is
      // opposite the placer's horizontal facing, and clicking an UP face gives BOTTOM while any
      // other face gives TOP.
      if (!context.isFacingValid() && direction.getAxis().isHorizontal()) {
         blockstate = blockstate.setValue(FACING, direction).setValue(HALF, context.getHitVec().y - (double)context.getPos().getY() > 0.5D ? Half.TOP : Half.BOTTOM);
      } else {
         blockstate = blockstate.setValue(FACING, context.getPlacementHorizontalFacing().getOpposite()).setValue(HALF, direction == Direction2.UP ? Half.BOTTOM : Half.TOP);
      }

      // A trapdoor placed next to a signal starts open and powered, so the next signal check sees
      // no change and does not toggle it.
      if (context.getWorld().hasNeighborSignal(context.getPos())) {
         blockstate = blockstate.setValue(OPEN, Boolean.valueOf(true)).setValue(POWERED, Boolean.valueOf(true));
      }

      // WATERLOGGED is true only when the fluid at the position is exactly Fluids.WATER.
      return blockstate.setValue(WATERLOGGED, Boolean.valueOf(fluidstate.getBlock() == Fluids.WATER));
   }
}
