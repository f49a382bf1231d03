package game.entity;

/**
 * The ticks scheduled for blocks or fluids of a level: each runs its target at a position after a
 * delay in game ticks.
 */
public interface TickList<T> {
   boolean hasScheduledTick(BlockPos pos, T target);

   void scheduleTick(BlockPos pos, T target, int delay, ChunkProcessingContext priority);

   default void scheduleTick(BlockPos pos, T target, int delay) {
      this.scheduleTick(pos, target, delay, ChunkProcessingContext.NORMAL);
   }

   default void schedule(BlockPos pos, T target, int delay) {
      this.scheduleTick(pos, target, delay);
   }
}
