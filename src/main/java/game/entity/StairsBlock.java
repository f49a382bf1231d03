/*
 * A stair block that copies a base block. It keeps the base block and one of its states and
 * forwards ticks, friction, destruction, item use and similar events to them, while adding its own
 * facing, half, shape and waterlogged properties. Placement and every horizontal neighbor update
 * rerun computeShape, which reads the stairs in front and behind to choose a straight, inner or
 * outer corner shape. The visual shape comes from two tables of 16 precomputed shapes, one per
 * table, indexed by a corner mask that STATE_INDEX_LOOKUP derives from shape and facing.
 */
package game.entity;

import java.util.Random;
import java.util.stream.IntStream;

public class StairsBlock extends Block implements LiquidContainer {
   public static final DirectionProperty FACING = AbstractStateBlock.FACING;
   public static final NamedEnumSet<Half> HALF = BlockProperties.HALF;
   public static final NamedEnumSet<ShapeEnum> SHAPE = BlockProperties.SHAPE;
   public static final BooleanProperty WATERLOGGED = BlockProperties.WATERLOGGED;
   protected static final VoxelShape BOTTOM_SLAB = SlabBlock.topShape;
   protected static final VoxelShape TOP_SLAB = SlabBlock.bottomShape;
   /**
    * Eight 8x8x8 cubes in the block's 0-16 grid. Going by their coordinates, LOWER cubes span y
    * 0-8 and UPPER y 8-16, NORTH cubes z 0-8 and SOUTH z 8-16, and WEST cubes x 0-8 and EAST x
    * 8-16.
    */
   protected static final VoxelShape LOWER_NORTH_WEST = Block.box(0.0D, 0.0D, 0.0D, 8.0D, 8.0D, 8.0D);
   protected static final VoxelShape LOWER_SOUTH_WEST = Block.box(0.0D, 0.0D, 8.0D, 8.0D, 8.0D, 16.0D);
   protected static final VoxelShape UPPER_NORTH_WEST = Block.box(0.0D, 8.0D, 0.0D, 8.0D, 16.0D, 8.0D);
   protected static final VoxelShape UPPER_SOUTH_WEST = Block.box(0.0D, 8.0D, 8.0D, 8.0D, 16.0D, 16.0D);
   protected static final VoxelShape LOWER_NORTH_EAST = Block.box(8.0D, 0.0D, 0.0D, 16.0D, 8.0D, 8.0D);
   protected static final VoxelShape LOWER_SOUTH_EAST = Block.box(8.0D, 0.0D, 8.0D, 16.0D, 8.0D, 16.0D);
   protected static final VoxelShape UPPER_NORTH_EAST = Block.box(8.0D, 8.0D, 0.0D, 16.0D, 16.0D, 8.0D);
   protected static final VoxelShape UPPER_SOUTH_EAST = Block.box(8.0D, 8.0D, 8.0D, 16.0D, 16.0D, 16.0D);
   /**
    * Each table holds 16 shapes, and entry m is the slab plus the corners whose bits are set in m.
    * Following the argument order of buildShapes, bit 1 is the north-west piece, 2 north-east, 4
    * south-west and 8 south-east.
    */
   protected static final VoxelShape[] LOWER_SHAPES = buildShapes(BOTTOM_SLAB, LOWER_NORTH_WEST, LOWER_NORTH_EAST, LOWER_SOUTH_WEST, LOWER_SOUTH_EAST);
   protected static final VoxelShape[] UPPER_SHAPES = buildShapes(TOP_SLAB, UPPER_NORTH_WEST, UPPER_NORTH_EAST, UPPER_SOUTH_WEST, UPPER_SOUTH_EAST);
   // maps getStateIndex() to the corner bit mask used by buildShapes
   private static final int[] STATE_INDEX_LOOKUP = new int[]{12, 5, 3, 10, 14, 13, 7, 11, 13, 7, 11, 14, 8, 4, 1, 2, 4, 1, 2, 8};
   /**
    * The block and state this stair copies. Most ticks, events and physical properties are handed
    * on to one of them.
    */
   private final Block baseBlock;
   private final BlockStateImpl baseState;

