/*
 * A plant block that gives wither to living entities inside it, but only on the server and outside
 * peaceful difficulty. It also accepts netherrack, soul sand and magma as support, and gives off
 * smoke on client animation ticks.
 */
package game.entity;

import java.util.Random;

public class ParticleEmitterBlock extends EffectPlantBlock {
    @Override
    public void entityInside(BlockStateImpl blockState, WorldBase level, BlockPos blockPos, Entity entity) {
       if (!level.isClientSide && level.getDifficulty() != Difficulty.PEACEFUL) {
          if (entity instanceof Entity2 living) {
             if (!living.isImmuneTo(DamageSource.wither)) {
                // The duration argument 40 is applied again on every call while the entity stays
                // inside.
                living.addEffect(new EffectInstance(MobEffects.WITHER, 40));
             }
          }
       }
    }

    public ParticleEmitterBlock(ItemIcon sprite, BlockBehaviour.Properties2 properties) {
        super(sprite, 8, properties);
    }

    @Override
    protected boolean isSupportingBlock(BlockStateImpl blockState, BlockCollisionView blockView, BlockPos blockPos) {
        return super.isSupportingBlock(blockState, blockView, blockPos) || blockState.isSameBlock(Blocks2.netherrack) || blockState.isSameBlock(Blocks2.soulSand) || blockState.isSameBlock(Blocks2.magmaBlock);
    }

    @Override
    public void animateTick(BlockStateImpl blockState, WorldBase level, BlockPos blockPos, Random randomSource) {
       Vec3 vec3 = this.getVisualShape(blockState, level, blockPos, MobSpawnRule.none()).getBoundingBox().getCenter();
       double d0 = (double)blockPos.getX() + vec3.x;
       double d1 = (double)blockPos.getZ() + vec3.z;

       // Three tries, each with a 50% chance, give about 1.5 smoke particles per call on average.
       // Each particle sits up to 0.2 past the shape's centre in x and z, and within half a block
       // of the block's base y.
       for(int i = 0; i < 3; ++i) {
          if (randomSource.nextBoolean()) {
             level.addAlwaysVisibleParticle(CodecHolder.SMOKE, d0 + randomSource.nextDouble() / 5.0D, (double)blockPos.getY() + (0.5D - randomSource.nextDouble()), d1 + randomSource.nextDouble() / 5.0D, 0.0D, 0.0D, 0.0D);
          }
       }
    }
}
