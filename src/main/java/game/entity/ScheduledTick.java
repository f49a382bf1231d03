/*
 * Holds one pending tick: a position, a target of type T, the due game time and a priority, all
 * set once in the constructor and never changed.
 */
package game.entity;

/**
 * A tick scheduled for a target at a position: the game time it is due and its priority.
 */
public class ScheduledTick<T> {
   public final BlockPos pos;
   public final long triggerTick;
   public final ChunkProcessingContext priority;
   private final T type;

   public ScheduledTick(BlockPos pos, T type, long triggerTick, ChunkProcessingContext priority) {
      this.pos = pos.toImmutable();
      this.type = type;
      this.triggerTick = triggerTick;
      this.priority = priority;
   }

   public T getType() {
      return this.type;
   }
}
