/*
 * A furnace-style block that, while its triggered state is set, scatters smoke and flame particles
 * around its front face on random ticks. When used, it opens the menu of its block entity, which
 * create supplies as a FurnaceMenu.
 */
package game.entity;

import java.util.Random;

public class AnimatedBlockEntityBlock extends AbstractFurnaceBlock {
    @Override
    public void randomTick(BlockStateImpl state, WorldBase level, BlockPos pos, Random random) {
        // Nothing is emitted unless the triggered property is true; the origin is the block's
        // bottom centre.
        if (state.getValue(triggered)) {
            double d = pos.getX() + 0.5;
            double d1 = pos.getY();
            double d2 = pos.getZ() + 0.5;

            if (random.nextDouble() < 0.1) {
                level.addParticle(d, d1, d2, SoundEvents.PISTON_EXTEND, Context.BLOCKS, 1f, 1f, false);
            }

            Direction2 facing = state.getValue(AbstractFurnaceBlock.facing);
            Direction2.Axis axis = facing.getAxis();

            // Particles sit 0.52 out along the facing axis, just past the block face, with a
            // lateral offset in [-0.3, 0.3) and a height in [0, 0.375). For example, facing a
            // direction with stepX=1 gives an x offset of +0.52 and a random z offset.
            double d3 = 0.52;

            double d4 = random.nextDouble() * 0.6 - 0.3;

            double d5 = axis == Direction2.Axis.X ? facing.getStepX() * d3 : d4;
            double d6 = random.nextDouble() * 6.0 / 16.0;
            double d7 = axis == Direction2.Axis.Z ? facing.getStepZ() * d3 : d4;

            level.addAlwaysVisibleParticle(ParticleTypes.SMOKE, d + d5, d1 + d6, d2 + d7, 0.0, 0.0, 0.0);
            level.addAlwaysVisibleParticle(ParticleTypes.FLAME, d + d5, d1 + d6, d2 + d7, 0.0, 0.0, 0.0);
        }
    }

    protected AnimatedBlockEntityBlock(BlockBehaviour.Properties2 settings) {
        super(settings);
    }

    @Override
    protected void interact(WorldBase level2, BlockPos pos, Animal player) {
        BlockEntity blockEntity = level2.getTileEntity(pos);
        // The menu opens and the stat is awarded only when the block entity at pos is a
        // FurnaceMenu; any other or missing entity is ignored.
        if (blockEntity instanceof FurnaceMenu) {
            player.openMenu((ShapeHolder) blockEntity);
            player.awardStat(StatList.interactWithFurnace);
        }
    }

    @Override
    public BlockEntity create(BlockCollisionView blockGetter) {
        return new FurnaceMenu();
    }
}
