/*
 * Raises a stalk of pillar blocks from an empty pos and crowns it with leafy states. When a roll
 * against config.probability succeeds, it first turns dirt-like surface blocks in a disc of radius
 * 1 to 4 into replaceable6. It then stacks trunkState upward until the random height is reached or
 * a block is in the way. The four states share trunkState's properties. The static block derives
 * the other three after trunkState's initializer has run, because class initialization follows
 * text order.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class PillarFeature extends Feature<CarverConfig> {
   private static final BlockStateImpl bottomState;
   private static final BlockStateImpl middleState;
   private static final BlockStateImpl trunkState = Blocks2.pillarBlock.getDefaultState().setValue(BambooBlock.STAGE, 1).setValue(BambooBlock.LEAVES, Size.NONE).setValue(BambooBlock.AGE, 0);
   private static final BlockStateImpl topState;

   @Override
   public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, CarverConfig config) {
      int placed = 0;
      BlockPos.MutableBlockPos stalkPos = pos.toMutable();
      BlockPos.MutableBlockPos groundPos = pos.toMutable();
      if (level.isBlockEmpty(stalkPos)) {
         // The default pillar state must pass the pathfindable check at pos before anything is
         // placed.
         if (Blocks2.pillarBlock.getDefaultState().isPathfindable(level, stalkPos)) {
            // The height runs from 5 to 16.
            int height = random.nextInt(12) + 5;
            if (random.nextFloat() < config.probability) {
               int radius = random.nextInt(4) + 1;

               for(int x = pos.getX() - radius; x <= pos.getX() + radius; ++x) {
                  for(int z = pos.getZ() - radius; z <= pos.getZ() + radius; ++z) {
                     int dx = x - pos.getX();
                     int dz = z - pos.getZ();
                     if (dx * dx + dz * dz <= radius * radius) {
                        // WORLD_SURFACE minus 1 is the topmost block of each column in the disc.
                        groundPos.set(x, level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1, z);
                        if (isDirtLike(level.getBlockState(groundPos).getBlock())) {
                           level.setBlockStateDefault(groundPos, Blocks2.replaceable6.getDefaultState(), 2);
                        }
                     }
                  }
               }
            }

            for(int i = 0; i < height && level.isBlockEmpty(stalkPos); ++i) {
               level.setBlockStateDefault(stalkPos, trunkState, 2);
               stalkPos.move(Direction2.UP, 1);
            }

            // stalkPos is one above the last trunk block, so this counts the blocks placed. With 5
            // placed, topState goes just above the stalk, and middleState and bottomState replace
            // its top two blocks.
            if (stalkPos.getY() - pos.getY() >= 3) {
               level.setBlockStateDefault(stalkPos, topState, 2);
               level.setBlockStateDefault(stalkPos.move(Direction2.DOWN, 1), middleState, 2);
               level.setBlockStateDefault(stalkPos.move(Direction2.DOWN, 1), bottomState, 2);
            }
         }

         // This is counted whenever pos was empty, even if the pathfindable check failed and
         // nothing was set, so place then still returns true.
         ++placed;
      }

      return placed > 0;
   }

   public PillarFeature(Codec<CarverConfig> codec) {
      super(codec);
   }

   static {
      topState = trunkState.setValue(BambooBlock.LEAVES, Size.LARGE).setValue(BambooBlock.AGE, 1);
      middleState = trunkState.setValue(BambooBlock.LEAVES, Size.LARGE);
      bottomState = trunkState.setValue(BambooBlock.LEAVES, Size.SMALL);
   }
}
