/*
 * Checks the blocks below a pumpkin position for a golem body: either snow in both of the two
 * blocks below, or iron in both plus iron on the two sides of the upper one along one axis.
 */
package game.entity;

/**
 * A carved pumpkin, which completes a golem when it is set on the right body: two snow blocks
 * under it, or two iron blocks with an iron block on each side of the upper one.
 */
public class CarvedPumpkinBlock extends Block {
   public CarvedPumpkinBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   public boolean canSpawnGolem(WorldBase level, BlockPos pos) {
      BlockPos chest = pos.down();
      BlockPos legs = chest.down();
      if (level.getBlockState(chest).is(Blocks.snowBlock) && level.getBlockState(legs).is(Blocks.snowBlock)) {
         return true;
      }

      if (!level.getBlockState(chest).is(Blocks.ironBlock) || !level.getBlockState(legs).is(Blocks.ironBlock)) {
         return false;
      }

      // Either east and west or north and south must both be iron; a mixed pair such as east and
      // north does not count.
      return level.getBlockState(chest.east()).is(Blocks.ironBlock) && level.getBlockState(chest.west()).is(Blocks.ironBlock)
         || level.getBlockState(chest.north()).is(Blocks.ironBlock) && level.getBlockState(chest.south()).is(Blocks.ironBlock);
   }
}
