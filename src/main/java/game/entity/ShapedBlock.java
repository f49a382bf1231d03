/*
 * Crop block that uses SEED_ITEM as its seed and whose visual shape is a full-width slab that
 * grows with age.
 */
package game.entity;

public class ShapedBlock
extends CropBlock4 {
    /**
     * One box per age, indexed by the age value: age 0 is 2 pixels tall and each step adds 1, up
     * to 9 at index 7. The age property must therefore stay between 0 and 7.
     */
    private static final VoxelShape[] SHAPES = new VoxelShape[]{Block.box(0.0, 0.0, 0.0, 16.0, 2.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 3.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 4.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 5.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 6.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 7.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 8.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 9.0, 16.0)};

    @Override
    protected ItemLike getSeedItem() {
        return Items.SEED_ITEM;
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
        return SHAPES[state.getValue(this.getAgeProperty()).intValue()];
    }

    public ShapedBlock(BlockBehaviour.Properties2 settings) {
        super(settings);
    }
}
