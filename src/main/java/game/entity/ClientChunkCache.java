/*
 * Keeps the chunks the server sends in a fixed-size array indexed by chunk coordinates modulo its
 * side, so moving the centre needs no copying: a slot is reused when a chunk with the same
 * residues arrives. Every lookup checks both the square around the centre and that the slot's
 * chunk has the coordinates asked for. Loading a chunk also turns on its lighting and flags its
 * sections, and a change of view distance builds a new array and moves over the chunks that still
 * fit.
 */
package game.entity;

import java.util.function.BooleanSupplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The chunks the client holds: those the server sent within the view distance of the chunk the
 * player stands in, kept in a square that wraps around as the centre moves, and the light engine
 * that lights them.
 */
public class ClientChunkCache extends ChunkSource implements ChunkView {
   private static final Logger LOGGER = LogManager.getLogger();
   private final ClientLevel level;
   private final CombinedLightEngine lightEngine;
   /**
    * One empty chunk, at (0, 0), stands for every absent chunk when a caller asks to load.
    */
   private final FluidBlock emptyChunk;
   /**
    * Volatile, so a Storage swapped in by updateLoadDistance is seen by other threads.
    */
   private volatile ClientChunkCache.Storage storage;

   public ClientChunkCache(ClientLevel level, int viewDistance) {
      this.level = level;
      this.emptyChunk = new FluidBlock(level, new ChunkPos(0, 0));
      this.lightEngine = new CombinedLightEngine(this, true, level.getLevelProperties().getHasSkylight());
      this.storage = new ClientChunkCache.Storage(calculateStorageRange(viewDistance));
   }

   /**
    * A margin of 3 chunks beyond the view distance, and at least 2, so that chunks at the edge stay
    * while the player moves.
    */
   private static int calculateStorageRange(int viewDistance) {
      // For example view distance 10 gives 13, and 0 or 1 give 5; the array side is then 2 * range
      // + 1.
      return Math.max(2, viewDistance) + 3;
   }

   /**
    * Two chunks whose coordinates differ by the side share a slot, so a slot's chunk counts only
    * if its own position is the one asked for; null counts as absent.
    */
   private static boolean isValidChunk(WorldChunk chunk, int x, int z) {
      if (chunk == null) {
         return false;
      }
      ChunkPos pos = chunk.getChunkPos();
      return pos.chunkX == x && pos.chunkZ == z;
   }

