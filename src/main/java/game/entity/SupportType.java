/*
 * Ways a block face can offer support. Each constant tests the face of the block's collision shape
 * in the given direction.
 */
package game.entity;

public enum SupportType {
   FULL {
      @Override
      public boolean supports(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 direction) {
         return Block.isFaceFull(state.getCollisionShape(world, pos), direction);
      }
   },
   CENTER {
      // A column 2 by 10 by 2 in the middle of the block, measured in sixteenths.
      private final VoxelShape shape = Block.box(7.0D, 0.0D, 7.0D, 9.0D, 10.0D, 9.0D);
      private final int id = 1;

      @Override
      public boolean supports(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 direction) {
         // The ONLY_FIRST overlap is true when any part of the column lies outside the face, so
         // support requires the face to cover the whole column.
         return !VoxelShapes.overlaps(this.shape, state.getCollisionShape(world, pos).getFace(direction), BooleanOperator.ONLY_FIRST);
      }
   },
   RIGID {
      // The full cube minus the inner box from 2 to 14 leaves a rim 2 wide around the block's
      // edges.
      private final VoxelShape shape = VoxelShapes.combine(VoxelShapes.getFullShape(), Block.box(2.0D, 0.0D, 2.0D, 14.0D, 16.0D, 14.0D), BooleanOperator.ONLY_FIRST);
      private final int id = 2;

      @Override
      public boolean supports(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 direction) {
         // Supports only when the face covers that whole rim, so a face with an open centre still
         // passes.
         return !VoxelShapes.overlaps(this.shape, state.getCollisionShape(world, pos).getFace(direction), BooleanOperator.ONLY_FIRST);
      }
   };

   private SupportType() {
   }

   public abstract boolean supports(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 direction);
}
