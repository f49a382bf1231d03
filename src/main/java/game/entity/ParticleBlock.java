/*
 * A small post-shaped block that turns to air when its support below is lost. On random ticks it
 * emits two particles above its center: a fixed type and a per-instance one.
 */
package game.entity;

import java.util.Random;

public class ParticleBlock extends Block {
    /**
     * Runs from 6 to 10 on x and z and from 0 to 10 on y: a centered 4-by-4 column 10 units tall.
     */
    protected static final VoxelShape SHAPE = Block.box(6.0D, 0.0D, 6.0D, 10.0D, 10.0D, 10.0D);
    protected final CommandArgumentType particle;

    protected ParticleBlock(BlockBehaviour.Properties2 properties, CommandArgumentType particle) {
        super(properties);
        this.particle = particle;
    }

    @Override
    public VoxelShape getShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
        return SHAPE;
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView level, BlockPos pos, BlockPos neighborPos) {
        // Only a change from below can remove the block, and only when support is gone; other
        // directions defer to super.
        return direction == Direction2.DOWN && !this.isPathfindablePath(state, level,pos) ? Blocks2.AIR.getDefaultState() : super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public boolean isPathfindablePath(BlockStateImpl state, RegionView level, BlockPos pos) {
        // Checks whether the block beneath can support something at the center of its top face.
        return canSupportCenter(level, pos.down(), Direction2.UP);
    }

    @Override
    public void randomTick(BlockStateImpl state, WorldBase level, BlockPos pos, Random random) {
        double d0 = (double)pos.getX() + 0.5D;
        // Particles appear 0.7 above the base at the horizontal center with zero velocity, so pos
        // (2,64,-3) gives (2.5,64.7,-2.5).
        double d1 = (double)pos.getY() + 0.7D;
        double d2 = (double)pos.getZ() + 0.5D;
        level.addAlwaysVisibleParticle(CodecHolder.PARTICLE_TYPE, d0, d1, d2, 0.0D, 0.0D, 0.0D);
        level.addAlwaysVisibleParticle(this.particle, d0, d1, d2, 0.0D, 0.0D, 0.0D);
    }
}
