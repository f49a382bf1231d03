/*
 * A random-ticking block that, after the parent's random tick, emits one smoke particle with a 1
 * in 10 chance. The particle appears at a random x and z within the block, 1.1 above its base,
 * with no velocity.
 */
package game.entity;

import java.util.Random;

public class SmokeEmittingBlock extends RandomTickBlock {
   public SmokeEmittingBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   @Override
   public void randomTick(BlockStateImpl state, WorldBase world, BlockPos pos, Random random) {
      super.randomTick(state, world, pos, random);
      if (random.nextInt(10) == 0) {
         world.addAlwaysVisibleParticle(CodecHolder.SMOKE, (double) pos.getX() + random.nextDouble(), (double) pos.getY() + 1.1D, (double) pos.getZ() + random.nextDouble(), 0.0D, 0.0D, 0.0D);
      }

   }
}
