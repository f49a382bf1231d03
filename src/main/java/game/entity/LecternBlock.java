/*
 * Lectern block that holds one book, sends a redstone pulse when the book is placed or removed,
 * and drops the book when broken. Placement reads the item's saved block-entity data to decide
 * whether it starts with a book. placeBook, removeBook and performRandomTick write POWERED and
 * HAS_BOOK through setPowered and updateState, which also update the block below. The book itself
 * and the comparator level live in LecternBlockEntity, which the block looks up by position each
 * time. Shapes are built once in the static block and chosen by facing.
 */
package game.entity;

import java.util.Random;

public class LecternBlock extends AbstractEntityBlock
{
    public static final DirectionProperty FACING = AbstractStateBlock.FACING;
    public static final BooleanProperty POWERED = BlockProperties.POWERED;
    public static final BooleanProperty HAS_BOOK = BlockProperties.HAS_BOOK;
    /**
     * The static initializer assigns every shape, so they are final without being set here.
     */
    public static final VoxelShape COLLISION_SHAPE;
    public static final VoxelShape WEST_SHAPE;
    public static final VoxelShape EAST_SHAPE;
    public static final VoxelShape NORTH_SHAPE;
    public static final VoxelShape SOUTH_SHAPE;
    public static final VoxelShape BASE;
    public static final VoxelShape POST;
    public static final VoxelShape BASE_AND_POST;
    public static final VoxelShape TOP_PLATE;

