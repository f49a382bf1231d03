/*
 * Extends the segmented two-by-two trunk with side branches. It keeps the parent's logs and top
 * attachment, then works down from near the top, adding short rising branches in random
 * directions. Each branch ends in its own foliage attachment.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;
import java.util.Set;

public class BranchingSegmentFeature extends MultiSegmentFeature {
   public static final Codec<BranchingSegmentFeature> CODEC15 = RecordCodecBuilder.create((instance) -> {
      return baseCodec(instance).apply(instance, BranchingSegmentFeature::new);
   });

   public BranchingSegmentFeature(int baseHeight, int heightRandA, int heightRandB) {
      super(baseHeight, heightRandA, heightRandB);
   }

   @Override
   protected TrunkPlacerType<?> type() {
      return TrunkPlacerType.BRANCHING_SEGMENT;
   }

   @Override
   public List<FoliagePlacer.FoliageAttachment> placeTrunk(ChunkFilterSet level, Random r, int height, BlockPos startPos, Set<BlockPos> logPositions, MutableBoundingBox box, TreeConfiguration config) {
      List<FoliagePlacer.FoliageAttachment> list = Lists.newArrayList();
      list.addAll(super.placeTrunk(level, r, height, startPos, logPositions, box, config));
      // The first branch sits 2 to 5 below the top, and each later one is 2 to 5 lower, stopping
      // at half height. For example, height 12 with a roll of 1 starts at 9.
      int i = height - 2 - r.nextInt(4);

      for(int j = i; j > height / 2; j -= 2 + r.nextInt(4)) {
         float f = r.nextFloat() * ((float)Math.PI * 2F);
         int k = 0;
         int l = 0;

         for(int i1 = 0; i1 < 5; ++i1) {
            // Truncating 1.5 plus the step along the angle puts step 0 on trunk column (1,1). The
            // y rises one block every two steps, from j-3 up to j-1.
            k = (int)(1.5F + MathHelper.cos(f) * (float)i1);
            l = (int)(1.5F + MathHelper.sin(f) * (float)i1);
            BlockPos blockpos = startPos.add(k, j - 3 + i1 / 2, l);
            this.placeLog(level, r, blockpos, logPositions, box, config);
         }

         // k and l keep the last step's offset, so the foliage sits at the branch end, one block
         // above its top log.
         list.add(new FoliagePlacer.FoliageAttachment(startPos.add(k, j, l), -2, false));
      }

      return list;
   }
}
