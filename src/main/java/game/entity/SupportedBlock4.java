/*
 * Block with a 14-unit-high outline but a full-cube collision shape. It schedules a tick 20 ticks
 * ahead when water arrives on top or when it is removed. On random ticks it calls CoralBlock.place
 * on the position above.
 */
package game.entity;

import java.util.Random;

public class SupportedBlock4 extends Block
{
    /**
     * Box coordinates run from 0 to 16, so a top at 14 leaves the outline two units short of a
     * full cube.
     */
    protected static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 14.0D, 16.0D);

    public SupportedBlock4(BlockBehaviour.Properties2 properties)
    {
        super(properties);
    }

    @Override
    public void performRandomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random)
    {
        CoralBlock.place(world, pos.up(), false);
    }

    @Override
    public VoxelShape getCollisionShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context)
    {
        // Both collision methods return a full cube, even though the outline from getShape is
        // lower.
        return VoxelShapes.getFullShape();
    }

    @Override
    public VoxelShape getDefaultCollisionShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos)
    {
        return VoxelShapes.getFullShape();
    }

    @Override
    public boolean isPathfindable(BlockStateImpl state, BlockCollisionView world, BlockPos pos, PathNodeType type)
    {
        return false;
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 facing, BlockStateImpl facingState, WorldView world, BlockPos currentPos, BlockPos facingPos)
    {
        // Only the face above counts, and only when the new neighbour there is water. Every other
        // update just goes to the superclass.
        if (facing == Direction2.UP && facingState.isSameBlock(Blocks2.WATER))
        {
            world.getBlockTickList().schedule(currentPos, this, 20);
        }

        return super.updateShape(state, facing, facingState, world, currentPos, facingPos);
    }

    @Override
    public void onRemove(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl newState, boolean isMoving)
    {
        // The tick is scheduled at the removed position without calling the superclass.
        world.getBlockTickList().schedule(pos, this, 20);
    }

    @Override
    public VoxelShape getShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context)
    {
        return SHAPE;
    }
}
