/*
 * Grows a tree from a TreeConfiguration. place gathers trunk, foliage and decorator positions into
 * three sets and grows a bounding box, while doPlace checks the site and has the trunk and foliage
 * placers build. Each configured decorator then runs. After that, decorateTree rewrites DISTANCE
 * on blocks around the trunk and records the changed cells in a voxel shape, which drives the
 * final neighbour shape update. The static predicates decide which cells count as free space and
 * which ground a trunk may stand on.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.mojang.serialization.Codec;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.OptionalInt;
import java.util.Random;
import java.util.Set;

public class TreeFeature extends Feature<TreeConfiguration> { 
   /**
    * Writes with flag value 19; setBlock is routed here, so writes made through it use the same
    * value.
    */
   public static void setBlockStateWithoutUpdatingNeighbors(BlockSetter blockSetter, BlockPos blockPos, BlockStateImpl blockState) {
      blockSetter.setBlockStateDefault(blockPos, blockState, 19);
   }

   /**
    * Checks a square of cells at each level from the base up to n plus 1, with a half-width from
    * minimumSize.getSize. At the first level holding a cell that is not free, or a vine when
    * ignoreVines is off, it returns that level minus 2; otherwise it returns n. For n 5 and an
    * obstruction at level 4 the result is 2; an obstruction at level 0 gives -2.
    */
   private int getFreeTreeHeight(ChunkFilter levelSimulatedReader, int n, BlockPos blockPos, TreeConfiguration treeConfiguration) {
      BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();

      for(int k = 0; k <= n + 1; ++k) {
         int l = treeConfiguration.minimumSize.getSize(n, k);

         for(int m = -l; m <= l; ++m) {
            for(int n2 = -l; n2 <= l; ++n2) {
               mutableBlockPos.setWithOffset(blockPos, m, k, n2);
               if (!this.isFreeSpace(levelSimulatedReader, mutableBlockPos) || !treeConfiguration.ignoreVines && this.isVine(levelSimulatedReader, mutableBlockPos)) {
                  return k - 2;
               }
            }
         }
      }

      return n;
   }

   @Override
   protected void setBlock(BlockSetter blockSetter, BlockPos blockPos, BlockStateImpl blockState) {
      this.setBlockStateWithoutUpdatingNeighbors(blockSetter, blockPos, blockState);
   }

   @Override
   public final boolean place(GeneratorLevel worldGenLevel, ChunkGenerator chunkGenerator, Random random, BlockPos blockPos, TreeConfiguration treeConfiguration) {
      Set<BlockPos> set = Sets.newHashSet();
      Set<BlockPos> set2 = Sets.newHashSet();
      Set<BlockPos> set3 = Sets.newHashSet();
      MutableBoundingBox boundingBox = MutableBoundingBox.emptyMin();
      boolean bl = this.doPlace(worldGenLevel, random, blockPos, set, set2, boundingBox, treeConfiguration);
      // Fails when the bounding box never grew, when doPlace refused the site, or when no trunk
      // position was recorded; in each of these cases no decorator runs.
      if (boundingBox.minX > boundingBox.maxX || !bl || set.isEmpty()) {
         return false;
      } else {
         if (!treeConfiguration.decorators.isEmpty()) {
            // Decorators receive copies of the trunk and foliage positions sorted by ascending y,
            // plus the shared decorator set, which they can add to.
            List<BlockPos> list = Lists.newArrayList(set);
            List<BlockPos> list2 = Lists.newArrayList(set2);
            list.sort(Comparator.comparingInt(Position::getY));
            list2.sort(Comparator.comparingInt(Position::getY));
            treeConfiguration.decorators.forEach((treeDecorator2) -> {
               treeDecorator2.place(worldGenLevel, random, list, list2, set3, boundingBox);
            });
         }

         // The shape returned by decorateTree, placed at the box's minimum corner, feeds the
         // neighbour shape update with flag 3.
         DiscreteVoxelShape discreteVoxelShape = this.decorateTree(worldGenLevel, boundingBox, set, set3);
         StructureTemplate.updateNeighbourShapes(worldGenLevel, 3, discreteVoxelShape, boundingBox.minX, boundingBox.minY, boundingBox.minZ);
         return true;
      }
   }

   /**
    * Builds a voxel shape sized to the box, in coordinates relative to its minimum corner, and
    * marks the second set's positions (the decorator set in place) and each trunk position inside
    * the box. Trunk neighbours that carry DISTANCE are set to 1 and form the first of six layers.
    * Each later pass visits the previous layer's neighbours and sets DISTANCE to the pass number
    * plus 1 only where the current value is higher, so a block two steps away holding 7 becomes 2.
    * Cells outside the box are still rewritten but not marked.
    */
   private DiscreteVoxelShape decorateTree(WorldView levelAccessor, MutableBoundingBox boundingBox, Set<BlockPos> set, Set<BlockPos> set2) {
      List<Set<BlockPos>> list = Lists.newArrayList();
      DiscreteVoxelShape discreteVoxelShape = new BitSetVoxelSet(boundingBox.getXSize(), boundingBox.getYSize(), boundingBox.getZSize());
      int i = 6;

      for(int j = 0; j < 6; ++j) {
         list.add(Sets.newHashSet());
      }

      BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();
      Iterator iterator = Lists.newArrayList(set2).iterator();

      BlockPos blockPos;
      while(iterator.hasNext()) {
         blockPos = (BlockPos)iterator.next();
         if (boundingBox.contains(blockPos)) {
            discreteVoxelShape.setFilled(blockPos.getX() - boundingBox.minX, blockPos.getY() - boundingBox.minY, blockPos.getZ() - boundingBox.minZ, true, true);
         }
      }

      iterator = Lists.newArrayList(set).iterator();

      while(iterator.hasNext()) {
         blockPos = (BlockPos)iterator.next();
         if (boundingBox.contains(blockPos)) {
            discreteVoxelShape.setFilled(blockPos.getX() - boundingBox.minX, blockPos.getY() - boundingBox.minY, blockPos.getZ() - boundingBox.minZ, true, true);
         }

         Direction2[] directions = Direction2.values();
         int directionCount = directions.length;

         for(int index = 0; index < directionCount; ++index) {
            Direction2 direction = directions[index];
            mutableBlockPos.setWithOffset(blockPos, direction);
            if (!set.contains(mutableBlockPos)) {
               BlockStateImpl blockState = levelAccessor.getBlockState(mutableBlockPos);
               if (blockState.hasProperty(BlockProperties.DISTANCE)) {
                  list.get(0).add(mutableBlockPos.toImmutable());
                  this.setBlockStateWithoutUpdatingNeighbors(levelAccessor, mutableBlockPos, blockState.setValue(BlockProperties.DISTANCE, 1));
                  if (boundingBox.contains(mutableBlockPos)) {
                     discreteVoxelShape.setFilled(mutableBlockPos.getX() - boundingBox.minX, mutableBlockPos.getY() - boundingBox.minY, mutableBlockPos.getZ() - boundingBox.minZ, true, true);
                  }
               }
            }
         }
      }

      // spread the distance value outward, one layer per step
      for(int distance = 1; distance < 6; ++distance) {
         Set<BlockPos> previousLayer = list.get(distance - 1);
         Set<BlockPos> set3 = list.get(distance);
         Iterator layerIterator = previousLayer.iterator();

         while(layerIterator.hasNext()) {
            BlockPos blockPos2 = (BlockPos)layerIterator.next();
            if (boundingBox.contains(blockPos2)) {
               discreteVoxelShape.setFilled(blockPos2.getX() - boundingBox.minX, blockPos2.getY() - boundingBox.minY, blockPos2.getZ() - boundingBox.minZ, true, true);
            }

            Direction2[] directions = Direction2.values();
            int directionCount = directions.length;

            for(int index = 0; index < directionCount; ++index) {
               Direction2 direction2 = directions[index];
               mutableBlockPos.setWithOffset(blockPos2, direction2);
               // Cells already in the previous or current layer are skipped, so no cell is handled
               // twice in one pass.
               if (!previousLayer.contains(mutableBlockPos) && !set3.contains(mutableBlockPos)) {
                  BlockStateImpl blockState3 = levelAccessor.getBlockState(mutableBlockPos);
                  if (blockState3.hasProperty(BlockProperties.DISTANCE)) {
                     int k = blockState3.getValue(BlockProperties.DISTANCE);
                     // Only a strict decrease is written, so a cell set in an earlier layer keeps
                     // its lower value.
                     if (k > distance + 1) {
                        BlockStateImpl blockState4 = blockState3.setValue(BlockProperties.DISTANCE, distance + 1);
                        this.setBlockStateWithoutUpdatingNeighbors(levelAccessor, mutableBlockPos, blockState4);
                        if (boundingBox.contains(mutableBlockPos)) {
                           discreteVoxelShape.setFilled(mutableBlockPos.getX() - boundingBox.minX, mutableBlockPos.getY() - boundingBox.minY, mutableBlockPos.getZ() - boundingBox.minZ, true, true);
                        }

                        set3.add(mutableBlockPos.toImmutable());
                     }
                  }
               }
            }
         }
      }

      return discreteVoxelShape;
   }

   /**
    * Rolls trunk height i, foliage height j, and a foliage offset based on i minus j. Unless
    * ignoreHeightmap is set, it rejects sites where surface minus ocean floor exceeds
    * maxWaterDepth (surface 64 over floor 60 fails for a limit of 3), and moves the base to the
    * configured heightmap's y. The base must be at y 1 or higher with base plus i plus 1 at most
    * 256, so base 250 allows i up to 5, and it must rest on valid ground.
    */
   private boolean doPlace(GeneratorLevel worldGenLevel, Random random, BlockPos blockPos, Set<BlockPos> set, Set<BlockPos> set2, MutableBoundingBox boundingBox, TreeConfiguration treeConfiguration) {
      int i = treeConfiguration.trunkPlacer.getTreeHeight(random);
      int j = treeConfiguration.foliagePlacer.getFoliageHeight(random, i, treeConfiguration);
      int k = i - j;
      int l = treeConfiguration.foliagePlacer.getFoliageOffset(random, k);
      int n = 0;
      BlockPos blockPos3;
      if (!treeConfiguration.ignoreHeightmap) {
         int m = worldGenLevel.getHeightmapPos(Heightmap.Types.OCEAN_FLOOR, blockPos).getY();
         n = worldGenLevel.getHeightmapPos(Heightmap.Types.WORLD_SURFACE, blockPos).getY();
         if (n - m > treeConfiguration.maxWaterDepth) {
            return false;
         }

         int o;
         if (treeConfiguration.heightmap == Heightmap.Types.OCEAN_FLOOR) {
            o = m;
         } else if (treeConfiguration.heightmap == Heightmap.Types.WORLD_SURFACE) {
            o = n;
         } else {
            o = worldGenLevel.getHeightmapPos(treeConfiguration.heightmap, blockPos).getY();
         }

         blockPos3 = new BlockPos(blockPos.getX(), o, blockPos.getZ());
      } else {
         blockPos3 = blockPos;
      }

      if (blockPos3.getY() < 1 || blockPos3.getY() + i + 1 > 256) {
         return false;
      } else if (!isValidGround(worldGenLevel, blockPos3.down())) {
         return false;
      } else {
         OptionalInt optionalInt = treeConfiguration.minimumSize.getMinClippedHeight();
         // A shortened tree is also accepted when the free height reaches the configured minimum
         // clipped height; trunk and foliage are then built to p rather than to the rolled height.
         int p = this.getFreeTreeHeight(worldGenLevel, i, blockPos3, treeConfiguration);
         if (p >= i || optionalInt.isPresent() && p >= optionalInt.getAsInt()) {
            List<FoliagePlacer.FoliageAttachment> list = treeConfiguration.trunkPlacer.placeTrunk(worldGenLevel, random, p, blockPos3, set, boundingBox, treeConfiguration);
            list.forEach((treeNode) -> {
               treeConfiguration.foliagePlacer.createFoliage(worldGenLevel, random, treeConfiguration, p, treeNode, j, l, set2, boundingBox);
            });
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * True when the cell holds air or leaves (per isAirOrLog), air, or water.
    */
   public static boolean isReplaceableOrLeaves(ChunkFilter levelSimulatedReader, BlockPos blockPos) {
      return isAirOrLog(levelSimulatedReader, blockPos) || isAir(levelSimulatedReader, blockPos) || isWater(levelSimulatedReader, blockPos);
   }

   public TreeFeature(Codec<TreeConfiguration> codec) {
      super(codec);
   }

   /**
    * The block under the trunk must pass isDirtLike or be farmland.
    */
   private static boolean isValidGround(ChunkFilter levelSimulatedReader, BlockPos blockPos) {
      return levelSimulatedReader.testBlocks(blockPos, (blockState) -> {
         Block block = blockState.getBlock();
         return isDirtLike(block) || block == Blocks2.farmland;
      });
   }

   /**
    * Adds the LOGS tag to the checks of isReplaceableOrLeaves, so cells already holding logs also
    * count as free.
    */
   public static boolean isFreeSpace(ChunkFilter levelSimulatedReader, BlockPos blockPos) {
      return isReplaceableOrLeaves(levelSimulatedReader, blockPos) || levelSimulatedReader.testBlocks(blockPos, (blockState) -> {
         return blockState.matchesBlock(BlockTags.LOGS);
      });
   }

   private static boolean isWater(ChunkFilter levelSimulatedReader, BlockPos blockPos) {
      return levelSimulatedReader.testBlocks(blockPos, (blockState) -> {
         return blockState.isSameBlock(Blocks2.water);
      });
   }

   private static boolean isVine(ChunkFilter levelSimulatedReader, BlockPos blockPos) {
      return levelSimulatedReader.testBlocks(blockPos, (blockState) -> {
         return blockState.isSameBlock(Blocks2.vine);
      });
   }

   /**
    * True for the AIR key or a state in the LEAVES tag.
    */
   public static boolean isAirOrLog(ChunkFilter levelSimulatedReader, BlockPos blockPos) {
      return levelSimulatedReader.testBlocks(blockPos, (blockState) -> {
         return blockState.getKey() == BlockStateFlags.AIR || blockState.matchesBlock(BlockTags.LEAVES);
      });
   }

   private static boolean isAir(ChunkFilter levelSimulatedReader,BlockPos blockPos) {
      return levelSimulatedReader.testBlocks(blockPos,(blockState) -> {
         return blockState.getKey() == BlockStateFlags.AIR;
      });
   }

}
