/*
 * Lets callers schedule and query ticks while implementers write only contains, remove and
 * insertWithPriority: every scheduling default ends in insertWithPriority, and hasScheduledTick is
 * contains under another name.
 */
package game.entity;

/**
 * The ticks scheduled for blocks or fluids of a level: each runs its target at a position after a
 * delay in game ticks, ticks due together in order of priority.
 */
public interface TickList<T> {
   boolean contains(BlockPos pos, T target);

   boolean remove(BlockPos pos, T target);

   void insertWithPriority(BlockPos pos, T target, int delay, ChunkProcessingContext priority);

   /**
    * The defaults without a priority all pass ChunkProcessingContext.NORMAL, so insert, the
    * three-argument scheduleTick, schedule, scheduleUpdate and notifyBlockUpdate behave alike.
    */
   default void insert(BlockPos pos, T target, int delay) {
      this.insertWithPriority(pos, target, delay, ChunkProcessingContext.NORMAL);
   }

   default boolean hasScheduledTick(BlockPos pos, T target) {
      return this.contains(pos, target);
   }

   default void scheduleTick(BlockPos pos, T target, int delay) {
      this.insert(pos, target, delay);
   }

   default void scheduleTick(BlockPos pos, T target, int delay, ChunkProcessingContext priority) {
      this.insertWithPriority(pos, target, delay, priority);
   }

   default void schedule(BlockPos pos, T target, int delay) {
      this.insert(pos, target, delay);
   }

   default void scheduleUpdate(BlockPos pos, T target, int delay) {
      this.insert(pos, target, delay);
   }

   default void notifyBlockUpdate(BlockPos pos, T target, int delay) {
      this.insert(pos, target, delay);
   }
}
