/*
 * Gives fast block, fluid and block-entity lookups over a fixed rectangle of world chunks, indexed
 * by chunk position. A block position's chunk is its X and Z shifted right by four, less minChunkX
 * and minChunkZ, which indexes the 2D chunks array. createRegionWithOptions fills that array for a
 * box widened by a radius, and may return null when every covered section is empty. Brightness,
 * lighting, ambient light and biome questions go straight to the level.
 */
package game.entity;

public class ChunkCache implements LightingAccess {
   protected final int minChunkX;
   protected final int minChunkZ;
   protected final WorldChunk[][] chunks;
   protected final BlockStateImpl[] states;
   protected final FluidState[] fluidStates;
   protected final WorldBase level;
   protected final int sizeX;
   protected final int sizeY;
   protected final int sizeZ;
   protected final BlockPos minPos;

   public BlockEntity getBlockEntity(BlockPos pos, WorldChunk.EntityCreationType creationType) {
      // The shift by four divides by 16 rounding down, so x = -1 maps to chunk -1, not 0; pos must
      // lie inside the cached chunks or the array access throws.
      int i = (pos.getX() >> 4) - this.minChunkX;
      int j = (pos.getZ() >> 4) - this.minChunkZ;
      return this.chunks[i][j].getOrCreateBlockEntity(pos, creationType);
   }

   /**
    * Takes indices into the array, not world chunk coordinates: no minChunkX or minChunkZ is
    * subtracted here.
    */
   public WorldChunk getChunk(int chunkX, int chunkZ) {
      return this.chunks[chunkX][chunkZ];
   }

   public ChunkCache(WorldBase level, int minChunkX, int minChunkZ, WorldChunk[][] chunks, BlockPos minPos, BlockPos maxPos) {
      this.level = level;
      this.minChunkX = minChunkX;
      this.minChunkZ = minChunkZ;
      this.chunks = chunks;
      this.minPos = minPos;
      // Sizes are inclusive of both ends, so min 0 and max 15 give 16.
      this.sizeX = maxPos.getX() - minPos.getX() + 1;
      this.sizeY = maxPos.getY() - minPos.getY() + 1;
      this.sizeZ = maxPos.getZ() - minPos.getZ() + 1;
      // No per-block arrays are filled; every lookup reads the chunks directly.
      this.states = null;
      this.fluidStates = null;
   }

   protected int indexOfCoords(int x, int y, int z) {
      int i = x - this.minPos.getX();
      int j = y - this.minPos.getY();
      int k = z - this.minPos.getZ();
      // Flat index with X varying fastest, then Y, then Z; with sizeX 4 and sizeY 3, offset
      // (1,2,0) gives 0*12 + 2*4 + 1 = 9.
      return k * this.sizeX * this.sizeY + j * this.sizeX + i;
   }

   @Override
   public BlockStateImpl getBlockState(BlockPos pos) {
      int i = (pos.getX() >> 4) - this.minChunkX;
      int j = (pos.getZ() >> 4) - this.minChunkZ;
      return this.chunks[i][j].getBlockState(pos);
   }

   @Override
   public BlockEntity getTileEntity(BlockPos pos) {
      return this.getBlockEntity(pos, WorldChunk.EntityCreationType.IMMEDIATE);
   }

   @Override
   public int getBlockBrightness(BlockPos pos, ColorProvider colorProvider) {
      return this.level.getBlockBrightness(pos, colorProvider);
   }

   public static boolean isEmpty(BlockPos from, BlockPos to, int chunkX, int chunkZ, WorldChunk[][] worldChunkArrays) {
      // Walks every chunk column the from..to box touches; chunkX and chunkZ are the array's
      // origin chunk, and the first column with a filled section in the Y range ends the search
      // with false.
      for(int i = from.getX() >> 4; i <= to.getX() >> 4; ++i) {
         for(int j = from.getZ() >> 4; j <= to.getZ() >> 4; ++j) {
            if (!worldChunkArrays[i - chunkX][j - chunkZ].isSectionRangeEmpty(from.getY(), to.getY())) {
               return false;
            }
         }
      }

      return true;
   }

   @Override
   public CombinedLightEngine getLightEngine() {
      return this.level.getLightEngine();
   }

   public static ChunkCache createRegion(WorldBase worldIn, BlockPos posFrom, BlockPos posTo, int subtract) {
      return createRegionWithOptions(worldIn, posFrom, posTo, subtract, true);
   }

   // returns null when checkEmpty is set and every section in the range is empty
   public static ChunkCache createRegionWithOptions(WorldBase worldIn, BlockPos from, BlockPos to, int radius, boolean checkEmpty) {
      // Subtraction binds before the shift, so this is (from.x - radius) >> 4; from.x 5 with
      // radius 8 gives -3 >> 4 = -1.
      int i = from.getX() - radius >> 4;
      int j = from.getZ() - radius >> 4;
      int k = to.getX() + radius >> 4;
      int l = to.getZ() + radius >> 4;
      // Both dimensions are inclusive chunk counts, e.g. chunks -1 to 1 give length 3.
      WorldChunk[][] chunkArray = new WorldChunk[k - i + 1][l - j + 1];

      for(int i1 = i; i1 <= k; ++i1) {
         for(int j1 = j; j1 <= l; ++j1) {
            chunkArray[i1 - i][j1 - j] = worldIn.getChunk(i1, j1);
         }
      }

      // Emptiness is tested only over the unwidened from..to box, not the radius margin.
      if (checkEmpty && isEmpty(from, to, i, j, chunkArray)) {
         return null;
      } else {
         int k1 = 1;
         // The cached block bounds reach one block past the requested box on every side, and the
         // sizes are derived from these.
         BlockPos min = from.add(-1, -1, -1);
         BlockPos max = to.add(1, 1, 1);
         return new ChunkCache(worldIn, i, j, chunkArray, min, max);
      }
   }

   @Override
   public FluidState getFluidState(BlockPos pos) {
      int i = (pos.getX() >> 4) - this.minChunkX;
      int j = (pos.getZ() >> 4) - this.minChunkZ;
      return this.chunks[i][j].getFluidState(pos);
   }

   protected final int indexOf(BlockPos pos) {
      return this.indexOfCoords(pos.getX(), pos.getY(), pos.getZ());
   }

   @Override
   public float getAmbientLight(Direction2 direction, boolean shaded) {
      return this.level.getAmbientLight(direction, shaded);
   }

   public Biome getBiome(BlockPos pos) {
      return this.level.getBiome(pos);
   }
}
