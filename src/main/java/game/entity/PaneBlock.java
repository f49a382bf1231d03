/*
 * Models a block with a centre post and four side arms. Its state records each horizontal side as
 * NONE, LOW or TALL, whether the post shows (up), and whether it holds water. Placement and
 * neighbour updates all end in computeState. That method sets each side's height from the bottom
 * face of the block above and then decides the post from those new heights. Shapes are never
 * computed per query: the constructor builds two lookup maps over every property combination once,
 * and getShape and getVisualShape only read them.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class PaneBlock extends Block implements LiquidContainer {
   public static final BooleanProperty up = BlockProperties.UP;
   public static final NamedEnumSet<PlantHeight> east = BlockProperties.EAST_HEIGHT;
   public static final NamedEnumSet<PlantHeight> north = BlockProperties.NORTH_HEIGHT;
   public static final NamedEnumSet<PlantHeight> south = BlockProperties.SOUTH_HEIGHT;
   public static final NamedEnumSet<PlantHeight> west = BlockProperties.WEST_HEIGHT;
   public static final BooleanProperty waterlogged = BlockProperties.WATERLOGGED;
   /**
    * Both maps are keyed by full states and hold one shared shape for the waterlogged true and
    * false variants of each state. They are filled once in the constructor.
    */
   private final Map<BlockStateImpl, VoxelShape> outlineShapes;
   private final Map<BlockStateImpl, VoxelShape> collisionShapes;
   /**
    * These fixed test boxes are never returned as shapes. Each is compared with the bottom face of
    * the block above to choose the post or a side's height. postShape is the 2-by-2 centre column,
    * and each side box reaches from its block edge to just past the centre (northShape runs z 0 to
    * 9).
    */
   private static final VoxelShape postShape = Block.box(7.0D, 0.0D, 7.0D, 9.0D, 16.0D, 9.0D);
   private static final VoxelShape northShape = Block.box(7.0D, 0.0D, 0.0D, 9.0D, 16.0D, 9.0D);
   private static final VoxelShape southShape = Block.box(7.0D, 0.0D, 7.0D, 9.0D, 16.0D, 16.0D);
   private static final VoxelShape westShape = Block.box(0.0D, 0.0D, 7.0D, 9.0D, 16.0D, 9.0D);
   private static final VoxelShape eastShape = Block.box(7.0D, 0.0D, 7.0D, 16.0D, 16.0D, 9.0D);

   /**
    * A side connects when the neighbour is in the WALLS tag, is another PaneBlock, or is a
    * FenceGateBlock that isSameFacing accepts for this direction. It also connects when the
    * neighbour is not an isExceptionBlock block and its face toward this block is sturdy. Here
    * direction is the neighbour's face pointing back at this block.
    */
   private boolean canConnect(BlockStateImpl state, boolean faceSturdy, Direction2 direction) {
      Block block = state.getBlock();
      boolean flag = block instanceof FenceGateBlock && FenceGateBlock.isSameFacing(state, direction);
      return state.matchesBlock(BlockTags.WALLS) || !isExceptionBlock(block) && faceSturdy || block instanceof PaneBlock || flag;
   }

   /**
    * Decides up from side heights already written by withConnections. A PaneBlock above that shows
    * its own post forces a post here. Otherwise a post shows when no side connects or the sides do
    * not form a straight line; for example, north LOW with south NONE gives a post.
    */
   private boolean shouldRenderSide(BlockStateImpl state, BlockStateImpl state1, VoxelShape shape) {
      boolean flag = state1.getBlock() instanceof PaneBlock && state1.getValue(up);
      if (flag) {
         return true;
      } else {
         PlantHeight plantHeight = state.getValue(north);
         PlantHeight plantHeight1 = state.getValue(south);
         PlantHeight plantHeight2 = state.getValue(east);
         PlantHeight plantHeight3 = state.getValue(west);
         boolean flag1 = plantHeight1 == PlantHeight.NONE;
         boolean flag2 = plantHeight3 == PlantHeight.NONE;
         boolean flag3 = plantHeight2 == PlantHeight.NONE;
         boolean flag4 = plantHeight == PlantHeight.NONE;
         boolean flag5 = flag4 && flag1 && flag2 && flag3 || flag4 != flag1 || flag2 != flag3;
         if (flag5) {
            return true;
         } else {
            // When both ends of one axis are TALL, the post is hidden even in a cross. Both ends
            // LOW, such as north and south LOW, falls through to the check of the block above.
            boolean flag6 = plantHeight == PlantHeight.TALL && plantHeight1 == PlantHeight.TALL || plantHeight2 == PlantHeight.TALL && plantHeight3 == PlantHeight.TALL;
            if (flag6) {
               return false;
            } else {
               // Otherwise the post shows when the block above carries WALL_POST_OVERRIDE or its
               // bottom face shares volume with postShape.
               return state1.getBlock().isIn(BlockTags.WALL_POST_OVERRIDE) || !isExposed(shape, postShape);
            }
         }
      }
   }

   /**
    * Only the side facing the changed neighbour is recomputed, using canConnect against that
    * neighbour's opposite face. The other three sides keep their current connection, meaning any
    * value but NONE. The block above is read fresh from the level because this update did not come
    * from it.
    */
   private BlockStateImpl updateSideState(RegionView level, BlockPos pos, BlockStateImpl state, BlockPos facingPos, BlockStateImpl facingState, Direction2 facing) {
      Direction2 direction = facing.getOpposite();
      boolean flag = facing == Direction2.NORTH ? this.canConnect(facingState, facingState.isFaceSturdy(level, facingPos, direction), direction) : isConnected(state, north);
      boolean flag1 = facing == Direction2.EAST ? this.canConnect(facingState, facingState.isFaceSturdy(level, facingPos, direction), direction) : isConnected(state, east);
      boolean flag2 = facing == Direction2.SOUTH ? this.canConnect(facingState, facingState.isFaceSturdy(level, facingPos, direction), direction) : isConnected(state, south);
      boolean flag3 = facing == Direction2.WEST ? this.canConnect(facingState, facingState.isFaceSturdy(level, facingPos, direction), direction) : isConnected(state, west);
      BlockPos blockpos = pos.up();
      BlockStateImpl blockstate = level.getBlockState(blockpos);
      return this.computeState(level, state, blockpos, blockstate, flag, flag1, flag2, flag3);
   }

   /**
    * Rotation only moves the four side heights; up and waterlogged stay as they are. For
    * CLOCKWISE_90 the old west value lands on north, north on east, east on south and south on
    * west.
    */
   @Override
   public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation) {
      switch(rotation) {
      case CLOCKWISE_180:
         return state.setValue(north, state.getValue(south)).setValue(east, state.getValue(west)).setValue(south, state.getValue(north)).setValue(west, state.getValue(east));
      case COUNTERCLOCKWISE_90:
         return state.setValue(north, state.getValue(east)).setValue(east, state.getValue(south)).setValue(south, state.getValue(west)).setValue(west, state.getValue(north));
      case CLOCKWISE_90:
         return state.setValue(north, state.getValue(west)).setValue(east, state.getValue(north)).setValue(south, state.getValue(east)).setValue(west, state.getValue(south));
      default:
         return state;
      }
   }

   /**
    * Returns true when the two shapes share no volume. A false result therefore means the block
    * above covers that test box.
    */
   private static boolean isExposed(VoxelShape shape, VoxelShape shape1) {
      return !VoxelShapes.overlaps(shape1, shape, BooleanOperator.AND);
   }

   /**
    * The default state must be set before buildShapes runs, because buildShapes starts every map
    * key from getDefaultState. The collision arguments give a post 16 high and side arms 14 high
    * when LOW and 16 when TALL. The outline arguments raise all three heights to 24.
    */
   public PaneBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.stateDefinition.any().setValue(up, Boolean.valueOf(true)).setValue(north, PlantHeight.NONE).setValue(east, PlantHeight.NONE).setValue(south, PlantHeight.NONE).setValue(west, PlantHeight.NONE).setValue(waterlogged, Boolean.valueOf(false)));
      this.collisionShapes = this.buildShapes(4.0F, 3.0F, 16.0F, 0.0F, 14.0F, 16.0F);
      this.outlineShapes = this.buildShapes(4.0F, 3.0F, 24.0F, 0.0F, 24.0F, 24.0F);
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(up, north, east, west, south, waterlogged);
   }

   @Override
   public FluidState getOcclusionShape(BlockStateImpl state) {
      return state.getValue(waterlogged) ? Fluids.WATER.getSource(false) : super.getOcclusionShape(state);
   }

   /**
    * Runs when the block above changes. Connections are kept as they are, and only their LOW/TALL
    * heights and the post are recomputed against the new block above. Note that pos here is the
    * position above, not this block's position.
    */
   private BlockStateImpl updateAllSides(RegionView level, BlockStateImpl state, BlockPos pos, BlockStateImpl facingState) {
      boolean flag = isConnected(state, north);
      boolean flag1 = isConnected(state, east);
      boolean flag2 = isConnected(state, south);
      boolean flag3 = isConnected(state, west);
      return this.computeState(level, state, pos, facingState, flag, flag1, flag2, flag3);
   }

   @Override
   public BlockStateImpl updateShape(BlockStateImpl state, Direction2 facing, BlockStateImpl facingState, WorldView levelAccessor, BlockPos currentPos, BlockPos facingPos) {
      if (state.getValue(waterlogged)) {
         levelAccessor.getFluidTickList().scheduleTick(currentPos, Fluids.WATER, Fluids.WATER.getTickDelay(levelAccessor));
      }

      if (facing == Direction2.DOWN) {
         return super.updateShape(state, facing, facingState, levelAccessor, currentPos, facingPos);
      } else {
         return facing == Direction2.UP ? this.updateAllSides(levelAccessor, state, facingPos, facingState) : this.updateSideState(levelAccessor, currentPos, state, facingPos, facingState, facing);
      }
   }

   private BlockStateImpl withConnections(BlockStateImpl state, boolean north1, boolean east1, boolean south1, boolean west1, VoxelShape shape) {
      return state.setValue(north, this.getConnectionType(north1, shape, northShape)).setValue(east, this.getConnectionType(east1, shape, eastShape)).setValue(south, this.getConnectionType(south1, shape, southShape)).setValue(west, this.getConnectionType(west1, shape, westShape));
   }

   /**
    * pos and facingState must be the position and state of the block above, because the heights
    * and the post are taken from its downward face. Sides are set first because shouldRenderSide
    * reads the new heights from blockstate; passing the old state would decide the post from stale
    * connections.
    */
   private BlockStateImpl computeState(RegionView level, BlockStateImpl state, BlockPos pos, BlockStateImpl facingState, boolean north, boolean east, boolean south, boolean west) {
      VoxelShape voxelshape = facingState.getCachedShape(level, pos).getFace(Direction2.DOWN);
      BlockStateImpl blockstate = this.withConnections(state, north, east, south, west, voxelshape);
      return blockstate.setValue(up, Boolean.valueOf(this.shouldRenderSide(blockstate, facingState, voxelshape)));
   }

   /**
    * Adds the TALL box or the LOW box for one side. NONE, or any other value, returns outer
    * unchanged.
    */
   private static VoxelShape mergeShape(VoxelShape outer, PlantHeight height, VoxelShape small, VoxelShape big) {
      if (height == PlantHeight.TALL) {
         return VoxelShapes.union(outer, big);
      } else {
         return height == PlantHeight.LOW ? VoxelShapes.union(outer, small) : outer;
      }
   }

   /**
    * The arguments are post half-width, arm half-width, post height, arm bottom, LOW top and TALL
    * top, in sixteenths of a block. With the collision call (4, 3, 16, 0, 14, 16), the post spans
    * 4 to 12 across and 0 to 16 up. Each arm is 5 to 11 wide and reaches from its edge across the
    * centre; the north arm, for example, runs z 0 to 11.
    */
   private Map<BlockStateImpl, VoxelShape> buildShapes(float f, float f1, float f2, float f3, float f4, float f5) {
      float f6 = 8.0F - f;
      float f7 = 8.0F + f;
      float f8 = 8.0F - f1;
      float f9 = 8.0F + f1;
      VoxelShape voxelshape = Block.box((double)f6, 0.0D, (double)f6, (double)f7, (double)f2, (double)f7);
      VoxelShape voxelshape1 = Block.box((double)f8, (double)f3, 0.0D, (double)f9, (double)f4, (double)f9);
      VoxelShape voxelshape2 = Block.box((double)f8, (double)f3, (double)f8, (double)f9, (double)f4, 16.0D);
      VoxelShape voxelshape3 = Block.box(0.0D, (double)f3, (double)f8, (double)f9, (double)f4, (double)f9);
      VoxelShape voxelshape4 = Block.box((double)f8, (double)f3, (double)f8, 16.0D, (double)f4, (double)f9);
      VoxelShape voxelshape5 = Block.box((double)f8, (double)f3, 0.0D, (double)f9, (double)f5, (double)f9);
      VoxelShape voxelshape6 = Block.box((double)f8, (double)f3, (double)f8, (double)f9, (double)f5, 16.0D);
      VoxelShape voxelshape7 = Block.box(0.0D, (double)f3, (double)f8, (double)f9, (double)f5, (double)f9);
      VoxelShape voxelshape8 = Block.box((double)f8, (double)f3, (double)f8, 16.0D, (double)f5, (double)f9);
      ImmutableMap.Builder<BlockStateImpl, VoxelShape> builder = ImmutableMap.builder();

      // Every combination of up and the four side heights gets one shape, stored under both
      // waterlogged values. As a result, a map lookup on any state of this block finds an entry.
      for(Boolean obool : up.getValues()) {
         for(PlantHeight plantheight : east.getValues()) {
            for(PlantHeight plantheight1 : north.getValues()) {
               for(PlantHeight plantheight2 : west.getValues()) {
                  for(PlantHeight plantheight3 : south.getValues()) {
                     VoxelShape voxelshape9 = mergeShape(VoxelShapes.getEmpty(), plantheight, voxelshape4, voxelshape8);
                     voxelshape9 = mergeShape(voxelshape9, plantheight2, voxelshape3, voxelshape7);
                     voxelshape9 = mergeShape(voxelshape9, plantheight1, voxelshape1, voxelshape5);
                     voxelshape9 = mergeShape(voxelshape9, plantheight3, voxelshape2, voxelshape6);
                     // The post box is added only when up is true, so up false with all sides NONE
                     // maps to the empty shape.
                     if (obool) {
                        voxelshape9 = VoxelShapes.union(voxelshape9, voxelshape);
                     }

                     BlockStateImpl blockstate = this.getDefaultState().setValue(up, obool).setValue(east, plantheight).setValue(west, plantheight2).setValue(north, plantheight1).setValue(south, plantheight3);
                     builder.put(blockstate.setValue(waterlogged, Boolean.valueOf(false)), voxelshape9);
                     builder.put(blockstate.setValue(waterlogged, Boolean.valueOf(true)), voxelshape9);
                  }
               }
            }
         }
      }

      return builder.build();
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
      return this.collisionShapes.get(state);
   }

   @Override
   public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror) {
      switch(mirror) {
      case LEFT_RIGHT:
         return state.setValue(north, state.getValue(south)).setValue(south, state.getValue(north));
      case FRONT_BACK:
         return state.setValue(east, state.getValue(west)).setValue(west, state.getValue(east));
      default:
         return super.mirror(state, mirror);
      }
   }

   @Override
   public VoxelShape getShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
      return this.outlineShapes.get(state);
   }

   private PlantHeight getConnectionType(boolean flag, VoxelShape shape, VoxelShape shape1) {
      if (flag) {
         // A connected side is LOW when the block above's bottom face shares no volume with that
         // side's test box, and TALL when it does.
         return isExposed(shape, shape1) ? PlantHeight.LOW : PlantHeight.TALL;
      } else {
         return PlantHeight.NONE;
      }
   }

   @Override
   public boolean propagatesSkylightDown(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
      return !state.getValue(waterlogged);
   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView level, BlockPos pos, PathNodeType type) {
      return false;
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      RegionView blockaccess = context.getWorld();
      BlockPos blockpos = context.getPos();
      FluidState fluidstate = context.getWorld().getFluidState(context.getPos());
      BlockPos blockpos1 = blockpos.north();
      BlockPos blockpos2 = blockpos.east();
      BlockPos blockpos3 = blockpos.south();
      BlockPos blockpos4 = blockpos.west();
      BlockPos blockpos5 = blockpos.up();
      BlockStateImpl blockstate = blockaccess.getBlockState(blockpos1);
      BlockStateImpl blockstate1 = blockaccess.getBlockState(blockpos2);
      BlockStateImpl blockstate2 = blockaccess.getBlockState(blockpos3);
      BlockStateImpl blockstate3 = blockaccess.getBlockState(blockpos4);
      BlockStateImpl blockstate4 = blockaccess.getBlockState(blockpos5);
      boolean flag = this.canConnect(blockstate, blockstate.isFaceSturdy(blockaccess, blockpos1, Direction2.SOUTH), Direction2.SOUTH);
      boolean flag1 = this.canConnect(blockstate1, blockstate1.isFaceSturdy(blockaccess, blockpos2, Direction2.WEST), Direction2.WEST);
      boolean flag2 = this.canConnect(blockstate2, blockstate2.isFaceSturdy(blockaccess, blockpos3, Direction2.NORTH), Direction2.NORTH);
      boolean flag3 = this.canConnect(blockstate3, blockstate3.isFaceSturdy(blockaccess, blockpos4, Direction2.EAST), Direction2.EAST);
      BlockStateImpl blockstate5 = this.getDefaultState().setValue(waterlogged, Boolean.valueOf(fluidstate.getBlock() == Fluids.WATER));
      return this.computeState(blockaccess, blockstate5, blockpos5, blockstate4, flag, flag1, flag2, flag3);
   }

   /**
    * LOW and TALL both count as connected; only NONE means no connection.
    */
   private static boolean isConnected(BlockStateImpl state, BlockProperty<PlantHeight> direction) {
      return state.getValue(direction) != PlantHeight.NONE;
   }
}
