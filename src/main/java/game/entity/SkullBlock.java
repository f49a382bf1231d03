/*
 * Defines a skull block whose only state is one of 16 facing steps, taken from the placer's yaw
 * and remapped by mirror and rotate over those same 16 positions. Every state shares one small box
 * as its visual shape, while the support shape is empty.
 */
package game.entity;

public class SkullBlock extends AbstractTypedBlock {
    public static final IntegerProperty SKULL_MODEL_KEY = BlockProperties.ROTATION;
    protected static final VoxelShape SHAPE = Block.box(4.0D, 0.0D, 4.0D, 12.0D, 8.0D, 12.0D);

    protected SkullBlock(SkullType skullType, BlockBehaviour.Properties2 properties) {
        super(skullType, properties);
        // New blocks start at step 0 until placement sets a yaw-based value.
        this.setDefaultState(this.stateDefinition.any().setValue(SKULL_MODEL_KEY, 0));
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context) {
        return SHAPE;
    }

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
        // Yaw is mapped to sixteenths of a turn and rounded, and & 15 wraps the result into 0..15:
        // 100° gives floor(4.94) = 4, 350° gives 16 & 15 = 0, and -90° gives floor(-3.5) = -4,
        // then -4 & 15 = 12.
        return this.getDefaultState().setValue(SKULL_MODEL_KEY, MathHelper.floor((double) (context.getPlacementYaw() * 16.0F / 360.0F) + 0.5D) & 15);
    }

    @Override
    public BlockStateImpl mirror(BlockStateImpl state, Mirror mirrorIn) {
        return state.setValue(SKULL_MODEL_KEY, mirrorIn.mirrorIndex(state.getValue(SKULL_MODEL_KEY), 16));
    }

    @Override
    public VoxelShape getBlockSupportShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos) {
        return VoxelShapes.getEmpty();
    }

    @Override
    public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot) {
        return state.setValue(SKULL_MODEL_KEY, rot.rotateIndex(state.getValue(SKULL_MODEL_KEY), 16));
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(SKULL_MODEL_KEY);
    }

    /**
     * Marker type with no members; SkullVariant supplies six implementations.
     */
    public interface SkullType {

    }

    public enum SkullVariant implements SkullType {
        SKELETON, WITHER_SKELETON, PLAYER, ZOMBIE, CREEPER, DRAGON;
    }

}