   @Override
   public BlockStateImpl updateShape(BlockStateImpl stateIn, Direction2 facing, BlockStateImpl facingState, WorldView worldIn, BlockPos currentPos, BlockPos facingPos) {
      // A waterlogged stair schedules a water fluid tick at its own position, using water's own
      // tick delay, on every neighbor update.
      if (stateIn.getValue(WATERLOGGED)) {
         worldIn.getFluidTickList().scheduleTick(currentPos, Fluids.WATER, Fluids.WATER.getTickDelay(worldIn));
      }

      // computeShape only looks at horizontal neighbors, so a change on a horizontal side reruns
      // it from scratch; vertical changes go to the superclass.
      return facing.getAxis().isHorizontal() ? stateIn.setValue(SHAPE, computeShape(stateIn, worldIn, currentPos)) : super.updateShape(stateIn, facing, facingState, worldIn, currentPos, facingPos);
   }

   @Override
   public void playerWillDestroy(BlockStateImpl stateIn, WorldBase worldIn, BlockPos pos, Animal player) {
      this.baseState.playerWillDestroy(worldIn, pos, player);
   }

   @Override
   public boolean isSignalSource(BlockStateImpl state) {
      return true;
   }

   @Override
   public void performRandomTick(BlockStateImpl stateIn, ServerWorld worldIn, BlockPos pos, Random rand) {
      this.baseBlock.performRandomTick(stateIn, worldIn, pos, rand);
   }

   /**
    * The block in front is checked first. A stair of the same half facing across our axis makes an
    * outer corner, unless the block beside us, on the side opposite that stair's facing, is a
    * matching stair. Only if that check fails is the block behind tested the same way for an inner
    * corner, so an outer corner wins when both would apply.
    */
   private static ShapeEnum computeShape(BlockStateImpl stateIn, BlockCollisionView worldIn, BlockPos pos) {
      Direction2 direction = stateIn.getValue(FACING);
      BlockStateImpl blockstate = worldIn.getBlockState(pos.offset(direction));
      if (isStairs(blockstate) && stateIn.getValue(HALF) == blockstate.getValue(HALF)) {
         Direction2 direction1 = blockstate.getValue(FACING);
         if (direction1.getAxis() != stateIn.getValue(FACING).getAxis() && isDifferentStairs(stateIn, worldIn, pos, direction1.getOpposite())) {
            // The result is left only when the front stair faces our facing turned
            // counterclockwise; the other perpendicular facing gives right.
            if (direction1 == direction.getCounterClockWise()) {
               return ShapeEnum.OUTER_LEFT;
            }

            return ShapeEnum.OUTER_RIGHT;
         }
      }

      BlockStateImpl blockstate1 = worldIn.getBlockState(pos.offset(direction.getOpposite()));
      // The inner check tests the side toward which the rear stair faces, and it picks left or
      // right by the same counterclockwise rule.
      if (isStairs(blockstate1) && stateIn.getValue(HALF) == blockstate1.getValue(HALF)) {
         Direction2 direction2 = blockstate1.getValue(FACING);
         if (direction2.getAxis() != stateIn.getValue(FACING).getAxis() && isDifferentStairs(stateIn, worldIn, pos, direction2)) {
            if (direction2 == direction.getCounterClockWise()) {
               return ShapeEnum.INNER_LEFT;
            }

            return ShapeEnum.INNER_RIGHT;
         }
      }

      return ShapeEnum.STRAIGHT;
   }

   @Override
   public void destroy(WorldView worldIn, BlockPos pos, BlockStateImpl state) {
      this.baseBlock.destroy(worldIn, pos, state);
   }

