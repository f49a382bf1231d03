/*
 * Builds one column of surface blocks, walking down from startHeight and replacing the default
 * block with a top block followed by a run of filler. buildSurface picks the top, filler and
 * underwater blocks, lets the three protected getters override the config, then passes them to
 * buildLayers. buildLayers counts the filler left in the current run. A block for which
 * isRandomlyTicking is true resets that count, so the next default block starts a new surface.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.Random;

public class LayeredSurfaceBuilder extends SurfaceBuilder<SurfaceBuilderConfig> {
   public LayeredSurfaceBuilder(Codec<SurfaceBuilderConfig> codec) {
      super(codec);
   }

   @Override
   public void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startHeight, double noise, BlockStateImpl defaultBlock, BlockStateImpl defaultFluid, int seaLevel, long seed, SurfaceBuilderConfig config) {
      // A subclass may supply its own top and layer blocks; where it supplies none, the config's stand.
      BlockStateImpl top = this.getTopMaterial() != null ? this.getTopMaterial() : config.getTopMaterial();
      ImmutableList<BlockStateImpl> materials = this.getMaterials();
      // The filler is drawn once per column; with three materials, nextInt picks index 0, 1 or 2.
      BlockStateImpl under = materials.isEmpty() ? config.getUnderMaterial() : materials.get(random.nextInt(materials.size()));
      ImmutableList<BlockStateImpl> singleMaterials = this.getSingleMaterials();
      // Only the first entry of a non-empty list is used.
      BlockStateImpl underwater = singleMaterials.isEmpty() ? config.getUnderwaterMaterial() : singleMaterials.get(0);
      this.buildLayers(random, chunk, biome, x, z, startHeight, noise, defaultBlock, defaultFluid, top, under, underwater, seaLevel);
   }

   /** The top block in place of the config's; null keeps the config's. */
   protected BlockStateImpl getTopMaterial() {
      return null;
   }

   /** The blocks that the filler is picked from, one at random each column; empty keeps the config's. */
   protected ImmutableList<BlockStateImpl> getMaterials() {
      return ImmutableList.of();
   }

   /** The one block of the layers under water, the first of the list; empty keeps the config's. */
   protected ImmutableList<BlockStateImpl> getSingleMaterials() {
      return ImmutableList.of();
   }

   protected void buildLayers(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startHeight, double noise, BlockStateImpl defaultBlock, BlockStateImpl defaultFluid, BlockStateImpl topMaterial, BlockStateImpl underMaterial, BlockStateImpl underwaterMaterial, int seaLevel) {
      BlockStateImpl topState = topMaterial;
      BlockStateImpl fillerState = underMaterial;
      BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
      // i is the filler left in the current run; -1 means the next default block is the top of a
      // new surface.
      int i = -1;
      // j is the run depth taken from noise. For example, noise 3.0 gives 1 + 3 + up to 0.25,
      // which truncates to 4.
      int j = (int) (noise / 3.0D + 3.0D + random.nextDouble() * 0.25D);
      // These are chunk-local column coordinates; the world x and z stay available for the
      // temperature lookup.
      int k = x & 15;
      int l = z & 15;

      for (int i1 = startHeight; i1 >= 0; --i1) {
         mutablePos.set(k, i1, l);
         BlockStateImpl currentState = chunk.getBlockState(mutablePos);
         if (currentState.isRandomlyTicking()) {
            i = -1;
         } else if (currentState.isSameBlock(defaultBlock.getBlock())) {
            if (i == -1) {
               // A depth of zero or less gives a stone top with default-block filler.
               if (j <= 0) {
                  topState = Blocks.STONE.getDefaultState();
                  fillerState = defaultBlock;
               } else if (i1 >= seaLevel - 4 && i1 <= seaLevel + 1) {
                  topState = topMaterial;
                  fillerState = underMaterial;
               }

               // Below sea level, a null or ticking top becomes gravel where the temperature is
               // under 0.15 and fluid elsewhere.
               if (i1 < seaLevel && (topState == null || topState.isRandomlyTicking())) {
                  if (biome.getTemperature(mutablePos.set(x, i1, z)) < 0.15F) {
                     topState = Blocks.GRAVEL.getDefaultState();
                  } else {
                     topState = defaultFluid;
                  }

                  // The temperature lookup moved the cursor to world coordinates, so it is set
                  // back to the chunk-local column before any write.
                  mutablePos.set(k, i1, l);
               }

               i = j;
               // At seaLevel-1 or higher the top block is written. Below seaLevel-7-j the
               // underwater block is written and later filler becomes the default block; with sea
               // level 63 and j = 4, that means y under 52. Anywhere else, filler is written.
               if (i1 >= seaLevel - 1) {
                  chunk.setBlockState(mutablePos, topState, false);
               } else if (i1 < seaLevel - 7 - j) {
                  topState = Blocks.STONE.getDefaultState();
                  fillerState = defaultBlock;
                  chunk.setBlockState(mutablePos, underwaterMaterial, false);
               } else {
                  chunk.setBlockState(mutablePos, fillerState, false);
               }
            } else if (i > 0) {
               --i;
               chunk.setBlockState(mutablePos, fillerState, false);
               // When a sand run ends and j exceeds 1, a sandstone run follows. Its length is
               // random 0 to 3 plus the height above 63, and red sand yields red sandstone.
               if (i == 0 && fillerState.isSameBlock(Blocks.SAND) && j > 1) {
                  i = random.nextInt(4) + Math.max(0, i1 - 63);
                  fillerState = fillerState.isSameBlock(Blocks.RED_SAND) ? Blocks.RED_SANDSTONE.getDefaultState() : Blocks.SANDSTONE.getDefaultState();
               }
            }
         }
      }

   }
}
