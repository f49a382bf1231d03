/*
 * Wraps a SpawnProgressListener and, while active, records each chunk's latest status in a map
 * keyed by packed chunk position, so callers can read a square grid around the last started chunk.
 * It starts inactive: reset turns tracking on and clears old statuses, stop turns it off and
 * forwards to the spawn listener, and callbacks while inactive are ignored.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

public class ChunkStatusTracker implements ProgressListener {
   private final SpawnProgressListener spawnProgress;
   private final int diameter;
   private final int loadedDiameter;
   private boolean active;
   private ChunkPos center = new ChunkPos(0, 0);
   private final Long2ObjectOpenHashMap<ChunkStatus> statuses;
   private final int radius;

   @Override
   public void onChunkStart(ChunkPos chunkPos) {
      if (this.active) {
         this.spawnProgress.onChunkStart(chunkPos);
         this.center = chunkPos;
      }

   }

   public ChunkStatus getStatus(int x, int z) {
      // x and z are offsets into a grid whose corner lies radius chunks before center on each
      // axis, so x = radius, z = radius reads the center chunk itself.
      long l = ChunkPos.pack(x + this.center.chunkX - this.radius, z + this.center.chunkZ - this.radius);
      return this.statuses.get(l);
   }

   @Override
   public void stop() {
      this.active = false;
      this.spawnProgress.stop();
   }

   @Override
   public void onStatusChange(ChunkPos chunkPos, ChunkStatus chunkStatus) {
      if (this.active) {
         this.spawnProgress.onStatusChange(chunkPos, chunkStatus);
         if (chunkStatus == null) {
            // A null status removes the entry, so getStatus then returns null for that chunk.
            this.statuses.remove(chunkPos.toLong());
         } else {
            this.statuses.put(chunkPos.toLong(), chunkStatus);
         }

      }
   }

   public int getDiameter() {
      return this.diameter;
   }

   public int getProgress() {
      return this.spawnProgress.getProgress();
   }

   public int getRadius() {
      return this.loadedDiameter;
   }

   public void reset() {
      this.active = true;
      this.statuses.clear();
   }

   public ChunkStatusTracker(int radius) {
      this.spawnProgress = new SpawnProgressListener(radius);
      this.diameter = radius * 2 + 1;
      this.radius = radius + ChunkStatus.getMaxDistance();
      this.loadedDiameter = this.radius * 2 + 1;
      this.statuses = new Long2ObjectOpenHashMap<>();
   }
}
