/*
 * Block that grows upward into a column of at most three, using its LAYERS property as an age
 * counter from 0 to 15. On each random tick with air above, and fewer than two of itself beneath,
 * the age rises; at 15 a new block is placed above and the age returns to 0. A state that cannot
 * survive gets a tick scheduled on neighbor updates and is removed on performRandomTick.
 * Pathfinding allows it on its own kind, or on certain ground blocks beside water or ice.
 */
package game.entity;

import java.util.Random;

public class SnowLayerBlock2 extends Block {
    /**
     * LAYERS reuses the shared 0..15 age property.
     */
    public static final IntegerProperty LAYERS = BlockProperties.AGE_15;
    /**
     * Inset by 2 on each horizontal side, full height.
     */
    protected static final VoxelShape SHAPE = Block.box(2.0D, 0.0D, 2.0D, 14.0D, 16.0D, 14.0D);

    @Override
    public void randomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random) {
        if (world.isBlockEmpty(pos.up())) {
            // Starts at 1 to count this block itself.
            int layerCount = 1;

            // Counts contiguous blocks of this type directly below; for example, with one beneath,
            // down(1) matches and down(2) does not, giving 2.
            while (world.getBlockState(pos.down(layerCount)).isSameBlock(this)) {
                layerCount += 1;
            }

            // A column that is already three tall stops growing.
            if (layerCount < 3) {
                int age = state.getValue(LAYERS);

                if (age == 15) {
                    world.setBlockAndUpdate(pos.up(), this.getDefaultState());
                    // After spawning the block above, this one restarts at age 0, written with
                    // flag 4.
                    world.setBlockStateDefault(pos, state.setValue(LAYERS, 0), 4);
                } else {
                    world.setBlockStateDefault(pos, state.setValue(LAYERS, age + 1), 4);
                }
            }
        }
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView
            world, BlockPos pos, BlockPos neighborPos) {
        // A state that cannot survive gets a tick scheduled one tick later instead of being
        // removed here.
        if (!state.canSurvive(world, pos)) {
            world.getBlockTickList().scheduleTick(pos, this, 1);
        }

        return super.updateShape(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(LAYERS);
    }

    protected SnowLayerBlock2(BlockBehaviour.Properties2 properties) {
        super(properties);
        // New blocks start at age 0.
        this.setDefaultState(this.stateDefinition.any().setValue(LAYERS, 0));
    }

    @Override
    public void performRandomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random) {
        if (!state.canSurvive(world, pos)) {
            // Removes the block when it can no longer survive.
            world.removeBlockSimple(pos, true);
        }
    }

    @Override
    public boolean isPathfindablePath(BlockStateImpl currentState, RegionView world, BlockPos
            pos) {
        BlockStateImpl state = world.getBlockState(pos.down());

        // Directly on top of another block of this type is always allowed.
        if (state.getBlock() == this) {
            return true;
        } else if (state.isSameBlock(Blocks2.grassBlock) || state.isSameBlock(Blocks2.podzol) || state.isSameBlock(Blocks2.mycelium) || state.isSameBlock(Blocks2.dirt) || state.isSameBlock(Blocks2.sand) || state.isSameBlock(Blocks2.coarseDirt)) {
            BlockPos below = pos.down();

            // For the listed ground blocks, any horizontal neighbor of that ground block holding
            // water or ice makes the spot allowed; for example, sand with water to one side.
            for (Direction2 loop : Direction2.Plane.HORIZONTAL) {
                BlockStateImpl offset = world.getBlockState(below.offset(loop));

                if (world.getFluidState(below.offset(loop)).is(FluidTags.WATER) || offset.isSameBlock(Blocks2.ice)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world,
                                     BlockPos pos, MobSpawnRule context) {
        // The shape does not depend on age.
        return SHAPE;
    }
}
