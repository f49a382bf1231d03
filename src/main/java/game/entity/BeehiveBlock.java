/*
 * Declares the hive block and its honey level property. dropHoneycomb puts honeycomb into the
 * world. releaseBees sets the honey level to 0 and tells the hive's block entity to let out every
 * bee, passing the release status through.
 */
package game.entity;

/**
 * A beehive or bee nest: it fills with honey up to HONEY_LEVEL 5, and harvesting it empties the
 * honey and lets the bees out.
 */
public class BeehiveBlock extends Block {
   public static final IntegerProperty HONEY_LEVEL = BlockProperties.HONEY_LEVEL;

   public BeehiveBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   public static void dropHoneycomb(WorldBase level, BlockPos pos) {
      // Each call drops one stack of 3 honeycomb at pos.
      popResource(level, pos, new ItemStack(Items.HONEYCOMB, 3));
   }

   /**
    * The honey is taken, so the level drops to 0, and every bee inside leaves.
    */
   public void releaseBees(WorldBase level, BlockState state, BlockPos pos, Animal player, BeehiveBlockEntity.BeeReleaseStatus status) {
      level.setBlock(pos, state.setValue(HONEY_LEVEL, 0), 3);
      BlockEntity blockEntity = level.getTileEntity(pos);
      // If there is no beehive block entity at pos, only the honey level is reset and no bees
      // leave.
      if (blockEntity instanceof BeehiveBlockEntity) {
         ((BeehiveBlockEntity)blockEntity).releaseAllOccupants(status);
      }
   }
}
