/*
 * Declares what a chunk map must provide to chunk holders: futures that complete with either the
 * chunk at a status or an unloaded marker, an unload callback, and a lookup of holders by packed
 * position.
 */
package game.entity;

import com.mojang.datafixers.util.Either;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the server's chunk map, which loads, generates and ticks the chunks of a server
 * level. This client runs no server: this holds what the chunk holders and the ticket manager
 * ask of it, for a server to fill.
 */
public abstract class ChunkMap {
   /**
    * The highest level at which a chunk is still kept loaded; above it a chunk holder is dropped.
    */
   public static final int MAX_LEVEL = 33 + ChunkStatus.getMaxDistance();

   /**
    * The future completes with either the chunk at the requested status or the holder's unloaded
    * marker.
    */
   public abstract CompletableFuture<Either<ChunkAccess, ChunkHolder.UnloadedChunk>> scheduleChunkLoad(ChunkHolder holder, ChunkStatus status);

   public abstract CompletableFuture<Either<WorldChunk, ChunkHolder.UnloadedChunk>> prepareAccessibleChunk(ChunkHolder holder);

   public abstract CompletableFuture<Either<WorldChunk, ChunkHolder.UnloadedChunk>> prepareTickingChunk(ChunkHolder holder);

   public abstract CompletableFuture<Either<WorldChunk, ChunkHolder.UnloadedChunk>> prepareEntityTickingChunk(ChunkPos pos);

   public abstract void onFullChunkUnloaded(WorldChunk chunk);

   /**
    * The position is a chunk position packed into a long.
    */
   public abstract ChunkHolder getUpdatingChunkIfPresent(long pos);
}
