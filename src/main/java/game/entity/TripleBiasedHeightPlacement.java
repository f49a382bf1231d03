/*
 * Keeps the input X and Z and draws one Y in three nested random stages, which pulls results
 * further toward low values.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class TripleBiasedHeightPlacement extends PositionStreamPlacement<HeightRangeConfig> {
   public TripleBiasedHeightPlacement(Codec<HeightRangeConfig> codec) {
      super(codec);
   }

   @Override
   public Stream<BlockPos> getPositions(Random random, HeightRangeConfig config, BlockPos pos) {
      int i = pos.getX();
      int j = pos.getZ();
      // With min 0, max 10, base 8, the innermost gives 8..17, the middle 8..24, so Y is 0..23.
      int k = random.nextInt(random.nextInt(random.nextInt(config.max-config.min)+config.base)+config.base);
      return Stream.of(new BlockPos(i, k, j));
   }
}
