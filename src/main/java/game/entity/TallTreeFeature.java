/*
 * Grows a tall trunk with branches that slope up to foliage clusters. The working height j is the
 * requested height plus two, and the trunk spans 0.618 of it. For each layer from five below the
 * top down to the ground, random branch ends are tried within the radius leafRadius gives. An end
 * is kept only if the line above it and the line from the trunk to it are both free. The trunk is
 * then placed, placeBranches draws logs to each kept end, and ends that sit high enough become
 * foliage attachments.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

public class TallTreeFeature extends TrunkPlacer2 {
   public static final Codec<TallTreeFeature> CODEC = RecordCodecBuilder.create((instance) -> {
      return baseCodec(instance).apply(instance, TallTreeFeature::new);
   });

   public TallTreeFeature(int baseHeight, int heightRandA, int heightRandB) {
      super(baseHeight, heightRandA, heightRandB);
   }

   @Override
   protected TrunkPlacerType<?> type() {
      return TrunkPlacerType.TALL;
   }

   @Override
   public List<FoliagePlacer.FoliageAttachment> placeTrunk(ChunkFilterSet level, Random r, int height, BlockPos startPos, Set<BlockPos> logPositions, MutableBoundingBox box, TreeConfiguration config) {
      int i = 5;
      int j = height + 2;
      // For example, height 12 gives j = 14 and k = floor(8.652) = 8, so the trunk reaches 8
      // blocks above the start.
      int k = MathHelper.floor((double)j * 0.618D);
      if (!config.skipDirt) {
         setDirtAt(level, startPos.down());
      }

      double d0 = 1.0D;
      int l = Math.min(1, MathHelper.floor(1.382D + Math.pow(d0 * (double)j / 13.0D, 2.0D)));
      int i1 = startPos.getY() + k;
      int j1 = j - 5;
      List<TallTreeFeature.BranchTip> list = Lists.newArrayList();
      // The first tip sits on the trunk axis j-5 up (9 for j = 14), with its base at the trunk
      // top, so placeBranches extends the trunk upward to reach it.
      list.add(new TallTreeFeature.BranchTip(startPos.up(j1), i1));

      while(j1 >= 0) {
         float f = this.leafRadius(j, j1);
         if (!(f < 0.0F)) {
            for(int k1 = 0; k1 < l; ++k1) {
               double d1 = 1.0D;
               // The distance from the axis is the layer radius times 0.328 to 1.328. The 0.5
               // added to both offsets centres them in the block.
               double d2 = 1.0D * (double)f * ((double)r.nextFloat() + 0.328D);
               double d3 = (double)(r.nextFloat() * 2.0F) * Math.PI;
               double d4 = d2 * Math.sin(d3) + 0.5D;
               double d5 = d2 * Math.cos(d3) + 0.5D;
               BlockPos blockpos = startPos.add(d4, (double)(j1 - 1), d5);
               BlockPos blockpos1 = blockpos.up(5);
               if (this.tryPlaceLine(level, r, blockpos, blockpos1, false, logPositions, box, config)) {
                  int l1 = startPos.getX() - blockpos.getX();
                  int i2 = startPos.getZ() - blockpos.getZ();
                  // The branch base sits 0.381 blocks lower for each block of horizontal distance
                  // from the axis, capped at the trunk top i1.
                  double d6 = (double)blockpos.getY() - Math.sqrt((double)(l1 * l1 + i2 * i2)) * 0.381D;
                  int j2 = d6 > (double)i1 ? i1 : (int)d6;
                  BlockPos blockpos2 = new BlockPos(startPos.getX(), j2, startPos.getZ());
                  if (this.tryPlaceLine(level, r, blockpos2, blockpos, false, logPositions, box, config)) {
                     list.add(new TallTreeFeature.BranchTip(blockpos, blockpos2.getY()));
                  }
               }
            }
         }

         --j1;
      }

      // The free-space checks above saw none of this tree's logs, because the trunk and all
      // branches are placed only from here on.
      this.tryPlaceLine(level, r, startPos, startPos.up(k), true, logPositions, box, config);
      this.placeBranches(level, r, j, startPos, list, logPositions, box, config);
      List<FoliagePlacer.FoliageAttachment> list1 = Lists.newArrayList();

      // Tips whose base is below 0.2 of the working height get neither branch logs nor foliage.
      for(TallTreeFeature.BranchTip branchTip : list) {
         if (this.isHighEnough(j, branchTip.getHeight() - startPos.getY())) {
            list1.add(branchTip.tip);
         }
      }

      return list1;
   }

   /**
    * Returns -1 for layers under 0.3 of the height, and the caller skips those. Otherwise the
    * result is half the circle chord at that layer. For height 14 and layer 9: half-height 7,
    * distance -2, chord sqrt(45) ≈ 6.71, result ≈ 3.35. A layer 7 or more from the middle gives 0.
    */
   private float leafRadius(int height, int layer) {
      float f = (float)height;
      if ((float)layer < f * 0.3F) {
         return -1.0F;
      } else {
         float f1 = f / 2.0F;
         float f2 = f1 - (float)layer;
         float f3 = MathHelper.sqrt(f1 * f1 - f2 * f2);
         if (f2 == 0.0F) {
            f3 = f1;
         } else if (Math.abs(f2) >= f1) {
            return 0.0F;
         }

         return f3 * 0.5F;
      }
   }

   // Walks from start to end; places logs when place is true, otherwise only checks that the space is free.
   private boolean tryPlaceLine(ChunkFilterSet level, Random r, BlockPos start, BlockPos end, boolean place, Set<BlockPos> logPositions, MutableBoundingBox box, TreeConfiguration config) {
      // When only checking, equal ends count as free.
      if (!place && Objects.equals(start, end)) {
         return true;
      } else {
         // Samples are spread over the largest axis difference. For example, offset (4,2,0) gives
         // five samples stepping by (1, 0.5, 0).
         BlockPos blockpos = end.add(-start.getX(), -start.getY(), -start.getZ());
         int i = this.maxDistance(blockpos);
         float f = (float)blockpos.getX() / (float)i;
         float f1 = (float)blockpos.getY() / (float)i;
         float f2 = (float)blockpos.getZ() / (float)i;

         for(int j = 0; j <= i; ++j) {
            BlockPos blockpos1 = start.add(0.5F + (float)j * f, 0.5F + (float)j * f1, 0.5F + (float)j * f2);
            if (place) {
               // Placed logs skip placeLog. The state comes from the trunk provider with an axis
               // from getBranchDirection, and this method records each position itself.
               this.setBlock(level, blockpos1, config.trunkProvider.getState(r, blockpos1).withProperty(AxisRotation.AXIS_PROPERTY, this.getBranchDirection(start, blockpos1)), box);
               logPositions.add(blockpos1.toImmutable());
            } else if (!TreeFeature.isFreeSpace(level, blockpos1)) {
               return false;
            }
         }

         return true;
      }
   }

   private int maxDistance(BlockPos offset) {
      int i = MathHelper.abs(offset.getX());
      int j = MathHelper.abs(offset.getY());
      int k = MathHelper.abs(offset.getZ());
      return Math.max(i, Math.max(j, k));
   }

   /**
    * A purely vertical offset gives Y. Otherwise the larger horizontal difference picks X or Z,
    * and ties go to X.
    */
   private Direction2.Axis getBranchDirection(BlockPos start, BlockPos pos) {
      Direction2.Axis axis = Direction2.Axis.Y;
      int i = Math.abs(pos.getX() - start.getX());
      int j = Math.abs(pos.getZ() - start.getZ());
      int k = Math.max(i, j);
      if (k > 0) {
         if (i == k) {
            axis = Direction2.Axis.X;
         } else {
            axis = Direction2.Axis.Z;
         }
      }

      return axis;
   }

   /**
    * y is relative to the start. For example, working height 14 needs y of at least 2.8, so 3 or
    * more.
    */
   private boolean isHighEnough(int height, int y) {
      return (double)y >= (double)height * 0.2D;
   }

   private void placeBranches(ChunkFilterSet level, Random r, int height, BlockPos startPos, List<TallTreeFeature.BranchTip> branchTips, Set<BlockPos> logPositions, MutableBoundingBox box, TreeConfiguration config) {
      for(TallTreeFeature.BranchTip branchTip : branchTips) {
         int i = branchTip.getHeight();
         BlockPos blockpos = new BlockPos(startPos.getX(), i, startPos.getZ());
         // Skips a tip that lies on the trunk axis at its own base height, where the line would
         // have zero length.
         if (!blockpos.equals(branchTip.tip.getPos()) && this.isHighEnough(height, i - startPos.getY())) {
            this.tryPlaceLine(level, r, blockpos, branchTip.tip.getPos(), true, logPositions, box, config);
         }
      }

   }

   /**
    * Pairs a foliage attachment at a branch end with the absolute y of the trunk point the branch
    * starts from.
    */
   static class BranchTip {
      private final int height;
      final FoliagePlacer.FoliageAttachment tip;

      public BranchTip(BlockPos pos, int height) {
         this.tip = new FoliagePlacer.FoliageAttachment(pos, 0, false);
         this.height = height;
      }

      public int getHeight() {
         return this.height;
      }
   }
}
