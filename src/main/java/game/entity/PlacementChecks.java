/*
 * Computes a scaffolding distance for a position from the block below it and its four horizontal
 * neighbours.
 */
package game.entity;

/**
 * The rule that a run of scaffolding keeps: how far a position stands from what holds the run up.
 */
public class PlacementChecks {
   /** The farthest distance; a position this far holds nothing. */
   private static final int MAX_DISTANCE = 7;

   /**
    * 0 where the block below is solid on top; otherwise one more than the nearest scaffolding
    * below or beside the position, and never more than 7.
    */
   public static int getPlacementFlags(BlockCollisionView world, BlockPos pos) {
      BlockPos below = pos.down();

      if (world.getBlockState(below).isFaceSturdy(world, below, Direction2.UP)) {
         return 0;
      }

      // For example, scaffolding below at distance 2 gives 3; a neighbour at distance 0 then
      // lowers the result to 1. With no scaffolding around, the result stays at 7.
      int distance = Math.min(MAX_DISTANCE, getDistance(world.getBlockState(below)) + 1);

      for (Direction2 direction : Direction2.Plane.HORIZONTAL) {
         // A neighbour that is not scaffolding gives 7 + 1 = 8, which min never picks over a value
         // already at most 7.
         distance = Math.min(distance, getDistance(world.getBlockState(pos.offset(direction))) + 1);
      }

      return distance;
   }

   /** The distance that a state of scaffolding carries; any other block holds nothing. */
   private static int getDistance(BlockStateImpl state) {
      return state.isSameBlock(Blocks.SCAFFOLDING) && state.hasProperty(BlockProperties.SCAFFOLD_DISTANCE) ? state.getValue(BlockProperties.SCAFFOLD_DISTANCE) : MAX_DISTANCE;
   }
}
