/*
 * Finds a spawn spot in a chunk. Each column is checked against heightmaps and then scanned
 * downward for a block equal to the biome's top material. The area search returns the first column
 * that passes, as the position above that block, or null.
 */
package game.entity;

public class SpawnFinder {
   protected static BlockPos findSpawnPosition(ServerWorld world, int chunkRandomX, int chunkRandomZ, boolean trueMaterials) {
      BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos(chunkRandomX, 0, chunkRandomZ);
      Biome biome = world.getBiome(mutableBlockPos);
      boolean hasCeiling = world.getDimension().hasCeiling();
      BlockStateImpl topState = biome.getGenerationSettings().getSurfaceConfig().getTopMaterial();
      // Rejects biomes whose top material lacks the VALID_SPAWN tag, before any chunk lookup.
      if (trueMaterials && !topState.getBlock().isIn(BlockTags.VALID_SPAWN)) {
         return null;
      } else {
         WorldChunk chunk = world.getChunk(chunkRandomX >> 4, chunkRandomZ >> 4);
         // Masking with 0xf gives the column within the chunk; e.g. x -3 gives chunk -1 and local
         // 13.
         int i = hasCeiling ? world.getChunkSource().getGenerator().getSpawnHeight() : chunk.getHeightmapY(Heightmap.Types.MOTION_BLOCKING, chunkRandomX & 0xf, chunkRandomZ & 0xf);
         if (i < 0) {
            return null;
         } else {
            int j = chunk.getHeightmapY(Heightmap.Types.WORLD_SURFACE, chunkRandomX & 0xf, chunkRandomZ & 0xf);
            // Rejects columns whose world-surface height is at or below i yet above the ocean
            // floor.
            if (j <= i && j > chunk.getHeightmapY(Heightmap.Types.OCEAN_FLOOR, chunkRandomX & 0xf, chunkRandomZ & 0xf)) {
               return null;
            } else {
               // Scans down from one above i, and fluid ends the scan with null.
               for(int k = i + 1; k >= 0; --k) {
                  mutableBlockPos.setPos(chunkRandomX, k, chunkRandomZ);
                  BlockStateImpl state = world.getBlockState(mutableBlockPos);
                  if (!state.getFluidState().isEmpty()) {
                     break;
                  }

                  if (state.equals(topState)) {
                     // Copied out because the mutable position is reused.
                     return mutableBlockPos.up().toImmutable();
                  }
               }

               return null;
            }
         }
      }
   }

   public static BlockPos findSpawnPositionInArea(ServerWorld world, ChunkPos chunkPos, boolean truePosition) {
      for(int i = chunkPos.getMinX(); i <= chunkPos.getMaxX(); ++i) {
         for(int j = chunkPos.getMinZ(); j <= chunkPos.getMaxZ(); ++j) {
            BlockPos pos = findSpawnPosition(world, i, j, truePosition);
            if (pos != null) {
               return pos;
            }
         }
      }

      return null;
   }
}
