/*
 * A block that reacts to its removal in ultra-warm dimensions. On random ticks it emits a smoke
 * particle on one randomly chosen face other than the top. The particle lands on or near that
 * face's plane, at a random point across the face.
 */
package game.entity;

import java.util.Random;

public class SmokeEmittingBlock2 extends Block {
   protected SmokeEmittingBlock2(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   @Override
   public void onRemove(BlockStateImpl state, WorldBase level, BlockPos pos, BlockStateImpl newState, boolean isMoving) {
      // Removal in an ultra-warm dimension puts fire at the position and plays the extinguish sound. The pitch is (1
      // + [0, 0.2)) * 0.7, which falls between 0.7 and 0.84.
      if (level.getLevelProperties().isUltraWarm()) {
         level.setBlockDefault(pos, Blocks2.FIRE.getDefaultState(), 3);
         level.broadcastLevelEvent(2009, pos, 0);
         level.playSound((Animal)null, pos, SoundEvents.FIRE_EXTINGUISH, Context.BLOCKS, 1.0F, (1.0F + level.getRandom().nextFloat() * 0.2F) * 0.7F);
      }

   }

   @Override
   public void randomTick(BlockStateImpl state, WorldBase level, BlockPos pos, Random random) {
      Direction2 direction = Direction2.getRandom(random);
      // Rolling UP ends the tick with no particle, so only the other five directions ever produce
      // smoke.
      if (direction != Direction2.UP) {
         BlockPos blockpos = pos.offset(direction);
         BlockStateImpl blockstate = level.getBlockState(blockpos);
         // Smoke is skipped only when the state has a dynamic shape and the neighbour's facing
         // side is sturdy. A state without a dynamic shape smokes on every non-up face it rolls.
         if (!state.isDynamicShape() || !blockstate.isFaceSturdy(level, blockpos, direction.getOpposite())) {
            double x = pos.getX();
            double y = pos.getY();
            double z = pos.getZ();
            double particleX;
            double particleY;
            double particleZ;
            if (direction == Direction2.DOWN) {
               // Under the block, the particle sits 0.05 below its base at a random spot across
               // the bottom face.
               particleY = y - 0.05D;
               particleX = x + random.nextDouble();
               particleZ = z + random.nextDouble();
            } else {
               // Side particles take a random height in the lower 80 percent of the block; for
               // example, y 64 gives a value from 64.0 up to 64.8.
               particleY = y + random.nextDouble() * 0.8D;
               if (direction.getAxis() == Direction2.Axis.X) {
                  particleZ = z + random.nextDouble();
                  // East and south particles sit on the far edge at +1.0, while west and north
                  // particles sit 0.05 inside the block's own near edge.
                  if (direction == Direction2.EAST) {
                     particleX = x + 1.0D;
                  } else {
                     particleX = x + 0.05D;
                  }
               } else {
                  particleX = x + random.nextDouble();
                  if (direction == Direction2.SOUTH) {
                     particleZ = z + 1.0D;
                  } else {
                     particleZ = z + 0.05D;
                  }
               }
            }

            level.addAlwaysVisibleParticle(CodecHolder.SMOKE, particleX, particleY, particleZ, 0.0D, 0.0D, 0.0D);
         }
      }
   }
}
