package game.entity;

import java.util.List;

/**
 * The scheduled ticks of a server level, which hands a chunk's ticks to the chunk when it is saved
 * or unloaded.
 */
public interface ServerTickList<T> extends TickList<T> {
   /**
    * The ticks scheduled inside the chunk; remove takes them out of the list, and saving keeps them
    * in the order they will run.
    */
   List<ScheduledTick<T>> createTickList(ChunkPos chunkPos, boolean remove, boolean saving);
}
