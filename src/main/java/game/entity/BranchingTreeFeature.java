/*
 * Builds a two-by-two trunk that may lean sideways near its top, a foliage cluster over that top,
 * and short hanging log columns with their own foliage around the crown. Dirt goes under all four
 * base columns first. The trunk loop then settles the leaned top coordinates j1, l1 and k1 that
 * the crown loops reuse.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;
import java.util.Set;

public class BranchingTreeFeature extends TrunkPlacer2 {
   public static final Codec<BranchingTreeFeature> CODEC = RecordCodecBuilder.create((instance) -> {
      return baseCodec(instance).apply(instance, BranchingTreeFeature::new);
   });

   public BranchingTreeFeature(int baseHeight, int heightRandA, int heightRandB) {
      super(baseHeight, heightRandA, heightRandB);
   }

   @Override
   protected TrunkPlacerType<?> type() {
      return TrunkPlacerType.BRANCHING;
   }

   @Override
   public List<FoliagePlacer.FoliageAttachment> placeTrunk(ChunkFilterSet level, Random r, int height, BlockPos startPos, Set<BlockPos> logPositions, MutableBoundingBox box, TreeConfiguration config) {
      List<FoliagePlacer.FoliageAttachment> list = Lists.newArrayList();
      BlockPos blockpos = startPos.down();
      setDirtAt(level, blockpos);
      setDirtAt(level, blockpos.east());
      setDirtAt(level, blockpos.south());
      setDirtAt(level, blockpos.south().east());
      Direction2 direction = Direction2.Plane.HORIZONTAL.getRandomDirection(r);
      // The lean starts 0 to 3 layers below the height, so a roll of 0 means no lean. It lasts 0
      // to 2 steps, moving one block per layer in the chosen direction.
      int i = height - r.nextInt(4);
      int j = 2 - r.nextInt(3);
      int k = startPos.getX();
      int l = startPos.getY();
      int i1 = startPos.getZ();
      int j1 = k;
      int k1 = i1;
      int l1 = l + height - 1;

      for(int i2 = 0; i2 < height; ++i2) {
         if (i2 >= i && j > 0) {
            j1 += direction.getStepX();
            k1 += direction.getStepZ();
            --j;
         }

         BlockPos blockpos1 = new BlockPos(j1, l + i2, k1);
         // A layer whose first column is neither air nor log gets no logs at all, but the lean
         // still advances.
         if (TreeFeature.isAirOrLog(level, blockpos1)) {
            this.placeLog(level, r, blockpos1, logPositions, box, config);
            this.placeLog(level, r, blockpos1.east(), logPositions, box, config);
            this.placeLog(level, r, blockpos1.south(), logPositions, box, config);
            this.placeLog(level, r, blockpos1.east().south(), logPositions, box, config);
         }
      }

      list.add(new FoliagePlacer.FoliageAttachment(new BlockPos(j1, l1, k1), 0, true));

      for(int l2 = -1; l2 <= 2; ++l2) {
         for(int i3 = -1; i3 <= 2; ++i3) {
            // Only the twelve ring cells of the 4x4 square around the trunk qualify, each with a
            // one-in-three chance. A chosen cell hangs 2 to 4 logs downward, starting one block
            // below the top.
            if ((l2 < 0 || l2 > 1 || i3 < 0 || i3 > 1) && r.nextInt(3) <= 0) {
               int j3 = r.nextInt(3) + 2;

               for(int k2 = 0; k2 < j3; ++k2) {
                  // The logs are offset from the start column, while the attachment below is
                  // offset from the leaned top.
                  this.placeLog(level, r, new BlockPos(k + l2, l1 - k2 - 1, i1 + i3), logPositions, box, config);
               }

               list.add(new FoliagePlacer.FoliageAttachment(new BlockPos(j1 + l2, l1, k1 + i3), 0, false));
            }
         }
      }

      return list;
   }
}
