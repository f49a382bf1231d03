/*
 * Tests for sand with the SAND block tag, either at a position or one block below it, and exposes
 * the egg count property as SHAPE.
 */
package game.entity;

/**
 * The sand rules of the turtle and its eggs: a turtle is at home on sand, and lays its eggs on a
 * block of sand; SHAPE is the number of eggs in a clutch.
 */
public class SpawnRules {
   /**
    * An alias of BlockProperties.EGGS, not a new property.
    */
   public static final IntegerProperty SHAPE = BlockProperties.EGGS;

   /** Whether the block below the position is sand. */
   public static boolean isBrightEnoughToSpawn(BlockGetter world, BlockPos pos) {
      // Checks one block down: for pos (5, 64, 5) the tested block is (5, 63, 5).
      return isValidEggSpot(world, pos.down());
   }

   /** Whether the block at the position is sand, so that an egg may lie on it. */
   public static boolean isValidEggSpot(BlockGetter world, BlockPos pos) {
      return world.getBlockState(pos).isIn(BlockTags.SAND);
   }
}
