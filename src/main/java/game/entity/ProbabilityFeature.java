/*
 * Yields a block position for each set bit in the chunk's carving mask for the configured step,
 * keeping each one with the configured probability.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.BitSet;
import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class ProbabilityFeature extends PlacementType<ProbabilityConfig> {
   @Override
   public Stream<BlockPos> getPositions(WorldGenAccessor reader, Random random, ProbabilityConfig config, BlockPos pos) {
      ChunkPos chunkpos = new ChunkPos(pos);
      BitSet bitset = reader.getCarvingMask(chunkpos, config.step);
      // Streams are lazy, so the random draws, one per set bit in index order, happen only as the
      // stream is consumed.
      return IntStream.range(0, bitset.length()).filter((index) -> {
         return bitset.get(index) && random.nextFloat() < config.probability;
      }).mapToObj((index) -> {
         // Mask bits hold x in the low four bits, z in the next four and y above them
         int j = index & 15;
         int k = index >> 4 & 15;
         int l = index >> 8;
         // For example, index 0x2A3 gives x 3, z 10 and y 2, with x and z counted from the chunk's
         // minimum corner.
         return new BlockPos(chunkpos.getMinX() + j, l, chunkpos.getMinZ() + k);
      });
   }

   public ProbabilityFeature(Codec<ProbabilityConfig> codec) {
      super(codec);
   }
}
