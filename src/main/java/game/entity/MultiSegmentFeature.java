/*
 * Places a straight two-by-two trunk of the given height on dirt, then returns one foliage
 * attachment above it. Each layer fills the start column. Every layer except the top also fills
 * the east, south-east and south neighbours, all through one reused mutable position.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;
import java.util.Set;

public class MultiSegmentFeature extends TrunkPlacer2 {
   public static final Codec<MultiSegmentFeature> CODEC = RecordCodecBuilder.create((instance) -> {
      return baseCodec(instance).apply(instance, MultiSegmentFeature::new);
   });

   public MultiSegmentFeature(int baseHeight, int heightRandA, int heightRandB) {
      super(baseHeight, heightRandA, heightRandB);
   }

   @Override
   protected TrunkPlacerType<?> type() {
      return TrunkPlacerType.MULTI_SEGMENT;
   }

   @Override
   public List<FoliagePlacer.FoliageAttachment> placeTrunk(ChunkFilterSet level, Random r, int height, BlockPos startPos, Set<BlockPos> logPositions, MutableBoundingBox box, TreeConfiguration config) {
      BlockPos blockpos = startPos.down();
      setDirtAt(level, blockpos);
      setDirtAt(level, blockpos.east());
      setDirtAt(level, blockpos.south());
      setDirtAt(level, blockpos.south().east());
      BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
      int i = height;

      for(int j = 0; j < i; ++j) {
         placeSegment(level, r, mutablePos, logPositions, box, config, startPos, 0, j, 0);
         // The top layer keeps only the start column, so the trunk narrows to one log directly
         // under the attachment.
         if (j < i - 1) {
            placeSegment(level, r, mutablePos, logPositions, box, config, startPos, 1, j, 0);
            placeSegment(level, r, mutablePos, logPositions, box, config, startPos, 1, j, 1);
            placeSegment(level, r, mutablePos, logPositions, box, config, startPos, 0, j, 1);
         }
      }

      // The returned list is immutable, and the branching subclass copies it into its own list
      // before adding branches.
      return ImmutableList.of(new FoliagePlacer.FoliageAttachment(startPos.up(i), 0, true));
   }

   /**
    * Sets the shared position to start plus (dx, dy, dz) before handing it to placeLogs, so each
    * call overwrites the previous target.
    */
   private static void placeSegment(ChunkFilterSet level, Random r, BlockPos.MutableBlockPos mutablePos, Set<BlockPos> logPositions, MutableBoundingBox box, TreeConfiguration config, BlockPos startPos, int dx, int dy, int dz) {
      mutablePos.setWithOffset(startPos, dx, dy, dz);
      placeLogs(level, r, mutablePos, logPositions, box, config);
   }
}
