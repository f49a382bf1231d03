/*
 * Extends Block with a static helper that passes a block state's block and a position to the
 * level's neighbour update.
 */
package game.entity;

/**
 * A block whose block entity wakes up the blocks around it from time to time, so that they look
 * at it again.
 */
public class NeighborUpdater extends Block {
   public NeighborUpdater(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   /** Tells the blocks around the position that the block in the given state there changed. */
   public static void notifyNeighborsAround(BlockStateImpl state, WorldBase level, BlockPos pos) {
      // Only the state's block is passed, so its property values play no part.
      level.updateNeighborsAt(pos, state.getBlock());
   }
}
