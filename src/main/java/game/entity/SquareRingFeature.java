/*
 * Writes a flat square of stone at height 3 around CENTER, with centerBlock at CENTER itself,
 * limited to the chunk being decorated. It returns true in every case.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class SquareRingFeature extends Feature<NoFeatureConfig> {
   private static final ChunkPos BOUNDS;
   private static final BlockPos CENTER = new BlockPos(8, 3, 8);

   public SquareRingFeature(Codec<NoFeatureConfig> codec) {
      super(codec);
   }

   @Override
   public boolean place(GeneratorLevel worldGenLevel, ChunkGenerator chunkGenerator, Random random, BlockPos blockPos, NoFeatureConfig noneFeatureConfiguration) {
      ChunkPos chunkPos = new ChunkPos(blockPos);
      // Chunks more than one chunk from the chunk holding CENTER, on either axis, are left
      // untouched.
      if (chebyshevDistance(chunkPos.chunkX, chunkPos.chunkZ, BOUNDS.chunkX, BOUNDS.chunkZ) > 1) {
         return true;
      } else {
         BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();

         for(int l = chunkPos.getMinZ(); l <= chunkPos.getMaxZ(); ++l) {
            for(int m = chunkPos.getMinX(); m <= chunkPos.getMaxX(); ++m) {
               // Takes columns within 16 of CENTER on both x and z, a square 33 wide: x 24 with z
               // 8 is filled, x 25 is not.
               if (chebyshevDistance(CENTER.getX(), CENTER.getZ(), m, l) <= 16) {
                  mutableBlockPos.set(m, CENTER.getY(), l);
                  if (mutableBlockPos.equals(CENTER)) {
                     worldGenLevel.setBlockStateDefault(mutableBlockPos, Blocks2.centerBlock.getDefaultState(), 2);
                  } else {
                     worldGenLevel.setBlockStateDefault(mutableBlockPos, Blocks2.stone.getDefaultState(), 2);
                  }
               }
            }
         }

         return true;
      }
   }

   private static int chebyshevDistance(int n, int m, int k, int l) {
      return Math.max(Math.abs(n - k), Math.abs(m - l));
   }

   static {
      // Static initialisers run in textual order, so this block runs after CENTER's initializer
      // and CENTER is already set here.
      BOUNDS = new ChunkPos(CENTER);
   }
}
