/*
 * Binds a WorldCarver to one config so callers can ask whether a chunk starts a carve and then
 * carve it, each call forwarding to the carver with the stored config added last.
 */
package game.entity;

import java.util.BitSet;
import java.util.Random;
import java.util.function.Function;

/**
 * A carver with its settings.
 */
public class ConfiguredCarver<C extends ConstantsHolder> {
   public final WorldCarver<C> worldCarver;
   public final C config;

   public ConfiguredCarver(WorldCarver<C> worldCarver, C config) {
      this.worldCarver = worldCarver;
      this.config = config;
   }

   public C getConfig() {
      return this.config;
   }

   public boolean isStartChunk(Random random, int chunkX, int chunkZ) {
      return this.worldCarver.isStartChunk(random, chunkX, chunkZ, this.config);
   }

   public boolean carve(ChunkAccess chunk, Function<BlockPos, Biome> biomeGetter, Random random, int baseLevel, int chunkX, int chunkZ, int originChunkX, int originChunkZ, BitSet carvingMask) {
      // The carver's result comes back as is; carvingMask is the caller's own BitSet, so any bits
      // the carver sets stay visible to the caller.
      return this.worldCarver.carve(chunk, biomeGetter, random, baseLevel, chunkX, chunkZ, originChunkX, originChunkZ, carvingMask, this.config);
   }
}
