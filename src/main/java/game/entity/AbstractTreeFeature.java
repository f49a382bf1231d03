/*
 * Grows a huge-mushroom-like structure whose shape comes from a subclass. place picks a random
 * height and lets canPlace check the ground and clearance. If that passes, it calls placeTrunk and
 * then placeRoots. place creates one MutableBlockPos and hands it to all three calls, so each must
 * treat it as scratch space and not expect it to keep a value between calls.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public abstract class AbstractTreeFeature extends Feature<HugeMushroomConfig> {
   public AbstractTreeFeature(Codec<HugeMushroomConfig> codec) {
      super(codec);
   }

   /**
    * Needs y of at least 1 and height + 1 blocks of room below 256. The block beneath must be
    * dirt-like or in MUSHROOM_GROW_BLOCK. Every position in each layer's square must be air or
    * leaves.
    */
   protected boolean canPlace(WorldView world, BlockPos pos, int height, BlockPos.MutableBlockPos mutablePos, HugeMushroomConfig config) {
      int y = pos.getY();
      // Needs room for height + 1 blocks: at height 4, y = 250 passes (255 < 256) and y = 251
      // fails.
      if (y >= 1 && y + height + 1 < 256) {
         Block below = world.getBlockState(pos.down()).getBlock();
         if (!isDirtLike(below) && !below.isIn(BlockTags.MUSHROOM_GROW_BLOCK)) {
            return false;
         } else {
            for(int dy = 0; dy <= height; ++dy) {
               // Each layer dy gets its own square of side 2 * radius + 1, taken from the subclass
               // with offsets fixed at -1, -1.
               int radius = this.getHeightRadius(-1, -1, config.radius, dy);

               for(int dx = -radius; dx <= radius; ++dx) {
                  for(int dz = -radius; dz <= radius; ++dz) {
                     // The shared mutablePos is overwritten for every probe, so no position from
                     // this loop is kept.
                     BlockStateImpl state = world.getBlockState(mutablePos.setWithOffsets(pos, dx, dy, dz));
                     if (!state.isAir() && !state.matchesBlock(BlockTags.LEAVES)) {
                        return false;
                     }
                  }
               }
            }

            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, HugeMushroomConfig config) {
      int height = this.randomHeight(random);
      BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
      if (!this.canPlace(level, pos, height, mutablePos, config)) {
         return false;
      } else {
         this.placeTrunk(level, random, pos, height, mutablePos, config);
         this.placeRoots(level, random, pos, config, height, mutablePos);
         return true;
      }
   }

   protected abstract int getHeightRadius(int offsetX, int offsetZ, int radius, int dy);

   protected int randomHeight(Random random) {
      // Gives 4 to 6; one time in twelve it doubles to 8, 10 or 12.
      int height = random.nextInt(3) + 4;
      if (random.nextInt(12) == 0) {
         height *= 2;
      }

      return height;
   }

   protected abstract void placeTrunk(WorldView world, Random random, BlockPos pos, int height, BlockPos.MutableBlockPos mutablePos, HugeMushroomConfig config);

   protected void placeRoots(WorldView world, Random random, BlockPos pos, HugeMushroomConfig config, int height, BlockPos.MutableBlockPos mutablePos) {
      for(int i = 0; i < height; ++i) {
         // The position is reset to pos on each pass, so the loop covers pos up to pos + height -
         // 1.
         mutablePos.set(pos).move(Direction2.UP, i);
         // A position whose current block suffocates, such as one placeTrunk has already filled,
         // is left as it is.
         if (!world.getBlockState(mutablePos).isSuffocating(world, mutablePos)) {
            // The root state is always chosen for the base pos, not for the current height.
            this.setBlock(world, mutablePos, config.rootProvider.getState(random, pos));
         }
      }

   }
}
