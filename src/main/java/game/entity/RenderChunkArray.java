/*
 * Indexes an array of render chunks by their chunk coordinates, so a chunk is found by a map
 * lookup instead of a scan of the array.
 */
package game.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The render chunks of the view, as one array, and each found by its position in chunk units.
 */
public class RenderChunkArray {
   public final ChunkBatcher.RenderChunk[] chunks;
   private final Map<Long, ChunkBatcher.RenderChunk> byPosition = new HashMap<>();

   public RenderChunkArray(ChunkBatcher.RenderChunk[] chunks) {
      this.chunks = chunks;

      for (ChunkBatcher.RenderChunk chunk : chunks) {
         BlockPos pos = chunk.getPosition();
         // Shifting by 4 divides by 16 and rounds down, negatives included: a chunk at block (32,
         // -16, 48) is keyed as chunk (2, -1, 3). When two chunks share a key, only the later one
         // stays in the map.
         this.byPosition.put(new BlockPos(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4).toLong(), chunk);
      }
   }

   /** The render chunk at the position in chunk units; null where the view holds none. */
   public ChunkBatcher.RenderChunk getChunk(BlockPos chunkPos) {
      // Expects chunk coordinates; a block position gives a different key.
      return this.byPosition.get(chunkPos.toLong());
   }
}
