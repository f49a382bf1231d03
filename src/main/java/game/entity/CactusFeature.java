/*
 * Scatters cactus columns around a start point during world generation. place hands fixed spreads
 * to placeIfClear, which rejects a blocked start and otherwise runs scatter. Each scatter attempt
 * drops a cursor onto a surface with findSurface, checks it with isBlocked, rolls a height and
 * builds upward with placeColumn. One MutableBlockPos is reset from the start position on every
 * attempt, and both findSurface and placeColumn move it.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class CactusFeature extends Feature<NoFeatureConfig> {
   /**
    * Steps the cursor down one block at a time while the block there reports isRandomlyTicking,
    * then moves back up one, so it ends just above the first non-ticking block below. It returns
    * false, with the cursor already moved, once it leaves the build height.
    */
   private static boolean findSurface(WorldView levelAccessor, BlockPos.MutableBlockPos mutableBlockPos) {
      do {
         mutableBlockPos.move(0, -1, 0);
         if (WorldBase.isOutsideBuildHeight(mutableBlockPos)) {
            return false;
         }
      } while(levelAccessor.getBlockState(mutableBlockPos).isRandomlyTicking());

      mutableBlockPos.move(0, 1, 0);
      return true;
   }

   /**
    * Returns false without writing when the start cell fails isBlocked; otherwise returns true
    * whether or not scatter placed any column.
    */
   public static boolean placeIfClear(WorldView levelAccessor, Random random, BlockPos blockPos, int xzSpread, int ySpread, int maxHeight) {
      if (isBlocked(levelAccessor, blockPos)) {
         return false;
      }

      scatter(levelAccessor, random, blockPos, xzSpread, ySpread, maxHeight);

      return true;
   }

   public CactusFeature(Codec<NoFeatureConfig> codec) {
      super(codec);
   }

   private static void scatter(WorldView levelAccessor, Random random, BlockPos blockPos, int xzSpread, int ySpread, int maxHeight) {
      BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();

      // Makes xzSpread squared attempts (64 for the spreads place passes), each from a fresh
      // random offset of the start.
      for(int l = 0; l < xzSpread * xzSpread; ++l) {
         mutableBlockPos.set(blockPos).move(MathHelper.nextInt(random, -xzSpread, xzSpread), MathHelper.nextInt(random, -ySpread, ySpread), MathHelper.nextInt(random, -xzSpread, xzSpread));
         if (findSurface(levelAccessor, mutableBlockPos) && !isBlocked(levelAccessor, mutableBlockPos)) {
            // Height rolls: a roll of 5 becomes 10 on the one-in-six doubling, and the one-in-five
            // reset to 1 runs afterwards, so it overrides any doubling.
            int n = MathHelper.nextInt(random, 1, maxHeight);
            if (random.nextInt(6) == 0) {
               n *= 2;
            }

            if (random.nextInt(5) == 0) {
               n = 1;
            }

            int o = 17;
            int p = 25;
            placeColumn(levelAccessor, random, mutableBlockPos, n, 17, 25);
         }
      }

   }

   /**
    * A cell counts as blocked when it is not empty, or when the block beneath it is none of
    * netherrack, sugarCane or deadBush.
    */
   private static boolean isBlocked(WorldView levelAccessor, BlockPos blockPos) {
      if (!levelAccessor.isBlockEmpty(blockPos)) {
         return true;
      } else {
         BlockStateImpl blockState = levelAccessor.getBlockState(blockPos.down());
         return !blockState.isSameBlock(Blocks2.netherrack) && !blockState.isSameBlock(Blocks2.sugarCane) && !blockState.isSameBlock(Blocks2.deadBush);
      }
   }

   @Override
   public boolean place(GeneratorLevel worldGenLevel, ChunkGenerator chunkGenerator, Random random, BlockPos blockPos, NoFeatureConfig noneFeatureConfiguration) {
      return placeIfClear(worldGenLevel, random, blockPos, 8, 4, 8);
   }

   /**
    * Walks up yIncrease cells and skips occupied cells without stopping. Each empty cell gets
    * cactusPlant until the last step, or until a cell whose upper neighbour is occupied; that cell
    * gets a cactus with a random AGE from minAge to maxAge, and the column ends. With yIncrease 3
    * in open air this gives plant, plant, cactus. A yIncrease of 0 or less places nothing, and the
    * caller's cursor is left moved.
    */
   public static void placeColumn(WorldView levelAccessor, Random random, BlockPos.MutableBlockPos mutableBlockPos, int yIncrease, int minAge, int maxAge) {
      for(int k = 1; k <= yIncrease; ++k) {
         if (levelAccessor.isBlockEmpty(mutableBlockPos)) {
            if (k == yIncrease || !levelAccessor.isBlockEmpty(mutableBlockPos.up())) {
               BlockStateImpl blockState = Blocks2.cactus.getDefaultState().setValue(GrowingPlantBlock.AGE, MathHelper.nextInt(random, minAge, maxAge));
               levelAccessor.setBlockStateDefault(mutableBlockPos, blockState, 2);
               return;
            }

            levelAccessor.setBlockStateDefault(mutableBlockPos, Blocks2.cactusPlant.getDefaultState(), 2);
         }

         mutableBlockPos.move(Direction2.UP);
      }

   }
}
