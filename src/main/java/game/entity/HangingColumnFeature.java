/*
 * Grows clusters of hanging growth under netherrack or hangingBase. place checks the start cell
 * and its ceiling, then placeAnchor spreads hangingBase blocks around it, and
 * placeHangingDecorations hangs weepingVines columns below. The anchor pass must run first:
 * decorations only start under netherrack or hangingBase, so they can hang from blocks the anchor
 * pass has just placed.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class HangingColumnFeature extends Feature<NoFeatureConfig> {
   private static final Direction2[] DIRECTIONS = Direction2.values();

   public HangingColumnFeature(Codec<NoFeatureConfig> codec) {
      super(codec);
   }

   /**
    * Walks down for k from 0 through yIncrease, so it covers up to yIncrease plus one cells,
    * skipping occupied ones. Each empty cell gets weepingVinesPlant until the last step, or until
    * a cell whose lower neighbour is occupied; that cell gets weepingVines with a random AGE from
    * minAge to maxAge, and the walk stops. With yIncrease 2 in open air this gives plant, plant,
    * tip.
    */
   public static void placeDownColumn(WorldView levelAccessor, Random random, BlockPos.MutableBlockPos mutableBlockPos, int yIncrease, int minAge, int maxAge) {
      for(int k = 0; k <= yIncrease; ++k) {
         if (levelAccessor.isBlockEmpty(mutableBlockPos)) {
            if (k == yIncrease || !levelAccessor.isBlockEmpty(mutableBlockPos.down())) {
               BlockStateImpl blockState = Blocks2.weepingVines.getDefaultState().setValue(GrowingPlantBlock.AGE, MathHelper.nextInt(random, minAge, maxAge));
               levelAccessor.setBlockStateDefault(mutableBlockPos, blockState, 2);
               return;
            }

            levelAccessor.setBlockStateDefault(mutableBlockPos, Blocks2.weepingVinesPlant.getDefaultState(), 2);
         }

         mutableBlockPos.move(Direction2.DOWN);
      }

   }

   private void placeHangingDecorations(WorldView levelAccessor, Random random, BlockPos blockPos) {
      BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();

      // 100 attempts at offsets of -7..7 on x and z and -6..1 on y, weighted toward cells below
      // the start.
      for(int l = 0; l < 100; ++l) {
         mutableBlockPos.setWithOffset(blockPos, random.nextInt(8) - random.nextInt(8), random.nextInt(2) - random.nextInt(7), random.nextInt(8) - random.nextInt(8));
         if (levelAccessor.isBlockEmpty(mutableBlockPos)) {
            BlockStateImpl blockState = levelAccessor.getBlockState(mutableBlockPos.up());
            if (blockState.isSameBlock(Blocks2.netherrack) || blockState.isSameBlock(Blocks2.hangingBase)) {
               // Length rolls: the one-in-six roll doubles it, then the one-in-five roll forces 1,
               // overriding any doubling.
               int n = MathHelper.nextInt(random, 1, 8);
               if (random.nextInt(6) == 0) {
                  n *= 2;
               }

               if (random.nextInt(5) == 0) {
                  n = 1;
               }

               int o = 17;
               int p = 25;
               placeDownColumn(levelAccessor, random, mutableBlockPos, n, 17, 25);
            }
         }
      }

   }

   @Override
   public boolean place(GeneratorLevel worldGenLevel, ChunkGenerator chunkGenerator, Random random, BlockPos blockPos, NoFeatureConfig noneFeatureConfiguration) {
      // Fails without writing unless the start cell is empty and the block above it is netherrack
      // or hangingBase; otherwise it always returns true.
      if (!worldGenLevel.isBlockEmpty(blockPos)) {
         return false;
      } else {
         BlockStateImpl blockState = worldGenLevel.getBlockState(blockPos.up());
         if (!blockState.isSameBlock(Blocks2.netherrack) && !blockState.isSameBlock(Blocks2.hangingBase)) {
            return false;
         } else {
            this.placeAnchor(worldGenLevel, random, blockPos);
            this.placeHangingDecorations(worldGenLevel, random, blockPos);
            return true;
         }
      }
   }

   /**
    * Places hangingBase at the start, then makes 200 attempts at offsets of -5..5 on x and z and
    * -4..1 on y. Each accepted cell is written at once, so later attempts count it as a neighbour
    * and the growth can extend from earlier placements. A cell touching two or more such blocks is
    * refused, and the neighbour count stops as soon as it passes one.
    */
   private void placeAnchor(WorldView levelAccessor, Random random, BlockPos blockPos) {
      levelAccessor.setBlockStateDefault(blockPos, Blocks2.hangingBase.getDefaultState(), 2);
      BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();
      BlockPos.MutableBlockPos mutableBlockPos2 = new BlockPos.MutableBlockPos();

      for(int l = 0; l < 200; ++l) {
         mutableBlockPos.setWithOffset(blockPos, random.nextInt(6) - random.nextInt(6), random.nextInt(2) - random.nextInt(5), random.nextInt(6) - random.nextInt(6));
         if (levelAccessor.isBlockEmpty(mutableBlockPos)) {
            int m = 0;
            Direction2[] directions = DIRECTIONS;
            int directionCount = directions.length;

            // place only where exactly one neighbour is already solid
            for(int index = 0; index < directionCount; ++index) {
               Direction2 direction = directions[index];
               BlockStateImpl blockState = levelAccessor.getBlockState(mutableBlockPos2.setWithOffset(mutableBlockPos, direction));
               if (blockState.isSameBlock(Blocks2.netherrack) || blockState.isSameBlock(Blocks2.hangingBase)) {
                  ++m;
               }

               if (m > 1) {
                  break;
               }
            }

            if (m == 1) {
               levelAccessor.setBlockStateDefault(mutableBlockPos, Blocks2.hangingBase.getDefaultState(), 2);
            }
         }
      }

   }
}
