/*
 * Base for placements that never read the world: the final four-argument override drops the
 * WorldGenAccessor and hands off to a three-argument method that subclasses implement.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public abstract class PositionStreamPlacement<DC extends PlacementConfig> extends PlacementType<DC> {
   public PositionStreamPlacement(Codec<DC> codec) {
      super(codec);
   }

   @Override
   public final Stream<BlockPos> getPositions(WorldGenAccessor worldgenlevel, Random random, DC config, BlockPos chunkPos) {
      // Because the override is final, subclasses cannot reach the world accessor and must work
      // from the random source, config and position alone.
      return this.getPositions(random, config, chunkPos);
   }

   protected abstract Stream<BlockPos> getPositions(Random random, DC config, BlockPos chunkPos);
}
