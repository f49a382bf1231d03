/*
 * Replaces target blocks inside an upright cylinder centred on pos with config.state. The radius
 * is sampled once per call, and the cylinder spans halfHeight blocks above and below pos.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class DiskFeature extends Feature<DiskConfig2> {
   public DiskFeature(Codec<DiskConfig2> codec) {
      super(codec);
   }

   @Override
   public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, DiskConfig2 config) {
      boolean placed = false;
      int radius = config.radius.sample(random);

      for(int x = pos.getX() - radius; x <= pos.getX() + radius; ++x) {
         for(int z = pos.getZ() - radius; z <= pos.getZ() + radius; ++z) {
            int dx = x - pos.getX();
            int dz = z - pos.getZ();
            // Circle test on offsets: with radius 2, (1, 1) gives 2 ≤ 4 and is kept, while (2, 1)
            // gives 5 and is skipped.
            if (dx * dx + dz * dz <= radius * radius) {
               for(int y = pos.getY() - config.halfHeight; y <= pos.getY() + config.halfHeight; ++y) {
                  BlockPos targetPos = new BlockPos(x, y, z);
                  Block block = level.getBlockState(targetPos).getBlock();

                  // Stops after the first matching target, so a block matched twice is set only
                  // once.
                  for(BlockStateImpl target : config.targets) {
                     if (target.isSameBlock(block)) {
                        level.setBlockStateDefault(targetPos, config.state, 2);
                        placed = true;
                        break;
                     }
                  }
               }
            }
         }
      }

      return placed;
   }
}
