/*
 * A block that moves itself when used or post-processed; both place and postProcess go through
 * spawnParticles. That method searches nearby for a random air spot. On the server it puts its
 * state there and removes the old block. On the client it draws a trail of particles between the
 * old and new spots.
 */
package game.entity;

public class ParticleFeature extends BaseBlock {
   protected static final VoxelShape SHAPE = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 16.0D, 15.0D);

   @Override
   public InteractionResult place(BlockStateImpl state, WorldBase world, BlockPos pos,
         Animal player, Hand hand, BlockCacheResult hit) {
      spawnParticles(state, world, pos);
      return InteractionResult.fromBoolean(world.isClientSide);
   }

   private void spawnParticles(BlockStateImpl state, WorldBase world, BlockPos pos) {
      // Up to 1000 random tries. Only the first empty spot found is used.
      for (int i = 0; i < 1000; ++i) {
         // Each axis is the difference of two draws, so x and z range over -15..15 and y over
         // -7..7, bunched near zero.
         BlockPos blockpos = pos.add(world.random.nextInt(16) - world.random.nextInt(16),
               world.random.nextInt(8) - world.random.nextInt(8),
               world.random.nextInt(16) - world.random.nextInt(16));
         if (world.getBlockState(blockpos).isAir()) {
            if (world.isClientSide) {
               // The client branch only draws particles; block changes happen in the server
               // branch.
               for (int j = 0; j < 128; ++j) {
                  // d5 picks a point on the line between the spots: 0 gives the new spot and 1 the
                  // old one.
                  double d5 = world.random.nextDouble();
                  // Each velocity component falls in [-0.1, 0.1).
                  float f = (world.random.nextFloat() - 0.5F) * 0.2F;
                  float f1 = (world.random.nextFloat() - 0.5F) * 0.2F;
                  float f2 = (world.random.nextFloat() - 0.5F) * 0.2F;
                  // x and z get +0.5 to centre the particle in the block with up to half a block
                  // of jitter, while y jitter is centred on the block's base.
                  double d6 = MathHelper.lerp(d5, (double) blockpos.getX(), (double) pos.getX())
                        + (world.random.nextDouble() - 0.5D) + 0.5D;
                  double d7 = MathHelper.lerp(d5, (double) blockpos.getY(), (double) pos.getY())
                        + world.random.nextDouble() - 0.5D;
                  double d8 = MathHelper.lerp(d5, (double) blockpos.getZ(), (double) pos.getZ())
                        + (world.random.nextDouble() - 0.5D) + 0.5D;
                  world.addAlwaysVisibleParticle(ParticleTypes.PARTICLE, d6, d7, d8, (double) f, (double) f1,
                        (double) f2);
               }
            } else {
               // The state is placed at the new spot before the old position is removed.
               world.setBlockDefault(blockpos, state, 2);
               world.removeBlock(pos, false);
            }

            // It returns after the first air spot, so if none of the 1000 tries finds air nothing
            // happens on either side.
            return;
         }
      }

   }

   @Override
   public boolean canReplace(BlockStateImpl state, BlockCollisionView level, BlockPos pos,
         PathNodeType type) {
      return false;
   }

   @Override
   protected int getRadius() {
      return 5;
   }

   @Override
   public void postProcess(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player) {
      this.spawnParticles(state, world, pos);
   }

   public ParticleFeature(Properties2 properties) {
      super(properties);
   }

   @Override
   public VoxelShape getShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos,
         MobSpawnRule context) {
      return SHAPE;
   }
}
