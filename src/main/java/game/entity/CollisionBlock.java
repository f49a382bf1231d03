/*
 * A block that keeps a DyeColor, shows a thin floor-level visual shape, turns into air when it can
 * no longer survive, and counts as pathfindable only when the block below it is not empty.
 */
package game.entity;

public class CollisionBlock extends Block
{
    private final DyeColor material;
    /**
     * The box covers the full 16-unit width and depth but only 1 unit of height from the bottom,
     * so it is a thin layer on the floor of the cell.
     */
    protected static final VoxelShape shape = box(0.0D, 0.0D, 0.0D, 16.0D, 1.0D, 16.0D);

    public DyeColor getMaterial()
    {
        return this.material;
    }

    protected CollisionBlock(DyeColor material, BlockBehaviour.Properties2 properties)
    {
        super(properties);
        this.material = material;
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context)
    {
        return shape;
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView level, BlockPos pos, BlockPos neighborPos)
    {
        return !state.canSurvive(level, pos) ? Blocks2.AIR.getDefaultState() : super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public boolean isPathfindablePath(BlockStateImpl pState, RegionView level, BlockPos pos)
    {
        return !level.isBlockEmpty(pos.down());
    }
}