   @Override
   public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase worldIn, BlockPos pos, BlockStateImpl newState, boolean isMoving) {
      // The base state's removal runs only when the block changes type, not when just this stair's
      // properties change.
      if (!state.isSameBlock(newState.getBlock())) {
         this.baseState.onRemove(worldIn, pos, newState, isMoving);
      }
   }

   @Override
   public void onRemove(BlockStateImpl stateIn, WorldBase worldIn, BlockPos pos, BlockStateImpl newState, boolean isMoving) {
      if (!stateIn.isSameBlock(stateIn.getBlock())) {
         this.baseState.onPlace(worldIn, pos, Blocks2.DEFAULT_BLOCK, pos, false);
         this.baseBlock.onRemove(this.baseState, worldIn, pos, newState, false);
      }

   }

   /**
    * Friction, ticks, projectile hits, occlusion and entity contact all follow the base block
    * rather than stair-specific logic.
    */
   @Override
   public float getFriction() {
      return this.baseBlock.getFriction();
   }

   @Override
   public void randomTick(BlockStateImpl stateIn, WorldBase worldIn, BlockPos pos, Random rand) {
      this.baseBlock.randomTick(stateIn, worldIn, pos, rand);
   }

   @Override
   public void onProjectileHit(WorldBase worldIn, BlockPos pos, Explosion explosionIn) {
      this.baseBlock.onProjectileHit(worldIn, pos, explosionIn);
   }

   @Override
   public boolean isOccluding(BlockStateImpl state) {
      return this.baseBlock.isOccluding(state);
   }

   @Override
   public void entityInside(WorldBase worldIn, BlockPos pos, Entity entityIn) {
      this.baseBlock.entityInside(worldIn, pos, entityIn);
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      // Registers the four properties that the default state, placement, shape update and
      // mirroring code set and read.
      builder.add(FACING, HALF, SHAPE, WATERLOGGED);
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl stateIn, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context) {
      // A TOP half reads LOWER_SHAPES and any other half reads UPPER_SHAPES. The state index then
      // picks a mask; for example, lookup entry 12 sets bits 4 and 8, giving the slab plus both
      // south corner pieces.
      return (stateIn.getValue(HALF) == Half.TOP ? LOWER_SHAPES : UPPER_SHAPES)[STATE_INDEX_LOOKUP[this.getStateIndex(stateIn)]];
   }

   /**
    * Any StairsBlock or subclass counts, whatever base block it copies.
    */
   public static boolean isStairs(BlockStateImpl state) {
      return state.getBlock() instanceof StairsBlock;
   }

   protected StairsBlock(BlockStateImpl state, BlockBehaviour.Properties2 properties) {
      super(properties);
      // The default state faces north, is the bottom half, is straight and is not waterlogged.
      // Placement overwrites all four properties.
      this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(HALF, Half.BOTTOM).setValue(SHAPE, ShapeEnum.STRAIGHT).setValue(WATERLOGGED, Boolean.valueOf(false)));
      this.baseBlock = state.getBlock();
      this.baseState = state;
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      Direction2 direction = context.getFace();
      BlockPos blockpos = context.getPos();
      FluidState fluidstate = context.getWorld().getFluidState(blockpos);
      // Clicking a DOWN face gives TOP and an UP face gives BOTTOM. A side face gives TOP only
      // when the hit point is more than 0.5 above the block's base, so a hit at y + 0.7 yields
      // TOP. WATERLOGGED is set when the fluid already there is water.
      BlockStateImpl blockstate = this.getDefaultState().setValue(FACING, context.getPlacementHorizontalFacing()).setValue(HALF, direction != Direction2.DOWN && (direction == Direction2.UP || !(context.getHitVec().y - blockpos.getY() > 0.5D)) ? Half.BOTTOM : Half.TOP).setValue(WATERLOGGED, Boolean.valueOf(fluidstate.getBlock() == Fluids.WATER));
      // SHAPE is set last because computeShape reads FACING and HALF from this freshly built
      // state.
      return blockstate.setValue(SHAPE, computeShape(blockstate, context.getWorld(), blockpos));
   }

   /**
    * Precomputes all 16 corner combinations once, when the class loads, so the array index equals
    * the mask and shape lookups do no unions at runtime.
    */
   private static VoxelShape[] buildShapes(VoxelShape slab, VoxelShape nws, VoxelShape nes, VoxelShape sws, VoxelShape ses) {
      return IntStream.range(0, 16).mapToObj((mask) -> {
         return combineShapes(mask, slab, nws, nes, sws, ses);
      }).toArray((size) -> {
         return new VoxelShape[size];
      });
   }

   @Override
   public BlockStateImpl mirror(BlockStateImpl state, Mirror mirrorIn) {
      Direction2 direction = state.getValue(FACING);
      ShapeEnum stairsshape = state.getValue(SHAPE);
      // LEFT_RIGHT is only handled for Z-axis facings, where it turns the stair around and swaps
      // left and right for both inner and outer corners. FRONT_BACK is only handled for X-axis
      // facings, also turning the stair around and setting the shape case by case. Every other
      // combination falls through to super.mirror.
      switch(mirrorIn) {
      case LEFT_RIGHT:
         if (direction.getAxis() == Direction2.Axis.Z) {
            switch(stairsshape) {
            case INNER_LEFT:
               return state.rotate(BlockRotation.CLOCKWISE_180).setValue(SHAPE, ShapeEnum.INNER_RIGHT);
            case INNER_RIGHT:
               return state.rotate(BlockRotation.CLOCKWISE_180).setValue(SHAPE, ShapeEnum.INNER_LEFT);
            case OUTER_LEFT:
               return state.rotate(BlockRotation.CLOCKWISE_180).setValue(SHAPE, ShapeEnum.OUTER_RIGHT);
            case OUTER_RIGHT:
               return state.rotate(BlockRotation.CLOCKWISE_180).setValue(SHAPE, ShapeEnum.OUTER_LEFT);
            default:
               return state.rotate(BlockRotation.CLOCKWISE_180);
            }
         }
         break;
      case FRONT_BACK:
         if (direction.getAxis() == Direction2.Axis.X) {
            switch(stairsshape) {
            case INNER_LEFT:
               return state.rotate(BlockRotation.CLOCKWISE_180).setValue(SHAPE, ShapeEnum.INNER_LEFT);
            case INNER_RIGHT:
               return state.rotate(BlockRotation.CLOCKWISE_180).setValue(SHAPE, ShapeEnum.INNER_RIGHT);
            case OUTER_LEFT:
               return state.rotate(BlockRotation.CLOCKWISE_180).setValue(SHAPE, ShapeEnum.OUTER_RIGHT);
            case OUTER_RIGHT:
               return state.rotate(BlockRotation.CLOCKWISE_180).setValue(SHAPE, ShapeEnum.OUTER_LEFT);
            case STRAIGHT:
               return state.rotate(BlockRotation.CLOCKWISE_180);
            }
         }
      }

      return super.mirror(state, mirrorIn);
   }

   /**
    * Returns true unless the block on that side is a stair with the same facing and half. A corner
    * forms only when this is true.
    */
   private static boolean isDifferentStairs(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, Direction2 face) {
      BlockStateImpl blockstate = worldIn.getBlockState(pos.offset(face));
      return !isStairs(blockstate) || blockstate.getValue(FACING) != state.getValue(FACING) || blockstate.getValue(HALF) != state.getValue(HALF);
   }

   // each set bit of the mask adds one corner piece to the slab
   private static VoxelShape combineShapes(int bitfield, VoxelShape bottom, VoxelShape edge1, VoxelShape edge2, VoxelShape edge3, VoxelShape edge4) {
      VoxelShape voxelshape = bottom;
      // Bit 1 unions with the bare slab, which still equals the running shape at this point. For
      // example, mask 5 unions the slab, edge1 and edge3, and mask 0 returns the slab itself.
      if ((bitfield & 1) != 0) {
         voxelshape = VoxelShapes.union(bottom, edge1);
      }

      if ((bitfield & 2) != 0) {
         voxelshape = VoxelShapes.union(voxelshape, edge2);
      }

      if ((bitfield & 4) != 0) {
         voxelshape = VoxelShapes.union(voxelshape, edge3);
      }

      if ((bitfield & 8) != 0) {
         voxelshape = VoxelShapes.union(voxelshape, edge4);
      }

      return voxelshape;
   }

   @Override
   public FluidState getOcclusionShape(BlockStateImpl state) {
      // A waterlogged stair reports water's source fluid state; otherwise the superclass decides.
      return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getOcclusionShape(state);
   }

   @Override
   public void tick(BlockStateImpl state, ServerWorld worldIn, BlockPos pos, Random random) {
      this.baseBlock.tick(state, worldIn, pos, random);
   }

   @Override
   public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot) {
      // Only FACING turns; SHAPE, HALF and WATERLOGGED are left as they were.
      return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, PathNodeType type) {
      // Stairs are reported as not pathfindable for every node type.
      return false;
   }

   // shape ordinal and horizontal facing together select an entry of STATE_INDEX_LOOKUP
   private int getStateIndex(BlockStateImpl state) {
      // STATE_INDEX_LOOKUP has 20 entries, so this index must stay below 20. That holds while
      // SHAPE has five values and the 2D value lies in 0 to 3.
      return state.getValue(SHAPE).ordinal() * 4 + state.getValue(FACING).get2DDataValue();
   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl stack, WorldBase state, BlockPos worldIn, Animal player, Hand pos, BlockCacheResult hand) {
      // Item use is handled entirely by the base state's useItemOn.
      return this.baseState.useItemOn(state, player, pos, hand);
   }
}
