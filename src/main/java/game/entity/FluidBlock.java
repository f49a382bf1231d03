/*
 * Passes a null third argument to WorldChunk and overrides setBlockState so that no placement
 * changes the chunk.
 */
package game.entity;

/**
 * A chunk that holds nothing: it reads as air and takes no blocks. It stands where a chunk is
 * asked for that is not loaded.
 */
public class FluidBlock extends WorldChunk {
   public FluidBlock(WorldBase world, ChunkPos pos) {
      super(world, pos, null);
   }

   /**
    * No block is set: null tells the level that nothing changed.
    */
   @Override
   public BlockStateImpl setBlockState(BlockPos pos, BlockStateImpl state, boolean isMoving) {
      return null;
   }
}
