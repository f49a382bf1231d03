/*
 * Subclasses supply the chunk coordinates and the server level. set routes block writes to
 * setBlockStateDefault with the flags unchanged. Because GeneratorLevel's default getLevel returns
 * getLevelStorage, a region reports that server level as its level.
 */
package game.entity;

/**
 * Stand-in for the region of chunks a server generates together: the chunk being generated and
 * its neighbours. This client generates no world, so nothing creates one; it holds what the
 * generators call on a region.
 */
public abstract class GenerationRegion implements GeneratorLevel {
   /**
    * The chunk x of the chunk being generated.
    */
   public abstract int getMinX();

   /**
    * The chunk z of the chunk being generated.
    */
   public abstract int getMinZ();

   /**
    * The server level whose chunks these are.
    */
   @Override
   public abstract ServerWorld getLevelStorage();

   public boolean set(BlockPos pos, BlockStateImpl state, int flags) {
      return this.setBlockStateDefault(pos, state, flags);
   }
}
