/*
 * A crop block with eight growth stages in AGE that counts only farmland as supporting ground.
 * Random ticks raise the age when light is 9 or more. At age 7 a tick may place cropType on an
 * empty neighbouring spot and turn this block into cropType's stem facing it. generate jumps the
 * age forward and, on reaching 7, runs a random tick at once. The shape grows with age, and the
 * clone item depends on which block cropType is.
 */
package game.entity;

import java.util.Random;

public class CropBlock extends GroundedBlock implements FeatureGenerator {
    private final AbstractSimpleBlock cropType;
    /**
     * The index is the age 0..7; each box is 2 pixels wide, centred, and 2*(age+1) pixels tall, so
     * age 0 is 2 high and age 7 is a full block.
     */
    protected static final VoxelShape[] AGE_SHAPES = new VoxelShape[] { Block.box(7.0D, 0.0D, 7.0D, 9.0D, 2.0D, 9.0D),
            Block.box(7.0D, 0.0D, 7.0D, 9.0D, 4.0D, 9.0D), Block.box(7.0D, 0.0D, 7.0D, 9.0D, 6.0D, 9.0D),
            Block.box(7.0D, 0.0D, 7.0D, 9.0D, 8.0D, 9.0D), Block.box(7.0D, 0.0D, 7.0D, 9.0D, 10.0D, 9.0D),
            Block.box(7.0D, 0.0D, 7.0D, 9.0D, 12.0D, 9.0D), Block.box(7.0D, 0.0D, 7.0D, 9.0D, 14.0D, 9.0D),
            Block.box(7.0D, 0.0D, 7.0D, 9.0D, 16.0D, 9.0D) };
    public static final IntegerProperty AGE = BlockProperties.AGE_7;

    @Override
    public ItemStack getCloneItemStack(BlockCollisionView level, BlockPos pos, BlockStateImpl state) {
        Item item = this.getCropItem();
        // For any cropType other than carrots or potatoes, getCropItem gives null and the picked
        // item is empty.
        return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }

    @Override
    public boolean canSurvive(BlockCollisionView level, BlockPos pos, BlockStateImpl state,
            boolean isClient) {
        return state.getValue(AGE) != 7;
    }

    @Override
    protected boolean isSupportingBlock(BlockStateImpl state, BlockGetter level, BlockPos pos) {
        return state.isSameBlock(Blocks.FARMLAND);
    }

    protected CropBlock(AbstractSimpleBlock cropType, Properties2 properties) {
        super(properties);
        this.cropType = cropType;
        this.setDefaultState(this.stateDefinition.getBaseState().setValue(AGE, Integer.valueOf(0)));
    }

    public AbstractSimpleBlock getCropType() {
        return this.cropType;
    }

    protected Item getCropItem() {
        if (this.cropType == Blocks.CARROTS) {
            return Items.CARROT;
        } else {
            return this.cropType == Blocks.POTATOES ? Items.POTATO : null;
        }
    }

    @Override
    public void randomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random) {
        if (world.getRawBrightness(pos, 0) >= 9
                && random.nextInt((int) (25.0F / CropBlock4.getGrowthChance(this, world, pos)) + 1) == 0) {
            int i = state.getValue(AGE);
            // The age only steps up below 7, the top value of AGE.
            if (i < 7) {
                world.setBlockDefault(pos, state.setValue(AGE, Integer.valueOf(i + 1)), 2);
            } else {
                // One horizontal direction is picked at random; if that spot fails the checks
                // nothing changes, and a later tick tries again.
                Direction2 direction = Direction2.Plane.HORIZONTAL.getRandom(random);
                BlockPos blockpos = pos.offset(direction);
                BlockStateImpl blockstate = world.getBlockState(blockpos.down());
                // The neighbour must be empty and sit on farmland, dirt, coarse dirt,
                // podzol or grass.
                if (world.getBlockState(blockpos).isAir()
                        && (blockstate.isSameBlock(Blocks.FARMLAND) || blockstate.isSameBlock(Blocks.DIRT)
                                || blockstate.isSameBlock(Blocks.COARSE_DIRT)
                                || blockstate.isSameBlock(Blocks.PODZOL)
                                || blockstate.isSameBlock(Blocks.GRASS_BLOCK))) {
                    world.setBlockAndUpdate(blockpos, this.cropType.defaultBlockState());
                    // The stem replaces this block and faces direction, toward the crop just
                    // placed.
                    world.setBlockAndUpdate(pos, this.cropType.getStem().defaultBlockState()
                            .setValue(AbstractStateBlock.FACING, direction));
                }
            }
        }

    }

    @Override
    public boolean canPlace(WorldBase world, Random random, BlockPos pos, BlockStateImpl state) {
        return true;
    }

    @Override
    public void generate(ServerWorld world, Random random, BlockPos pos,
            BlockStateImpl state) {
        // The random step is added to the current age and capped at 7; e.g. age 4 plus a step of 5
        // gives 7, not 9.
        int i = Math.min(7, state.getValue(AGE) + MathHelper.nextInt(world.random, 2, 5));
        BlockStateImpl blockstate = state.setValue(AGE, Integer.valueOf(i));
        world.setBlockDefault(pos, blockstate, 2);
        if (i == 7) {
            // This goes through randomTick on the new state, so the light and chance checks still
            // apply and the spread may not happen.
            blockstate.randomTick(world, pos, world.random);
        }

    }

    @Override
    public VoxelShape getShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos,
            MobSpawnRule context) {
        return AGE_SHAPES[state.getValue(AGE)];
    }

    @Override
    protected void createBlockStateDefinition(
            StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(AGE);
    }
}
