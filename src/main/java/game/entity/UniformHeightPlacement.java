/*
 * Keeps the input X and Z and draws one Y uniformly from a span set by the config's range.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class UniformHeightPlacement extends PositionStreamPlacement<HeightRangeConfig> {
   public UniformHeightPlacement(Codec<HeightRangeConfig> codec) {
      super(codec);
   }

   @Override
   public Stream<BlockPos> getPositions(Random random, HeightRangeConfig config, BlockPos pos) {
      int i = pos.getX();
      int j = pos.getZ();
      // With min 0, max 10, base 8, Y is 8..17: base sets the lower end, and max must exceed min.
      int k = random.nextInt(config.max-config.min)+config.base;
      return Stream.of(new BlockPos(i, k, j));
   }
}
