/*
 * Gives read access to a generation region and its chunk generator, passing requests for block
 * states, heightmap heights, sea level and generation depth straight through to them.
 */
package game.entity;

import java.util.BitSet;

public class WorldGenAccessor {
   private final GeneratorLevel region;
   private final ChunkGenerator generator;

   public BitSet getCarvingMask(ChunkPos chunkPos, Light.LightLayer type) {
      // The chunk the region returns must be a LevelChunk; any other type makes the cast throw
      // ClassCastException.
      return ((LevelChunk)this.region.getChunk(chunkPos.chunkX, chunkPos.chunkZ)).getHeightmap2( type);
   }

   public BlockStateImpl getBlockState(BlockPos blockPos) {
      return this.region.getBlockState(blockPos);
   }

   public int getHeight(Heightmap.Types types, int n, int m) {
      return this.region.getHeightmapY(types, n, m);
   }

   public int getSeaLevel() {
      return this.generator.getSeaLevel();
   }

   public int getGenDepth() {
      return this.generator.getGenDepth();
   }

   public WorldGenAccessor(GeneratorLevel region, ChunkGenerator chunkGenerator) {
      this.region = region;
      this.generator = chunkGenerator;
   }
}
