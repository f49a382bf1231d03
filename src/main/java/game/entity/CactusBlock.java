/*
 * A cactus-like block that ages on random ticks and grows a new block on top once its age reaches
 * 15, as long as the space above is empty and its column is under three high. isPathfindablePath
 * tests whether a spot can hold it: no solid or water neighbour on the four horizontal sides,
 * sand, red sand or the same block below, and nothing blocking motion above. Failing canSurvive
 * removes it on a random tick, and on a neighbour update it schedules a tick instead.
 */
package game.entity;

import java.util.Random;

public class CactusBlock extends Block {
    protected static final VoxelShape tallShape;
    public static final IntegerProperty AGE;

    protected static final VoxelShape shape;

    static {
        AGE = BlockProperties.AGE_15;
        // The top at 15 leaves a one-unit gap below the full-height tallShape, which is returned
        // as the visual shape.
        shape = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 15.0D, 15.0D);
        tallShape = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 16.0D, 15.0D);
    }

    @Override
    public boolean isPathfindable(BlockStateImpl state, BlockCollisionView level, BlockPos pos, PathNodeType type) {
        return false;
    }

    @Override
    public boolean isPathfindablePath(BlockStateImpl blockState, RegionView blockGetter, BlockPos blockPos) {
        for (Direction2 direction : Direction2.Plane.HORIZONTAL) {
            BlockStateImpl blockstate = blockGetter.getBlockState(blockPos.offset(direction));
            FluidState fluidState = blockGetter.getFluidState(blockPos.offset(direction));
            if (blockstate.getKey().isSolid() || fluidState.is(FluidTags.WATER)) {
                return false;
            }
        }

        BlockStateImpl blockstate1 = blockGetter.getBlockState(blockPos.down());
        return (blockstate1.isSameBlock(Blocks2.redSand) || blockstate1.isSameBlock(Blocks2.sand) || blockstate1.isSameBlock(Blocks2.cactus)) && !blockGetter.getBlockState(blockPos.up()).getKey().blocksMotion();
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl blockState, BlockCollisionView blockGetter, BlockPos blockPos, MobSpawnRule collisionContext) {
        return tallShape;
    }

    @Override
    public void performRandomTick(BlockStateImpl blockState, ServerWorld serverLevel, BlockPos blockPos, Random randomSource) {
        if (!blockState.canSurvive(serverLevel, blockPos)) {
            serverLevel.removeBlockSimple(blockPos, true);
        }
    }

    @Override
    public void entityInside(BlockStateImpl blockState, WorldBase level, BlockPos blockPos, Entity entity) {
        // Fires on every call with one point of damage, whatever the entity.
        entity.hurt(DamageSource.cactus, 1.0F);
    }

    @Override
    public void randomTick(BlockStateImpl blockState, ServerWorld serverLevel, BlockPos blockPos, Random randomSource) {
        BlockPos blockpos = blockPos.up();
        if (serverLevel.isBlockEmpty(blockpos)) {
            int i;
            // i starts at 1 for this block and rises once per identical block directly below, so a
            // lone block gives 1 and the top of a two-high stack gives 2.
            for(i = 1; serverLevel.getBlockState(blockPos.down(i)).isSameBlock(this); ++i) {
            }

            // Only one- or two-block columns keep ageing; the top of a three-high column does
            // nothing.
            if (i < 3) {
                int j = blockState.getValue(AGE);
                // For example, age 14 becomes 15 on one qualifying tick, and the next one places a
                // default-state block above and resets this block to age 0.
                if (j == 15) {
                    serverLevel.setBlockAndUpdate(blockpos, this.getDefaultState());
                    BlockStateImpl blockstate = blockState.setValue(AGE, 0);
                    serverLevel.setBlockStateDefault(blockPos, blockstate, 4);
                    blockstate.onPlace(serverLevel, blockpos, this, blockPos, false);
                } else {
                    serverLevel.setBlockStateDefault(blockPos, blockState.setValue(AGE, j + 1), 4);
                }

            }
        }
    }

    @Override
    public VoxelShape getShape(BlockStateImpl blockState, BlockCollisionView blockGetter, BlockPos blockPos, MobSpawnRule collisionContext) {
        return shape;
    }

    protected CactusBlock(BlockBehaviour.Properties2 properties) {
        super(properties);
        this.setDefaultState(this.stateContainer.getBaseState().setValue(AGE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(AGE);
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl blockState1, Direction2 direction, BlockStateImpl blockState2, WorldView levelAccessor, BlockPos blockPos, BlockPos blockPos2) {
        if (!blockState1.canSurvive(levelAccessor, blockPos)) {
            // Nothing is removed here; a block tick is scheduled one tick ahead, and the normal
            // updated state is still returned.
            levelAccessor.getBlockTickList().scheduleTick(blockPos, this, 1);
        }

        return super.updateShape(blockState1, direction, blockState2, levelAccessor, blockPos, blockPos2);
    }
}
