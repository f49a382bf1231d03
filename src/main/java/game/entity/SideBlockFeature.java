/*
 * Scans every height from 64 to 255 in a column near the start, each time at a fresh x and z
 * offset of -3..3. It puts a vine on each empty cell that has something to attach to, and it
 * always returns true.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class SideBlockFeature extends Feature<NoFeatureConfig> {
   private static final Direction2[] DIRECTIONS = Direction2.values();

   @Override
   public boolean place(GeneratorLevel worldGenLevel, ChunkGenerator chunkGenerator, Random random, BlockPos blockPos, NoFeatureConfig noneFeatureConfiguration) {
      BlockPos.MutableBlockPos mutableBlockPos = blockPos.toMutable();

      for(int l = 64; l < 256; ++l) {
         mutableBlockPos.set(blockPos);
         mutableBlockPos.move(random.nextInt(4) - random.nextInt(4), 0, random.nextInt(4) - random.nextInt(4));
         mutableBlockPos.setY(l);
         if (worldGenLevel.isBlockEmpty(mutableBlockPos)) {
            Direction2[] directions = DIRECTIONS;
            int directionCount = directions.length;

            for(int index = 0; index < directionCount; ++index) {
               Direction2 direction = directions[index];
               // Takes the first direction in Direction2.values() order, other than DOWN, that
               // VineBlock.canAttachTo accepts, sets only that side's property, and stops
               // checking.
               if (direction != Direction2.DOWN && VineBlock.canAttachTo(worldGenLevel, mutableBlockPos, direction)) {
                  worldGenLevel.setBlockStateDefault(mutableBlockPos, Blocks2.vine.getDefaultState().setValue(VineBlock.getPropertyFor(direction), true), 2);
                  break;
               }
            }
         }
      }

      return true;
   }

   public SideBlockFeature(Codec<NoFeatureConfig> codec) {
      super(codec);
   }
}
