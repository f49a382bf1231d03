/*
 * Block that, on about one random tick in five, shows a particle just outside one of its faces,
 * never the top one.
 */
package game.entity;

import java.util.Random;

public class SmokeParticleBlock extends Block {
   public SmokeParticleBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   @Override
   public void randomTick(BlockStateImpl state, WorldBase level, BlockPos pos, Random random) {
      if (random.nextInt(5) == 0) {
         Direction2 direction = Direction2.getRandom(random);
         if (direction != Direction2.UP) {
            BlockPos neighborPos = pos.offset(direction);
            BlockStateImpl neighborState = level.getBlockState(neighborPos);
            // The particle is skipped only when the block has a dynamic shape and the neighbour's
            // facing side is sturdy.
            if (!state.isDynamicShape() || !neighborState.isFaceSturdy(level, neighborPos, direction.getOpposite())) {
               // Along the chosen axis the offset is 0.5 plus the step times 0.6, so -0.1 or 1.1,
               // a tenth of a block outside the face; the other two axes are random within the
               // block.
               double offsetX = direction.getStepX() == 0 ? random.nextDouble() : 0.5D + (double)direction.getStepX() * 0.6D;
               double offsetY = direction.getStepY() == 0 ? random.nextDouble() : 0.5D + (double)direction.getStepY() * 0.6D;
               double offsetZ = direction.getStepZ() == 0 ? random.nextDouble() : 0.5D + (double)direction.getStepZ() * 0.6D;
               level.addAlwaysVisibleParticle(ParticleTypes.FACE_PARTICLE, (double)pos.getX() + offsetX, (double)pos.getY() + offsetY, (double)pos.getZ() + offsetZ, 0.0D, 0.0D, 0.0D);
            }
         }
      }
   }
}
