/*
 * Places a one-column trunk that leans sideways near the top, then may add a second, shorter arm
 * angled up in another direction. Each part's foliage attachment goes one block above the highest
 * log for which placeLog returned true, tracked in i1.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;
import java.util.Set;

public class TwoTrunkTreeFeature extends TrunkPlacer2 {
   public static final Codec<TwoTrunkTreeFeature> CODEC = RecordCodecBuilder.create((instance) -> {
      return baseCodec(instance).apply(instance, TwoTrunkTreeFeature::new);
   });

   public TwoTrunkTreeFeature(int baseHeight, int heightRandA, int heightRandB) {
      super(baseHeight, heightRandA, heightRandB);
   }

   @Override
   protected TrunkPlacerType<?> type() {
      return TrunkPlacerType.TWO_TRUNK;
   }

   @Override
   public List<FoliagePlacer.FoliageAttachment> placeTrunk(ChunkFilterSet level, Random r, int height, BlockPos startPos, Set<BlockPos> logPositions, MutableBoundingBox box, TreeConfiguration config) {
      setDirtAt(level, startPos.down());
      List<FoliagePlacer.FoliageAttachment> list = Lists.newArrayList();
      Direction2 direction = Direction2.Plane.HORIZONTAL.getRandomDirection(r);
      // The lean starts 1 to 4 below the top and lasts 1 to 3 steps. For example, height 8 with
      // rolls 2 and 1 leans from layer 5 for 2 steps.
      int i = height - r.nextInt(4) - 1;
      int j = 3 - r.nextInt(3);
      BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
      int k = startPos.getX();
      int l = startPos.getZ();
      int i1 = 0;

      for(int j1 = 0; j1 < height; ++j1) {
         int k1 = startPos.getY() + j1;
         if (j1 >= i && j > 0) {
            k += direction.getStepX();
            l += direction.getStepZ();
            --j;
         }

         if (this.placeLog(level, r, mutablePos.set(k, k1, l), logPositions, box, config)) {
            i1 = k1 + 1;
         }
      }

      // If no log was placed, i1 is still 0 and the attachment sits at y 0.
      list.add(new FoliagePlacer.FoliageAttachment(new BlockPos(k, i1, l), 1, false));
      k = startPos.getX();
      l = startPos.getZ();
      Direction2 direction1 = Direction2.Plane.HORIZONTAL.getRandomDirection(r);
      // A second arm appears only when the new random direction differs from the first.
      if (direction1 != direction) {
         // The arm starts 1 or 2 layers below the lean and runs 1 to 3 steps, each moving one
         // block sideways and one up. Layers below 1 are skipped but still use up a step.
         int l1 = i - r.nextInt(2) - 1;
         int i2 = 1 + r.nextInt(3);
         i1 = 0;

         for(int j2 = l1; j2 < height && i2 > 0; --i2) {
            if (j2 >= 1) {
               int k2 = startPos.getY() + j2;
               k += direction1.getStepX();
               l += direction1.getStepZ();
               if (this.placeLog(level, r, mutablePos.set(k, k2, l), logPositions, box, config)) {
                  i1 = k2 + 1;
               }
            }

            ++j2;
         }

         // i1 was reset, so the arm's attachment is added only when one of its logs set i1 above
         // 1.
         if (i1 > 1) {
            list.add(new FoliagePlacer.FoliageAttachment(new BlockPos(k, i1, l), 0, false));
         }
      }

      return list;
   }
}
