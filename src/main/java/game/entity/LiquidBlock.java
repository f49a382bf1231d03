/*
 * A fluid block whose LEVEL property selects one of nine precomputed fluid states, and which has
 * no drops, no rendered shape and no visual shape. When it is placed or removed, a water block
 * first checks its non-downward neighbours for lava or blue ice and may turn into a solid block
 * instead. A fluid tick is scheduled only when no such reaction happened. Neighbour updates also
 * schedule a tick when either side's fluid state is randomly ticking, and random ticks are handed
 * to the fluid state.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class LiquidBlock extends Block implements BlockResolver {
    public static final IntegerProperty LEVEL = BlockProperties.LEVEL_15;
    protected final FlowingFluid fluid;
    /**
     * Index 0 is the falling state, indexes 1 to 7 are flowing amounts 7 down to 1, and index 8 is
     * a flowing amount of 8 with the flag set; built once in the constructor.
     */
    private final List<FluidState> levelShapes;

    public static final VoxelShape BOTTOM_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D);

    @Override
    public void randomTick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random) {
        state.getFluidState().randomTick(level, pos, random);
    }

    @Override
    public boolean skipRendering(BlockStateImpl adjacentBlockState, BlockStateImpl adjacentBlockState1, Direction2 direction) {
        // Rendering is skipped against a neighbour that holds this same fluid, so faces between
        // two blocks of the fluid are not drawn.
        return adjacentBlockState1.getFluidState().getBlock().isSame(fluid);
    }


    @Override
    public RenderType getRenderShape(BlockStateImpl state) {
        return RenderType.INVISIBLE;
    }

    @Override
    public void onPlace(BlockStateImpl state, WorldBase level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (this.checkForReaction(level, pos, state)) {
            // The tick is only scheduled when checkForReaction returned true; a reaction has
            // already replaced the block.
            level.getFluidTickList().scheduleTick(pos, state.getFluidState().getBlock(), this.fluid.getTickDelay(level));
        }
    }

    @Override
    public boolean isOccluding(BlockStateImpl state) {
        return state.getFluidState().isSolid();
    }

    @Override
    public VoxelShape getShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
        // The lower half-block is solid only when the context height check passes, LEVEL is 0 and
        // the context accepts the fluid above as this fluid; otherwise nothing collides.
        return context.checkHeight(BOTTOM_SHAPE, pos, true) && state.getValue(LEVEL) == 0 && context.isApplicable(level.getFluidState(pos.up()), this.fluid) ? BOTTOM_SHAPE : VoxelShapes.getEmpty();
    }

    private void playExtinguishEffect(WorldView level, BlockPos pos) {
        level.broadcastLevelEvent(1501, pos, 0);
    }

    @Override
    public boolean isPathfindable(BlockStateImpl state, BlockCollisionView reader, BlockPos pos, PathNodeType type) {
        // Any fluid other than lava counts as pathfindable.
        return !this.fluid.is(FluidTags.LAVA);
    }

    @Override
    public void onRemove(BlockStateImpl state, WorldBase level, BlockPos pos, BlockStateImpl newState, boolean isMoving) {
        // Removal runs the same reaction check as placement before scheduling a tick.
        if (this.checkForReaction(level, pos, state)) {
            level.getFluidTickList().scheduleTick(pos, state.getFluidState().getBlock(), this.fluid.getTickDelay(level));
        }

    }

    @Override
    public Widget resolve(WorldView worldIn, BlockPos pos, BlockStateImpl state) {
        // Only LEVEL 0 can be taken: the block becomes air and the fluid is returned; any other
        // level leaves the world unchanged and returns EMPTY.
        if (state.getValue(LEVEL) == 0) {
            worldIn.setBlock(pos, Blocks2.air.getDefaultState(), 11);
            return this.fluid;
        } else {
            return Fluids.EMPTY;
        }
    }

    @Override
    public List<ItemStack> getDrops(BlockStateImpl state, LootContext.Builder builder) {
        return Collections.emptyList();
    }

    protected LiquidBlock(FlowingFluid fluid, BlockBehaviour.Properties2 properties) {
        super(properties);
        this.fluid = fluid;
        this.levelShapes = Lists.newArrayList();
        this.levelShapes.add(fluid.getFalling(false));

        // For i = 3 this adds getFlowing(5, false), so LEVEL 3 maps to amount 5.
        for(int i = 1; i < 8; ++i) {
            this.levelShapes.add(fluid.getFlowing(8 - i, false));
        }

        this.levelShapes.add(fluid.getFlowing(8, true));
        this.setDefaultState(this.stateContainer.getBaseState().setValue(LEVEL, 0));
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView reader, BlockPos pos, MobSpawnRule context) {
        return VoxelShapes.getEmpty();
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(LEVEL);
    }

    @Override
    public FluidState getFluidState(BlockStateImpl state) {
        int i = state.getValue(LEVEL);
        // LEVEL runs to 15 but only nine states exist, so levels 8 to 15 all clamp to index 8;
        // LEVEL 12, for example, gives getFlowing(8, true).
        return this.levelShapes.get(Math.min(i, 8));
    }

    /**
     * Returns false when the block was replaced and true when the caller should schedule a fluid
     * tick; fluids not tagged as water always return true.
     */
    private boolean checkForReaction(WorldBase levelIn, BlockPos posIn, BlockStateImpl stateIn) {
        if (this.fluid.is(FluidTags.WATER)) {
            // The soul soil check below is read once and reused for every side.
            boolean flag = levelIn.getBlockState(posIn.down()).isSameBlock(Blocks2.soulSoil);

            for(Direction2 direction : Direction2.values()) {
                // Every side but the one below is checked, and the first match in values() order
                // wins.
                if (direction != Direction2.DOWN) {
                    BlockPos blockpos = posIn.offset(direction);
                    if (levelIn.getFluidState(blockpos).isIn(FluidTags.LAVA)) {
                        // A randomly ticking fluid state here becomes obsidian, any other becomes
                        // cobblestone.
                        levelIn.setBlockAndUpdate(posIn, (levelIn.getFluidState(posIn).isRandomlyTicking() ? Blocks2.obsidian : Blocks2.cobblestone).getDefaultState());
                        this.playExtinguishEffect(levelIn, posIn);
                        return false;
                    }

                    // Blue ice alongside turns the water into packed ice, but only when soul soil
                    // lies directly below.
                    if (flag && levelIn.getBlockState(blockpos).isSameBlock(Blocks2.blueIce)) {
                        levelIn.setBlockAndUpdate(posIn, Blocks2.packedIce.getDefaultState());
                        this.playExtinguishEffect(levelIn, posIn);
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl stateIn, Direction2 facing, BlockStateImpl facingState, WorldView levelIn, BlockPos currentPos, BlockPos facingPos) {
        // A tick is scheduled when either this fluid state or the neighbour's is randomly ticking,
        // and the parent then computes the returned state.
        if (stateIn.getFluidState().isRandomlyTicking() || facingState.getFluidState().isRandomlyTicking()) {
            levelIn.getFluidTickList().scheduleTick(currentPos, stateIn.getFluidState().getBlock(), this.fluid.getTickDelay(levelIn));
        }

        return super.updateShape(stateIn, facing, facingState, levelIn, currentPos, facingPos);
    }

    @Override
    public boolean isRedstoneConductor(BlockStateImpl state, BlockCollisionView reader, BlockPos pos) {
        return false;
    }
}
