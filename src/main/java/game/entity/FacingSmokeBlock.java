/*
 * A wall-facing smoke block that emits a signal: while POWERED, which is SmokeBlock's LIT
 * property, it gives 15 on every side except the one it faces. Placement, shape updates, rotation,
 * mirroring and pathfinding are handed to Blocks2.SMOKE. This class adds its own signal, support
 * check, shape and particle offsets.
 */
package game.entity;

import java.util.Random;

public class FacingSmokeBlock extends SmokeBlock
{
    public static final DirectionProperty FACING = AbstractStateBlock.FACING;
    public static final BooleanProperty POWERED = SmokeBlock.LIT;

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext context)
    {
        BlockStateImpl blockstate = Blocks2.SMOKE.getStateForPlacement(context);
        // Only FACING is taken from the smoke block's placement, so POWERED keeps this block's
        // default of true. A null placement, where smoke cannot be placed, is passed on as null.
        return blockstate == null ? null : this.getDefaultState().setValue(FACING, blockstate.getValue(FACING));
    }

    @Override
    public int getSignal(BlockStateImpl blockState, BlockCollisionView blockAccess, BlockPos pos, Direction2 side)
    {
        // For example, when facing north and powered, every side but north reads 15 and north
        // reads 0. When unpowered, every side reads 0.
        return blockState.getValue(POWERED) && blockState.getValue(FACING) != side ? 15 : 0;
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context)
    {
        return WallTorchBlock.getShape(state);
    }

    @Override
    public String getDescriptionId()
    {
        // Uses its item's description id.
        return this.asItem().getDescriptionId();
    }

    @Override
    protected boolean isSupported(WorldBase world, BlockPos pos, BlockStateImpl state)
    {
        // The block counts as supported when the position behind it, opposite FACING, has a direct
        // signal in that direction.
        Direction2 direction = state.getValue(FACING).getOpposite();
        return world.hasDirectSignal(pos.offset(direction), direction);
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
    {
        // Both properties must be registered here before the constructor sets them on the default
        // state.
        builder.add(FACING, POWERED);
    }

    @Override
    public void randomTick(BlockStateImpl state, WorldBase world, BlockPos pos, Random random)
    {
        if (state.getValue(POWERED))
        {
            Direction2 direction = state.getValue(FACING).getOpposite();
            double d0 = 0.27D;
            // Each coordinate jitters by up to 0.1 around the block centre, then shifts 0.27 along
            // the back direction on X and Z. With a step of X 1, x lands between pos.x+0.67 and
            // pos.x+0.87.
            double d1 = (double)pos.getX() + 0.5D + (random.nextDouble() - 0.5D) * 0.2D + 0.27D * (double)direction.getStepX();
            // Height is 0.7 plus 0.22 with the same jitter, so 0.82 to 1.02 above pos.y.
            double d2 = (double)pos.getY() + 0.7D + (random.nextDouble() - 0.5D) * 0.2D + 0.22D;
            double d3 = (double)pos.getZ() + 0.5D + (random.nextDouble() - 0.5D) * 0.2D + 0.27D * (double)direction.getStepZ();
            world.addAlwaysVisibleParticle(this.particle, d1, d2, d3, 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 facing, BlockStateImpl facingState, WorldView world, BlockPos currentPos, BlockPos facingPos)
    {
        return Blocks2.SMOKE.updateShape(state, facing, facingState, world, currentPos, facingPos);
    }

    protected FacingSmokeBlock(BlockBehaviour.Properties2 builder)
    {
        super(builder);
        // Defaults to facing NORTH and powered, so the default state emits a signal.
        this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(POWERED, Boolean.valueOf(true)));
    }

    @Override
    public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot)
    {
        return Blocks2.SMOKE.rotate(state, rot);
    }

    @Override
    public BlockStateImpl mirror(BlockStateImpl state, Mirror mirrorIn)
    {
        return Blocks2.SMOKE.mirror(state, mirrorIn);
    }

    @Override
    public boolean isPathfindablePath(BlockStateImpl state, RegionView worldIn, BlockPos pos)
    {
        return Blocks2.SMOKE.isPathfindablePath(state, worldIn, pos);
    }
}
