/*
 * Places a single-column trunk of the given height straight up from the start, after setting dirt
 * beneath it. It returns one foliage attachment directly above the top log.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;
import java.util.Set;

public class StraightTrunkFeature extends TrunkPlacer2 {
   public static final Codec<StraightTrunkFeature> CODEC = RecordCodecBuilder.create((instance) -> {
      return baseCodec(instance).apply(instance, StraightTrunkFeature::new);
   });

   public StraightTrunkFeature(int baseHeight, int heightRandA, int heightRandB) {
      super(baseHeight, heightRandA, heightRandB);
   }

   @Override
   protected TrunkPlacerType<?> type() {
      return TrunkPlacerType.STRAIGHT;
   }

   @Override
   public List<FoliagePlacer.FoliageAttachment> placeTrunk(ChunkFilterSet level, Random r, int height, BlockPos startPos, Set<BlockPos> logPositions, MutableBoundingBox box, TreeConfiguration config) {
      setDirtAt(level, startPos.down());

      // Height 0 places no logs, which leaves the attachment at the start position itself.
      for(int i = 0; i < height; ++i) {
         this.placeLog(level, r, startPos.up(i), logPositions, box, config);
      }

      // The returned list is immutable and cannot be added to.
      return ImmutableList.of(new FoliagePlacer.FoliageAttachment(startPos.up(height), 0, false));
   }
}
