/*
 * Block that rests on nylium, on the plant-ground block or on whatever the parent class accepts.
 * Its visual shape is a fixed box, and its position is offset on the horizontal axes.
 */
package game.entity;

public class ShapedBlock4 extends GroundedBlock {
    /**
     * The box spans 2 to 14 on x and z and 0 to 13 in height, in the units Block.box takes.
     */
    protected static final VoxelShape shape = Block.box(2.0, 0.0, 2.0, 14.0, 13.0, 14.0);

    @Override
    protected boolean isSupportingBlock(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
        return state.matchesBlock(BlockTags.NYLIUM) || state.isSameBlock(Blocks2.PLANT_GROUND) || super.isSupportingBlock(state, level, pos);
    }

    @Override
    public BlockBehaviour.OffsetType getOffsetType() {
        return BlockBehaviour.OffsetType.XZ;
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
        return shape;
    }

    protected ShapedBlock4(BlockBehaviour.Properties2 properties) {
        super(properties);
    }
}
