/*
 * Small plant block with a fixed visual box, 2 to 14 on x and z and 0 to 13 high, and a random XYZ
 * render offset. As a FeatureGenerator, canPlace and its four-argument canSurvive both return
 * true. generate swaps it for a two-block plant: large fern when this block is the fern, tall
 * grass otherwise. The swap happens only if that plant could survive at the position and the block
 * above is empty.
 */
package game.entity;

import java.util.Random;

public class PlantBlock extends GroundedBlock implements FeatureGenerator {

    protected static final VoxelShape SHAPE = Block.box(2.0D, 0.0D, 2.0D, 14.0D, 13.0D, 14.0D);

    protected PlantBlock(BlockBehaviour.Properties2 properties) {
        super(properties);
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
        return SHAPE;
    }

    @Override
    public boolean canPlace(WorldBase level, Random random, BlockPos pos, BlockStateImpl state) {
        return true;
    }

    @Override
    public boolean canSurvive(BlockCollisionView level, BlockPos pos, BlockStateImpl state, boolean isClient) {
        return true;
    }

    @Override
    public void generate(ServerWorld level, Random random, BlockPos pos, BlockStateImpl state) {
        TallPlantBlock doublehighblock = (TallPlantBlock)(this == Blocks2.fern ? Blocks2.largeFern : Blocks2.tallGrass);
        if (doublehighblock.defaultBlockState().canSurvive(level, pos) && level.isEmptyBlock(pos.up())) {
            doublehighblock.placeHalves(level, pos, 2);
        }
    }

    @Override
    public BlockBehaviour.OffsetType getOffsetType() {
        return BlockBehaviour.OffsetType.XYZ;
    }
}
