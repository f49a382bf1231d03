/*
 * Keeps X and Z and draws a uniform Y from zero up to 31 above the input Y, without reading the
 * world.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class RandomYPlacement2 extends PlacementType<RangeConfig> {
   public RandomYPlacement2(Codec<RangeConfig> codec) {
      super(codec);
   }

   @Override
   public Stream<BlockPos> getPositions(WorldGenAccessor worldGenLevel, Random random, RangeConfig config, BlockPos pos) {
      // Input Y 64 gives bound 96, so Y is 0..95; an input Y of -32 or lower makes the bound
      // non-positive and nextInt throws.
      int i = random.nextInt(pos.getY()+32);
      return Stream.of(new BlockPos(pos.getX(), i, pos.getZ()));
   }
}