    protected LecternBlock(BlockBehaviour.Properties2 properties)
    {
        super(properties);
        // A new lectern faces north, unpowered and empty.
        this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(POWERED, Boolean.valueOf(false)).setValue(HAS_BOOK, Boolean.valueOf(false)));
    }

    @Override
    public RenderType getRenderShape(BlockStateImpl state)
    {
        return RenderType.MODEL;
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context)
    {
        // Each facing has its own sloped reading surface; the default branch covers any other
        // direction value.
        switch (state.getValue(FACING))
        {
            case NORTH:
                return NORTH_SHAPE;
            case SOUTH:
                return SOUTH_SHAPE;
            case EAST:
                return EAST_SHAPE;
            case WEST:
                return WEST_SHAPE;
            default:
                return BASE_AND_POST;
        }
    }

    @Override
    public VoxelShape getBlockSupportShape(BlockStateImpl state, BlockCollisionView reader, BlockPos pos)
    {
        // Support is judged from the base and post only, ignoring the tilted top.
        return BASE_AND_POST;
    }

    @Override
    public VoxelShape getShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context)
    {
        // Collision uses one shape for every facing: base, post and a flat top plate.
        return COLLISION_SHAPE;
    }

    @Override
    public boolean isPathfindable(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, PathNodeType type)
    {
        return false;
    }

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext context)
    {
        WorldBase world = context.getWorld();
        CompoundTag compoundnbt = context.getItem().getTag();
        Animal playerentity = context.getPlayer();
        boolean flag = false;

        // A book counts only on the server, with a player who may build, and only when the item's
        // BlockEntityTag has a Book entry; a missing player or tag leaves the lectern empty.
        if (!world.isClientSide && playerentity != null && compoundnbt != null && playerentity.mayBuild() && compoundnbt.contains("BlockEntityTag") && compoundnbt.getCompound("BlockEntityTag").contains("Book"))
        {
            flag = true;
        }

        // Faces back toward the placing player by taking the opposite of the placement direction.
        return this.getDefaultState().setValue(FACING, context.getPlacementHorizontalFacing().getOpposite()).setValue(HAS_BOOK, Boolean.valueOf(flag));
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
    {
        builder.add(FACING, POWERED, HAS_BOOK);
    }

    @Override
    public BlockEntity create(BlockCollisionView worldIn)
    {
        return new LecternBlockEntity();
    }

    private void openMenu(WorldBase world, BlockPos pos, Animal player)
    {
        BlockEntity tileentity = world.getTileEntity(pos);

        if (tileentity instanceof LecternBlockEntity)
        {
            player.openMenu((LecternBlockEntity)tileentity);
            player.awardStat(StatList.interactWithLectern);
        }
    }

    /**
     * Returning null without a book means no menu can be opened from an empty lectern.
     */
    @Override
    public ShapeHolder getMenuProvider(BlockStateImpl state, WorldBase worldIn, BlockPos pos)
    {
        return !state.getValue(HAS_BOOK).booleanValue() ? null : super.getMenuProvider(state, worldIn, pos);
    }

    /**
     * Despite its name, this drops the held book as an item entity, not a particle.
     */
    private void spawnBookParticle(BlockStateImpl state, WorldBase world, BlockPos pos)
    {
        BlockEntity tileentity = world.getTileEntity(pos);

        if (tileentity instanceof LecternBlockEntity)
        {
            LecternBlockEntity lecternblockentity = (LecternBlockEntity)tileentity;
            Direction2 direction = state.getValue(FACING);
            // Copies the stack before clearContent empties the block entity, so the dropped item
            // is not the stack being cleared.
            ItemStack itemstack = lecternblockentity.getBook().copy();
            // Pushes the drop a quarter block toward the facing side; facing east (step X = 1,
            // step Z = 0) puts it at x + 0.75, z + 0.5, one block up.
            float f = 0.25F * (float)direction.getStepX();
            float f1 = 0.25F * (float)direction.getStepZ();
            ItemEntity itementity = new ItemEntity(world, (double)pos.getX() + 0.5D + (double)f, (double)(pos.getY() + 1), (double)pos.getZ() + 0.5D + (double)f1, itemstack);
            // Gives the item the default pickup delay before it can be collected.
            itementity.setDefaultPickupDelay();
            world.addFreshEntity(itementity);
            lecternblockentity.clearContent();
        }
    }

    @Override
    public void affectNeighborsAfterRemoval(BlockStateImpl oldstate, WorldBase world, BlockPos pos, BlockStateImpl newstate, boolean isMoving)
    {
        // Runs only when the block is replaced by another block, not when just its state changes,
        // so toggling POWERED or HAS_BOOK never drops the book.
        if (!oldstate.isSameBlock(newstate.getBlock()))
        {
            if (oldstate.getValue(HAS_BOOK).booleanValue())
            {
                this.spawnBookParticle(oldstate, world, pos);
            }

            // A lectern removed while powered tells the block below, which it was powering from
            // above.
            if (oldstate.getValue(POWERED).booleanValue())
            {
                world.updateNeighborsAt(pos.down(), this);
            }

            // The parent call is kept inside the same-block check, so it too is skipped on
            // state-only changes.
            super.affectNeighborsAfterRemoval(oldstate, world, pos, newstate, isMoving);
        }
    }

    @Override
    public InteractionResult useItemOn(BlockStateImpl state, WorldBase worldIn, BlockPos pos, Animal player, Hand handIn, BlockCacheResult hit)
    {
        // With a book, only the server opens the menu; the client just reports the interaction
        // through fromBoolean.
        if (state.getValue(HAS_BOOK).booleanValue())
        {
            if (!worldIn.isClientSide)
            {
                this.openMenu(worldIn, pos, player);
            }

            return InteractionResult.fromBoolean(worldIn.isClientSide);
        }
        else
        {
            ItemStack itemstack = player.getItemInHand(handIn);
            // Without a book, holding any item that is not a lectern book consumes the click; an
            // empty hand or a lectern book returns PASS.
            return !itemstack.isEmpty3() && !itemstack.getItem().isIn(ItemTags.LECTERN_BOOKS) ? InteractionResult.CONSUME : InteractionResult.PASS;
        }
    }

    /**
     * Returns true whenever the lectern is empty, including on the client, where nothing is
     * placed.
     */
    public static boolean tryPlaceBook(WorldBase worldIn, BlockPos pos, BlockStateImpl state, ItemStack bookStack)
    {
        if (!state.getValue(HAS_BOOK).booleanValue())
        {
            if (!worldIn.isClientSide)
            {
                placeBook(worldIn, pos, state, bookStack);
            }

            // The caller sees success even on the client, while the server does the actual
            // placement.
            return true;
        }
        else
        {
            return false;
        }
    }

    private static void placeBook(WorldBase world, BlockPos pos, BlockStateImpl state, ItemStack book)
    {
        BlockEntity tileentity = world.getTileEntity(pos);

        if (tileentity instanceof LecternBlockEntity)
        {
            LecternBlockEntity lecternblockentity = (LecternBlockEntity)tileentity;
            // split(1) takes one book off the held stack, so a stack of books loses one.
            lecternblockentity.placeBook(book.split(1));
            // Marks HAS_BOOK true and updates the block below.
            setPowered(world, pos, state, true);
            // A null player makes the sound play for everyone nearby.
            world.playSound((Animal)null, pos, SoundEvents.BOOK_PUT, Context.BLOCKS, 1.0F, 1.0F);
        }
    }

    /**
     * Writes POWERED false and HAS_BOOK set to hasBook in one call, then updates the block below.
     */
    public static void setPowered(WorldBase world, BlockPos pos, BlockStateImpl state, boolean hasBook)
    {
        // Both properties go in one setBlockDefault call with flag 3, so the world sees a single
        // change.
        world.setBlockDefault(pos, state.setValue(POWERED, Boolean.valueOf(false)).setValue(HAS_BOOK, Boolean.valueOf(hasBook)), 3);
        updateBelow(world, pos, state);
    }

    /**
     * Sets only POWERED, keeping HAS_BOOK as it was in state.
     */
    private static void updateState(WorldBase world, BlockPos pos, BlockStateImpl state, boolean hasBook)
    {
        world.setBlockDefault(pos, state.setValue(POWERED, Boolean.valueOf(hasBook)), 3);
        updateBelow(world, pos, state);
    }

    /**
     * Only the block directly below is updated, since getDirectSignal powers upward only.
     */
    private static void updateBelow(WorldBase world, BlockPos pos, BlockStateImpl state)
    {
        world.updateNeighborsAt(pos.down(), state.getBlock());
    }

    /**
     * Turns POWERED on, notifies block updates with flag 2 and broadcasts level event 1043 at the
     * position.
     */
    public static void removeBook(WorldBase worldIn, BlockPos pos, BlockStateImpl state)
    {
        updateState(worldIn, pos, state, true);
        Block block = state.getBlock();
        // Reaches the tick manager through the world to send the update for this position.
        worldIn.tickManager().notifyBlockUpdate(pos, block, 2);
        worldIn.broadcastLevelEvent(1043, pos, 0);
    }

    @Override
    public void performRandomTick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random)
    {
        // A random tick turns POWERED off, so a pulse from removeBook lasts until the next random
        // tick.
        updateState(level, pos, state, false);
    }

    @Override
    public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot)
    {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    /**
     * Mirroring goes through withFacing, while rotate sets FACING directly.
     */
    @Override
    public BlockStateImpl mirror(BlockStateImpl state, Mirror mirrorIn)
    {
        return state.withFacing(mirrorIn.mirror(state.getValue(FACING)));
    }

    @Override
    public boolean hasAnalogOutputSignal(BlockStateImpl state)
    {
        return true;
    }

    /**
     * Gives the comparator level from the block entity when a book is present and 0 when empty or
     * when the block entity is missing.
     */
    @Override
    public int getAnalogOutputSignal(BlockStateImpl blockState, WorldBase worldIn, BlockPos pos)
    {
        if (blockState.getValue(HAS_BOOK).booleanValue())
        {
            BlockEntity tileentity = worldIn.getTileEntity(pos);

            if (tileentity instanceof LecternBlockEntity)
            {
                return ((LecternBlockEntity)tileentity).getRedstoneSignal();
            }
        }

        return 0;
    }

    @Override
    public boolean isSignalSource(BlockStateImpl state)
    {
        return true;
    }

    @Override
    public int getSignal(BlockStateImpl blockState, BlockCollisionView blockAccess, BlockPos pos, Direction2 side)
    {
        // Weak power is 15 on every side while POWERED is true.
        return blockState.getValue(POWERED).booleanValue() ? 15 : 0;
    }

    @Override
    public int getDirectSignal(BlockStateImpl blockState, BlockCollisionView blockAccess, BlockPos pos, Direction2 side)
    {
        // Strong power is given only toward UP and only while powered.
        return side == Direction2.UP && blockState.getValue(POWERED).booleanValue() ? 15 : 0;
    }

    @Override
    public boolean isRandomlyTicking(BlockStateImpl state)
    {
        return true;
    }

    /**
     * Order matters: BASE_AND_POST must exist before the collision and facing shapes that union
     * it.
     */
    static
    {
        BASE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 2.0D, 16.0D);
        POST = Block.box(4.0D, 2.0D, 4.0D, 12.0D, 14.0D, 12.0D);
        BASE_AND_POST = VoxelShapes.union(BASE, POST);
        // This plate is flat at y = 15, with equal minimum and maximum heights.
        TOP_PLATE = Block.box(0.0D, 15.0D, 0.0D, 16.0D, 15.0D, 16.0D);
        COLLISION_SHAPE = VoxelShapes.union(BASE_AND_POST, TOP_PLATE);
        // Each facing shape stacks three slabs that rise in steps (10–14, 12–16, 14–18) toward one
        // side, then adds the base and post.
        WEST_SHAPE = VoxelShapes.joinAll(Block.box(1.0D, 10.0D, 0.0D, 5.333333D, 14.0D, 16.0D), new VoxelShape[] {Block.box(5.333333D, 12.0D, 0.0D, 9.666667D, 16.0D, 16.0D), Block.box(9.666667D, 14.0D, 0.0D, 14.0D, 18.0D, 16.0D), BASE_AND_POST});
        NORTH_SHAPE = VoxelShapes.joinAll(Block.box(0.0D, 10.0D, 1.0D, 16.0D, 14.0D, 5.333333D), new VoxelShape[] {Block.box(0.0D, 12.0D, 5.333333D, 16.0D, 16.0D, 9.666667D), Block.box(0.0D, 14.0D, 9.666667D, 16.0D, 18.0D, 14.0D), BASE_AND_POST});
        EAST_SHAPE = VoxelShapes.joinAll(Block.box(15.0D, 10.0D, 0.0D, 10.666667D, 14.0D, 16.0D), new VoxelShape[] {Block.box(10.666667D, 12.0D, 0.0D, 6.333333D, 16.0D, 16.0D), Block.box(6.333333D, 14.0D, 0.0D, 2.0D, 18.0D, 16.0D), BASE_AND_POST});
        SOUTH_SHAPE = VoxelShapes.joinAll(Block.box(0.0D, 10.0D, 15.0D, 16.0D, 14.0D, 10.666667D), new VoxelShape[] {Block.box(0.0D, 12.0D, 10.666667D, 16.0D, 16.0D, 6.333333D), Block.box(0.0D, 14.0D, 6.333333D, 16.0D, 18.0D, 2.0D), BASE_AND_POST});
    }
}
