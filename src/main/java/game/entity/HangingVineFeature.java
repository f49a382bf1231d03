/*
 * Hangs a vine column from the underside of a block and scatters vines on the ground below it.
 * place walks down from pos while the block is empty, setting a vine and trying each of the four
 * neighbours through tryPlaceVine. A side stops for good after its first failed roll. At the
 * bottom it adds side vines with even odds, then drops vines across a 7x7 area onto the non-empty
 * ground beneath.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class HangingVineFeature extends Feature<NoFeatureConfig> {
   public HangingVineFeature(Codec<NoFeatureConfig> codec) {
      super(codec);
   }

   private boolean tryPlaceVine(WorldView world, Random random, BlockPos pos) {
      // Places with a 9 in 10 chance and reports whether it did.
      if (random.nextInt(10) != 0) {
         world.setBlockStateDefault(pos, Blocks2.vine.getDefaultState(), 2);
         return true;
      } else {
         return false;
      }
   }

   private void maybePlaceVine(WorldView world, Random random, BlockPos pos) {
      if (random.nextBoolean()) {
         world.setBlockStateDefault(pos, Blocks2.vine.getDefaultState(), 2);
      }

   }

   @Override
   public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, NoFeatureConfig config) {
      // Needs an empty pos under a non-empty block; otherwise nothing is placed and the result is
      // false.
      if (level.isBlockEmpty(pos) && !level.isBlockEmpty(pos.up())) {
         BlockPos.MutableBlockPos column = pos.toMutable();
         BlockPos.MutableBlockPos sidePos = pos.toMutable();
         boolean north = true;
         boolean south = true;
         boolean west = true;
         boolean east = true;

         while(level.isBlockEmpty(column)) {
            // Leaving the build height ends the call with true, and the vines already set stay.
            if (WorldBase.isOutsideBuildHeight(column)) {
               return true;
            }

            level.setBlockStateDefault(column, Blocks2.vine.getDefaultState(), 2);
            // Each side keeps growing only while every earlier attempt on it succeeded.
            north = north && this.tryPlaceVine(level, random, sidePos.setWithOffset(column, Direction2.NORTH));
            south = south && this.tryPlaceVine(level, random, sidePos.setWithOffset(column, Direction2.SOUTH));
            west = west && this.tryPlaceVine(level, random, sidePos.setWithOffset(column, Direction2.WEST));
            east = east && this.tryPlaceVine(level, random, sidePos.setWithOffset(column, Direction2.EAST));
            column.move(Direction2.DOWN);
         }

         // The loop stops on the first non-empty block. Moving up reaches the lowest vine for the
         // side rolls, and moving down returns to that ground block.
         column.move(Direction2.UP);
         this.maybePlaceVine(level, random, sidePos.setWithOffset(column, Direction2.NORTH));
         this.maybePlaceVine(level, random, sidePos.setWithOffset(column, Direction2.SOUTH));
         this.maybePlaceVine(level, random, sidePos.setWithOffset(column, Direction2.WEST));
         this.maybePlaceVine(level, random, sidePos.setWithOffset(column, Direction2.EAST));
         column.move(Direction2.DOWN);
         BlockPos.MutableBlockPos spreadPos = new BlockPos.MutableBlockPos();

         for(int dx = -3; dx < 4; ++dx) {
            for(int dz = -3; dz < 4; ++dz) {
               // The chance is (10 - |dx|·|dz|) in 10. The centre row and column always pass, (1,
               // 1) passes 90%, (2, 2) 60%, (2, 3) 40% and (3, 3) 10%.
               int falloff = MathHelper.abs(dx) * MathHelper.abs(dz);
               if (random.nextInt(10) < 10 - falloff) {
                  spreadPos.set(column.add(dx, 0, dz));
                  // Drops through at most 3 empty blocks below the ground level of the column.
                  int steps = 3;

                  while(level.isBlockEmpty(sidePos.setWithOffset(spreadPos, Direction2.DOWN))) {
                     spreadPos.move(Direction2.DOWN);
                     --steps;
                     if (steps <= 0) {
                        break;
                     }
                  }

                  // Sets a vine only if it now rests on a non-empty block, so a spot over a deeper
                  // gap gets nothing.
                  if (!level.isBlockEmpty(sidePos.setWithOffset(spreadPos, Direction2.DOWN))) {
                     level.setBlockStateDefault(spreadPos, Blocks2.vine.getDefaultState(), 2);
                  }
               }
            }
         }

         return true;
      } else {
         return false;
      }
   }
}
