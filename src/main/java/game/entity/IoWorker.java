/*
 * Wraps a RegionFileCache for one folder, with a name that labels its error messages. store writes
 * synchronously and records the outcome as an already-finished future, which getFuture then
 * returns. load reads straight through, and close closes the cache.
 */
package game.entity;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.CompletableFuture;

/**
 * Reads and writes the tags of the chunks of one folder through its region files. Each write runs
 * when it is asked for; getFuture hands back the outcome of the last one.
 */
public class IoWorker implements AutoCloseable {
   private final RegionFileCache storage;
   private final String name;
   /**
    * Starts out completed, so getFuture reports success before any store has run.
    */
   private CompletableFuture<Void> future = CompletableFuture.completedFuture(null);

   public IoWorker(File folder, boolean sync, String name) {
      this.storage = new RegionFileCache(folder, sync);
      this.name = name;
   }

   /** Writes the chunk's tag; the future fails where the region file could not be written. */
   public CompletableFuture<Void> store(ChunkPos pos, CompoundTag tag) {
      try {
         this.storage.write(pos, tag);
         this.future = CompletableFuture.completedFuture(null);
      } catch (IOException e) {
         // The IOException is wrapped with the worker's name and the chunk position instead of
         // being thrown, so callers see the failure only through the future.
         this.future = CompletableFuture.failedFuture(new UncheckedIOException("Failed to store " + this.name + " " + pos, e));
      }
      return this.future;
   }

   /** The chunk's tag, or null where the region holds none. */
   public CompoundTag load(ChunkPos pos) throws IOException {
      return this.storage.read(pos);
   }

   public CompletableFuture<Void> getFuture() {
      return this.future;
   }

   @Override
   public void close() throws IOException {
      this.storage.close();
   }
}
