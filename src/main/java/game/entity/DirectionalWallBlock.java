/*
 * A wall-mounted block hanging on one horizontal side of a support, with FACING pointing away from
 * that support. Placement walks the context's faces in order and keeps the first horizontal one at
 * which the state can survive. A neighbour update coming from the support side turns it into air
 * once it can no longer survive. The outline comes from a per-facing box table, and rotation and
 * mirroring only turn FACING.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

public class DirectionalWallBlock extends ShapedBlock2 {
   /**
    * Boxes are in 1/16-block units, 8 high (y 4 to 12) and 11 deep, pressed against the support
    * side. A NORTH-facing block spans z 5 to 16, against its south face, where the support sits.
    */
   private static final Map<Direction2, VoxelShape> SHAPES_BY_FACING = Maps.newEnumMap(ImmutableMap.of(Direction2.NORTH, Block.box(0.0D, 4.0D, 5.0D, 16.0D, 12.0D, 16.0D), Direction2.SOUTH, Block.box(0.0D, 4.0D, 0.0D, 16.0D, 12.0D, 11.0D), Direction2.WEST, Block.box(5.0D, 4.0D, 0.0D, 16.0D, 12.0D, 16.0D), Direction2.EAST, Block.box(0.0D, 4.0D, 0.0D, 11.0D, 12.0D, 16.0D)));
   public static final DirectionProperty FACING = AbstractStateBlock.FACING;

   @Override
   public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView world, BlockPos pos, BlockPos neighborPos) {
      // A waterlogged state schedules a water tick, so the water reacts to the neighbour change.
      if (state.getValue(waterlogged)) {
         world.getFluidTickList().scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(world));
      }

      // Only an update arriving from the support side can remove the block. Changes on other sides
      // return the state unchanged.
      return direction.getOpposite() == state.getValue(FACING) && !state.canSurvive(world, pos) ? Blocks2.AIR.getDefaultState() : state;
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView view, BlockPos pos, MobSpawnRule context) {
      return SHAPES_BY_FACING.get(state.getValue(FACING));
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      BlockStateImpl state = super.getStateForPlacement(context);
      WorldBase world = context.getWorld();
      BlockPos pos = context.getPos();

      // A face of WEST yields FACING EAST, so the block hangs on the block to its west. Vertical
      // faces are skipped.
      for (Direction2 face : context.getOrderedFaces()) {
         if (face.getAxis().isHorizontal()) {
            state = state.setValue(FACING, face.getOpposite());
            if (state.canSurvive(world, pos)) {
               return state;
            }
         }
      }

      // No horizontal face can hold the block, so placement is refused by returning null.
      return null;
   }

   @Override
   public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation) {
      return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
   }

   @Override
   public boolean isPathfindablePath(BlockStateImpl state, RegionView world, BlockPos pos) {
      // Reports whether the block behind, opposite FACING, has a sturdy face toward this block.
      Direction2 facing = state.getValue(FACING);
      BlockPos attachedPos = pos.offset(facing.getOpposite());
      return world.getBlockState(attachedPos).isFaceSturdy(world, attachedPos, facing);
   }

   protected DirectionalWallBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.stateDefinition.any()
              .setValue(FACING, Direction2.NORTH).setValue(waterlogged, true));
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(FACING, waterlogged);
   }

   @Override
   public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror) {
      return state.rotate(mirror.getRotation(state.getValue(FACING)));
   }
}
