/*
 * Keeps one height per column in packed longs and changes it one block at a time through update.
 * update compares the block's y with the stored height. When the top block stops matching the
 * type's predicate, it scans the chunk downward for the next matching block.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.function.Predicate;

/**
 * For each column of a chunk, the first free y above the highest block that the type's test
 * accepts (0 for an empty column). The 256 heights are packed 9 bits each, 7 to a long, the
 * layout in which chunk data carries them.
 */
public class Heightmap {
   private static final int BITS = 9;
   /**
    * 64 / 9 gives 7 heights per long, leaving one bit of each long unused; MASK is 511, the
    * largest storable height.
    */
   private static final int PER_LONG = 64 / BITS;
   private static final long MASK = (1L << BITS) - 1L;
   /**
    * 262 / 7 gives 37 longs; the last one holds only the 4 columns left after 36 full longs.
    */
   private final long[] data = new long[(256 + PER_LONG - 1) / PER_LONG];
   private final ChunkAccess chunk;
   private final Predicate<BlockStateImpl> isOpaque;

   public Heightmap(ChunkAccess chunk, Heightmap.Types type) {
      this.chunk = chunk;
      this.isOpaque = type.getPredicate();
   }

   /**
    * Records that the block at chunk-local x and z and absolute y is now state. Returns whether the
    * column's height changed.
    */
   public boolean update(int x, int y, int z, BlockStateImpl state) {
      int height = this.getFirstAvailable(x, z);
      // A block two or more below the first free y lies under the top block, so it cannot change
      // the height.
      if (y <= height - 2) {
         return false;
      }
      if (this.isOpaque.test(state)) {
         if (y >= height) {
            this.setHeight(x, z, y + 1);
            return true;
         }
      } else if (height - 1 == y) {
         BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
         for (int i = y - 1; i >= 0; --i) {
            pos.set(x, i, z);
            if (this.isOpaque.test(this.chunk.getBlockState(pos))) {
               this.setHeight(x, z, i + 1);
               return true;
            }
         }
         this.setHeight(x, z, 0);
         return true;
      }
      return false;
   }

   public int getFirstAvailable(int x, int z) {
      int index = x + z * 16;
      // x 10, z 1 gives index 26, which is the long at 3 with a shift of 45 bits.
      return (int)(this.data[index / PER_LONG] >>> (index % PER_LONG * BITS) & MASK);
   }

   private void setHeight(int x, int z, int height) {
      int index = x + z * 16;
      int cell = index / PER_LONG;
      int shift = index % PER_LONG * BITS;
      // Clears the 9 bits at the shift, then writes the height masked to 9 bits, so only 0 to 511
      // is kept.
      this.data[cell] = this.data[cell] & ~(MASK << shift) | ((long)height & MASK) << shift;
   }

   public void setRawData(long[] rawData) {
      // Copies as many longs as both arrays hold; a shorter source leaves the rest unchanged, and
      // a longer one is cut off.
      System.arraycopy(rawData, 0, this.data, 0, Math.min(rawData.length, this.data.length));
   }

   public long[] getRawData() {
      // Returns the backing array itself, so writes to it change this heightmap.
      return this.data;
   }

   public enum Types {
      WORLD_SURFACE_WG((state) -> !state.isAir()),
      WORLD_SURFACE((state) -> !state.isAir()),
      OCEAN_FLOOR_WG(Heightmap::blocksMotion),
      OCEAN_FLOOR(Heightmap::blocksMotion),
      MOTION_BLOCKING((state) -> blocksMotion(state) || !state.getFluidState().isEmpty()),
      MOTION_BLOCKING_NO_LEAVES((state) -> (blocksMotion(state) || !state.getFluidState().isEmpty()) && !state.isIn(BlockTags.LEAVES));

      /**
       * Encodes a type by its enum name; an unknown name makes valueOf throw on decode.
       */
      public static final Codec<Heightmap.Types> CODEC = Codec.STRING.xmap(Heightmap.Types::valueOf, Heightmap.Types::name);
      private final Predicate<BlockStateImpl> isOpaque;

      Types(Predicate<BlockStateImpl> isOpaque) {
         this.isOpaque = isOpaque;
      }

      public String getSerializationKey() {
         return this.name();
      }

      public Predicate<BlockStateImpl> getPredicate() {
         return this.isOpaque;
      }
   }

   private static boolean blocksMotion(BlockStateImpl state) {
      return state.getMaterial().isSolid();
   }
}
