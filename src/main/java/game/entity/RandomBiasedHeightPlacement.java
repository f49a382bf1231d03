/*
 * Keeps the input X and Z and draws one Y in two random stages bounded by the config's range and
 * base.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class RandomBiasedHeightPlacement extends PositionStreamPlacement<HeightRangeConfig> {
   public RandomBiasedHeightPlacement(Codec<HeightRangeConfig> codec) {
      super(codec);
   }

   // Nested nextInt biases the height toward lower values.
   @Override
   public Stream<BlockPos> getPositions(Random random, HeightRangeConfig config, BlockPos pos) {
      int i = pos.getX();
      int j = pos.getZ();
      // With min 0, max 10, base 8, the inner bound is 8..17, so Y is 0..16; max must exceed min,
      // or nextInt throws.
      int k = random.nextInt(random.nextInt(config.max-config.min)+config.base);
      return Stream.of(new BlockPos(i, k, j));
   }
}
