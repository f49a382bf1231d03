/*
 * Forwards each insert or contains query to the TickList that routes picks for that position;
 * remove answers false without asking any list.
 */
package game.entity;

import java.util.function.Function;

public class RegionRouter<T> implements TickList<T> {
   private final Function<BlockPos, TickList<T>> routes;

   @Override
   public boolean remove(BlockPos pos, T o) {
      return false;
   }

   @Override
   public void insertWithPriority(BlockPos pos, T o, int duration, ChunkProcessingContext settings) {
      this.routes.apply(pos).insertWithPriority(pos, o, duration, settings);
   }

   public RegionRouter(Function<BlockPos, TickList<T>> routes) {
      this.routes = routes;
   }

   @Override
   public boolean contains(BlockPos pos, T o) {
      return this.routes.apply(pos).contains(pos, o);
   }
}
