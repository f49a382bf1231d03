/*
 * Defines the block that stands in while a piston moves another block, with the real data held in
 * a MovingPistonEntity found at the same position. Shape and drops come from that entity, and it
 * yields an empty shape and no drops when it is absent. Facing and piston variant are the only
 * state properties and are rotated or mirrored together with the block. When the block is replaced
 * by a different block, the entity is told to finish its move. A server-side use with no entity
 * present removes the block outright.
 */
package game.entity;

import game.entity.StateContainer.StateBuilder;

import java.util.Collections;
import java.util.List;

public class FacingTileBlock extends AbstractEntityBlock
{
    /**
     * Shares the piston base's facing and variant properties, so states copied from a piston keep
     * the same values.
     */
    public static final DirectionProperty FACING = PistonBaseBlock.FACING;
    public static final NamedEnumSet<PistonMode> VARIANT = PistonBaseBlock.typeProperty;

    public FacingTileBlock(BlockBehaviour.Properties2 builder)
    {
        super(builder);
        this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(VARIANT, PistonMode.DEFAULT));
    }

    /**
     * Builds the moving entity that carries the moved state, its direction and whether it extends
     * or is the source piston.
     */
    public static BlockEntity createNewTileEntity(BlockStateImpl movedState, Direction2 direction, boolean isExtending, boolean isSource)
    {
        return new MovingPistonEntity(movedState, direction, isExtending, isSource);
    }

    @Override
    public BlockEntity create(BlockCollisionView worldIn)
    {
        // No entity is made by default; the moving entity comes from createNewTileEntity instead.
        return null;
    }

    @Override
    public void onRemove(WorldView worldIn, BlockPos pos, BlockStateImpl state)
    {
        // Removes the neighbour behind FACING only when that neighbour is a piston that is
        // extended.
        BlockPos blockpos = pos.offset(state.getValue(FACING).getOpposite());
        BlockStateImpl blockstate = worldIn.getBlockState(blockpos);

        if (blockstate.getBlock() instanceof PistonBlock && blockstate.getValue(PistonBlock.EXTENDED).booleanValue())
        {
            worldIn.removeBlock(blockpos, false);
        }
    }

    @Override
    public VoxelShape getShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context)
    {
        MovingPistonEntity piston = this.getTileEntityAt(worldIn, pos);
        // Collision follows the moving entity's current shape; with no entity at the position the
        // block has no collision at all.
        return piston != null ? piston.getMovingShape(worldIn, pos) : VoxelShapes.getEmpty();
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView reader, BlockPos pos, MobSpawnRule context)
    {
        return VoxelShapes.getEmpty();
    }

    @Override
    public InteractionResult useItemOn(BlockStateImpl state, WorldBase worldIn, BlockPos pos, Animal player, Hand handIn, BlockCacheResult hit)
    {
        // A server-side block without its entity cannot finish a move, so using it clears the
        // block and consumes the interaction; otherwise use passes through.
        if (!worldIn.isClientSide && worldIn.getTileEntity(pos) == null)
        {
            worldIn.removeBlock(pos, false);
            return InteractionResult.CONSUME;
        }
        else
        {
            return InteractionResult.PASS;
        }
    }

    @Override
    public boolean isPathfindable(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, PathNodeType type)
    {
        return false;
    }

    @Override
    public List<ItemStack> getDrops(BlockStateImpl state, LootContext.Builder builder)
    {
        MovingPistonEntity piston = this.getTileEntityAt(builder.getLevel(), new BlockPos(builder.getParameter(LootContextParams.BLOCK_POS)));
        // Drops are those of the state being moved, not of this block, and are empty when no
        // moving entity is found at the loot position.
        return piston == null ? Collections.emptyList() : piston.getMovedState().getDrops(builder);
    }

    @Override
    public ItemStack getCloneItemStack(BlockCollisionView worldIn, BlockPos pos, BlockStateImpl state)
    {
        return ItemStack.EMPTY;
    }

    @Override
    public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot)
    {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    private MovingPistonEntity getTileEntityAt(BlockCollisionView worldIn, BlockPos pos)
    {
        BlockEntity tileentity = worldIn.getTileEntity(pos);
        // Any other entity type, or none, gives null, and every caller checks for it.
        return tileentity instanceof MovingPistonEntity ? (MovingPistonEntity)tileentity : null;
    }

    @Override
    protected void createBlockStateDefinition(StateBuilder<Block, BlockStateImpl> builder)
    {
        builder.add(FACING, VARIANT);
    }

    @Override
    public BlockStateImpl mirror(BlockStateImpl state, Mirror mirrorIn)
    {
        return state.setFacing(mirrorIn.mirror(state.getValue(FACING)));
    }

    @Override
    public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase worldIn, BlockPos pos, BlockStateImpl newState, boolean isMoving)
    {
        // Only a change to a different block counts here; a state change of this same block leaves
        // the moving entity alone.
        if (!state.isSameBlock(newState.getBlock()))
        {
            BlockEntity tileentity = worldIn.getTileEntity(pos);

            if (tileentity instanceof MovingPistonEntity)
            {
                ((MovingPistonEntity)tileentity).finishMoving();
            }
        }
    }
}