   @Override
   public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean load) {
      if (this.storage.inRange(x, z)) {
         WorldChunk chunk = this.storage.getChunk(this.storage.getIndex(x, z));
         if (isValidChunk(chunk, x, z)) {
            return chunk;
         }
      }
      // With load set, a missing chunk never gives null but the shared empty one.
      return load ? this.emptyChunk : null;
   }

   @Override
   public BlockCollisionView getChunk() {
      return this.level;
   }

   @Override
   public BlockCollisionView getChunkAt(int x, int z) {
      return this.getChunk(x, z, false);
   }

   /**
    * Reads a chunk the server sent. A full chunk replaces what the slot held; a partial one updates
    * the sections in mask of a chunk already here. Returns the chunk, or null where it lies out of
    * range or a partial update finds no chunk.
    */
   public WorldChunk loadChunkFromPacket(int x, int z, BiomeContainer biomes, PacketBuffer buffer, CompoundTag heightmaps, int mask, boolean fullChunk) {
      // Outside the square nothing is read from the buffer.
      if (!this.storage.inRange(x, z)) {
         LOGGER.warn("Ignoring chunk since it's not in the view range: {}, {}", x, z);
         return null;
      }
      int index = this.storage.getIndex(x, z);
      WorldChunk chunk = this.storage.chunks[index];
      // A partial update needs the chunk already in its slot; a different chunk there, or none,
      // means it is ignored.
      if (!fullChunk && !isValidChunk(chunk, x, z)) {
         LOGGER.warn("Ignoring chunk since we don't have complete data: {}, {}", x, z);
         return null;
      }
      if (!isValidChunk(chunk, x, z)) {
         // A full chunk can only be built with biomes.
         if (biomes == null) {
            LOGGER.warn("Ignoring chunk since we don't have complete data: {}, {}", x, z);
            return null;
         }
         chunk = new WorldChunk(this.level, new ChunkPos(x, z), biomes);
         chunk.readFromPacket(biomes, buffer, heightmaps, mask);
         // replace hands any chunk that held the slot before to the level and keeps the count.
         this.storage.replace(index, chunk);
      } else {
         // A chunk already here is read into in place, even for a full update.
         chunk.readFromPacket(biomes, buffer, heightmaps, mask);
      }

      LevelChunkSection[] sections = chunk.getSections();
      // Lighting is turned on for the chunk, then each section is flagged by whether it is empty.
      this.lightEngine.setChunkEnabled(new ChunkPos(x, z), true);
      for (int y = 0; y < sections.length; ++y) {
         this.lightEngine.setSectionLight(SectionPos.of(x, y, z), LevelChunkSection.isEmptySection(sections[y]));
      }
      // Cached colours for this chunk's coordinates are dropped, since its blocks changed.
      this.level.invalidateColorCaches(x, z);
      return chunk;
   }

   public void unload(int x, int z) {
      if (this.storage.inRange(x, z)) {
         int index = this.storage.getIndex(x, z);
         // Only the chunk at exactly these coordinates is dropped; a different chunk sharing the
         // slot stays.
         if (isValidChunk(this.storage.getChunk(index), x, z)) {
            this.storage.replace(index, null);
         }
      }
   }

   public void tick(BooleanSupplier hasTimeLeft) {
   }

   public void setChunkMapCenter(int x, int z) {
      // Only the centre moves; chunks now outside the square stay in the array, hidden by inRange,
      // until a load or a new storage takes their slot.
      this.storage.centerX = x;
      this.storage.centerZ = z;
   }

   /**
    * A new view distance makes a new square; the chunks still in range move into it.
    */
   public void updateLoadDistance(int viewDistance) {
      int range = calculateStorageRange(viewDistance);
      // The same range builds no new array even if the view distance changed, for example from 0
      // to 2, which both give 5.
      if (this.storage.range != range) {
         ClientChunkCache.Storage storage = new ClientChunkCache.Storage(range);
         storage.centerX = this.storage.centerX;
         storage.centerZ = this.storage.centerZ;
         for (WorldChunk chunk : this.storage.chunks) {
            if (chunk != null) {
               ChunkPos pos = chunk.getChunkPos();
               // Chunks outside the new square are left behind with the old array.
               if (storage.inRange(pos.chunkX, pos.chunkZ)) {
                  storage.replace(storage.getIndex(pos.chunkX, pos.chunkZ), chunk);
               }
            }
         }
         this.storage = storage;
      }
   }

   /**
    * An entity stays while the chunk it stands in lies in range.
    */
   public boolean shouldKeepEntity(Entity entity) {
      // Floor and then a shift by 4 give the chunk coordinate for negatives too: x = -0.5 floors
      // to -1 and falls in chunk -1; x = 17 falls in chunk 1.
      return this.storage.inRange(MathHelper.floor(entity.getX()) >> 4, MathHelper.floor(entity.getZ()) >> 4);
   }

   public CombinedLightEngine getLightingProvider() {
      return this.lightEngine;
   }

   @Override
   public CombinedLightEngine getLightEngine() {
      return this.lightEngine;
   }

   @Override
   public String getDebugInfo() {
      // Reports the slot count, then the chunks stored, for example "729, 120" for range 13.
      return "Client Chunk Cache: " + this.storage.chunks.length + ", " + this.storage.count;
   }

   private final class Storage {
      private final WorldChunk[] chunks;
      private final int range;
      private final int viewRange;
      private volatile int centerX;
      private volatile int centerZ;
      /**
       * Chunks stored, kept up to date by replace.
       */
      private int count;

      private Storage(int range) {
         this.range = range;
         // The square's side: range 13 gives 27, so 729 slots.
         this.viewRange = range * 2 + 1;
         this.chunks = new WorldChunk[this.viewRange * this.viewRange];
      }

      private int getIndex(int x, int z) {
         // floorMod keeps negative coordinates in [0, side): with side 27, x = -1 gives column 26,
         // the same slot as x = 26.
         return Math.floorMod(z, this.viewRange) * this.viewRange + Math.floorMod(x, this.viewRange);
      }

      private void replace(int index, WorldChunk chunk) {
         WorldChunk old = this.chunks[index];
         this.chunks[index] = chunk;
         if (old != null) {
            --this.count;
            ClientChunkCache.this.level.addAllPendingTileEntities(old);
         }
         if (chunk != null) {
            ++this.count;
         }
      }

      private boolean inRange(int x, int z) {
         // A square, not a circle: each axis may be up to range away from the centre.
         return Math.abs(x - this.centerX) <= this.range && Math.abs(z - this.centerZ) <= this.range;
      }

      private WorldChunk getChunk(int index) {
         return this.chunks[index];
      }
   }
}
