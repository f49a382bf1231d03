/*
 * Builds the chunk lookups of a level on one abstract getChunk that takes a status and a load
 * flag. The shorter overloads ask for FULL, do not load unless told to, and cast the result to
 * WorldChunk. Loaded and ticking checks reduce to whether that lookup finds a chunk.
 */
package game.entity;

import java.io.IOException;

/**
 * Where a level gets its chunks from, and the light engine that lights them.
 */
public abstract class ChunkSource implements AutoCloseable {
   /**
    * The chunk at chunk coordinates x and z once it has reached status; null if it is not there and
    * load is false.
    */
   public abstract ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean load);

   public abstract String getDebugInfo();

   public abstract CombinedLightEngine getLightEngine();

   /** The status that the chunk at pos has reached here, for the debug view; n/a while it is not there. */
   public String getChunkDebugInfo(ChunkPos pos) {
      // Asking for EMPTY, the first status, without loading finds any chunk already present,
      // whatever its progress.
      ChunkAccess chunk = this.getChunk(pos.chunkX, pos.chunkZ, ChunkStatus.EMPTY, false);
      return chunk == null ? "n/a" : String.valueOf(chunk.getChunkStatus());
   }

   public WorldChunk getChunk(int x, int z, boolean load) {
      // Only a FULL chunk is asked for, which is why the cast to WorldChunk is made.
      return (WorldChunk)this.getChunk(x, z, ChunkStatus.FULL, load);
   }

   public WorldChunk getChunk(int x, int z) {
      // Never loads; null when the chunk is not there at FULL.
      return this.getChunk(x, z, false);
   }

   public WorldChunk getChunkNow(int x, int z) {
      // Same lookup as getChunk(x, z): it never loads.
      return this.getChunk(x, z, false);
   }

   public boolean isChunkLoaded(int x, int z) {
      return this.getChunk(x, z, ChunkStatus.FULL, false) != null;
   }

   public boolean isTickingChunk(BlockPos pos) {
      // Shifting by 4 turns a block coordinate into a chunk coordinate and rounds down, so block
      // -1 is in chunk -1 and block 31 in chunk 1; ticking here means only loaded at FULL.
      return this.isChunkLoaded(pos.getX() >> 4, pos.getZ() >> 4);
   }

   /**
    * Only a server spawns mobs: a chunk source that spawns none ignores this.
    */
   public void setSpawnSettings(boolean allowMonsters, boolean allowAnimals) {
   }

   @Override
   public void close() throws IOException {
   }
}
