/*
 * Keeps a block only while the block beneath it supports it. Pathfinding over it and shape updates
 * both depend on that support, and updateShape replaces the block with air once canSurvive fails.
 * Both isSupportingBlock overloads end in the BlockGetter one, so overriding that one changes the
 * test for every caller.
 */
package game.entity;

/**
 * A block that stands on the block below it and stays only while that block supports it, such as
 * a plant on its ground. A subclass widens or narrows what counts as support.
 */
public class GroundedBlock extends Block {
   public GroundedBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   /**
    * Whether the given state, below this block, holds it up; the plant ground does.
    */
   protected boolean isSupportingBlock(BlockStateImpl state, BlockGetter level, BlockPos pos) {
      return state.isSameBlock(Blocks2.PLANT_GROUND);
   }

   protected boolean isSupportingBlock(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
      // The cast requires level to also be a BlockGetter; any other BlockCollisionView throws
      // ClassCastException here.
      return this.isSupportingBlock(state, (BlockGetter) level, pos);
   }

   @Override
   public boolean isPathfindablePath(BlockStateImpl state, RegionView region, BlockPos pos) {
      BlockPos below = pos.down();
      // The support test is asked about the block one below pos, with below as its position, so
      // this block counts as a path only where it stands on support.
      return this.isSupportingBlock(region.getBlockState(below), region, below);
   }

   /**
    * Turns into air as soon as its support is gone.
    */
   @Override
   public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView world, BlockPos pos, BlockPos neighborPos) {
      // Returning air from a shape update removes the block in the same neighbour change that took
      // its support away.
      return !state.canSurvive(world, pos) ? Blocks2.AIR.getDefaultState() : super.updateShape(state, direction, neighborState, world, pos, neighborPos);
   }
}
