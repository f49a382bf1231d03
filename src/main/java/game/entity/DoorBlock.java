/*
 * Models a two-block-tall door as one Block whose state records which half it is, its facing,
 * whether it is open, its hinge side and its powered flag. Placement picks the facing, the hinge
 * and the initial open or powered state, and writes the lower half. updateShape keeps the two
 * halves matching by copying shared properties across, and turns a half into air when its partner
 * is gone. Opening can come from player use (except metal doors), from redstone changes in
 * onPlace, or from setOpen, and each path writes the new state and emits a level event. Shape,
 * pathfinding and seed lookups all read the same state properties.
 */
package game.entity;

public class DoorBlock extends Block
{
    /**
     * Most property handles are shared with BlockProperties or AbstractStateBlock rather than
     * defined here, so other blocks that use the same handles see the same values.
     */
    public static final DirectionProperty FACING = AbstractStateBlock.FACING;
    public static final NamedEnumSet<HalfType> HALF = BlockProperties.HALF_TYPE;
    public static final BooleanProperty OPEN = BlockProperties.OPEN;
    public static final NamedEnumSet<ArmSide> HINGE = BlockProperties.HINGE;
    public static final BooleanProperty POWERED = BlockProperties.POWERED;
    /**
     * Each box is a 3-pixel-thick slab against one side of the 16-unit block space. For example,
     * NORTH_AABB spans z 0 to 3 and SOUTH_AABB spans z 13 to 16.
     */
    protected static final VoxelShape NORTH_AABB = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 3.0D);
    protected static final VoxelShape SOUTH_AABB = Block.box(0.0D, 0.0D, 13.0D, 16.0D, 16.0D, 16.0D);
    protected static final VoxelShape EAST_AABB = Block.box(13.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
    protected static final VoxelShape WEST_AABB = Block.box(0.0D, 0.0D, 0.0D, 3.0D, 16.0D, 16.0D);

    @Override
    public void playDestroyEffect(WorldBase world, BlockPos pos, BlockStateImpl state, Animal player)
    {
        // Only on the server and only for a creative player is the lower half removed through
        // TallPlantBlock. Survival breaking leaves the partner half to updateShape.
        if (!world.isClientSide && player.isCreative())
        {
            TallPlantBlock.removeLowerHalf(world, pos, state, player);
        }

        super.playDestroyEffect(world, pos, state, player);
    }

    @Override
    public void playerWillDestroy(WorldBase world, BlockPos pos, BlockStateImpl state, Entity2 entity, ItemStack stack)
    {
        // Writes the given state with HALF set to UPPER one block above pos, using flag 3.
        world.setBlockDefault(pos.up(), state.setValue(HALF, HalfType.UPPER), 3);
    }

    /**
     * Looks up the state at pos and applies isDoor, so the same material check is used.
     */
    public static boolean isDoorAt(WorldBase blockReaderIn, BlockPos pos)
    {
        final BlockStateImpl blockstate = blockReaderIn.getBlockState(pos);
        return isDoor(blockstate);
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context)
    {
        // flag means closed and flag1 means the hinge is on the right. Trace for FACING SOUTH:
        // closed gives NORTH_AABB; open with the right hinge gives WEST_AABB; open with the left
        // hinge gives EAST_AABB.
        Direction2 enumfacing = state.getValue(FACING);
        boolean flag = !state.getValue(OPEN).booleanValue();
        boolean flag1 = state.getValue(HINGE) == ArmSide.RIGHT;

        switch (enumfacing)
        {
            case SOUTH:
            	return flag ? NORTH_AABB : (flag1 ? WEST_AABB : EAST_AABB);
            case WEST:
            	return flag ? EAST_AABB : (flag1 ? NORTH_AABB : SOUTH_AABB);
            case NORTH:
            	return flag ? SOUTH_AABB : (flag1 ? EAST_AABB : WEST_AABB);
            case EAST:
            default:
            	return flag ? WEST_AABB : (flag1 ? SOUTH_AABB : NORTH_AABB);
        }
    }

    /**
     * Return whether an entity can path through this block
     *
     * @param pathType The way in which the entity wants to path through this block
     */
    @Override
    public boolean isPathfindable(BlockStateImpl state, BlockCollisionView world, BlockPos pos, PathNodeType pathType)
    {
        // Land and air paths pass only when OPEN is true. Water paths and every other type never
        // pass, whatever the state.
        switch (pathType)
        {
            case LAND:
            	return state.getValue(OPEN);
            case WATER:
            	return false;
            case AIR:
            	return state.getValue(OPEN);
            default:
            	return false;
        }
    }

    @Override
    public PistonBehavior getOffset(BlockStateImpl state)
    {
        // Every door state reports DESTROY, whatever its properties.
        return PistonBehavior.DESTROY;
    }

    public static boolean isDoor(BlockStateImpl blockState)
    {
        // Requires both a DoorBlock instance and a state key of WOOD or HEAVY_METAL. A DoorBlock
        // whose key is anything else returns false here.
        return blockState.getBlock() instanceof DoorBlock && (blockState.getKey() == BlockStateFlags.WOOD || blockState.getKey() == BlockStateFlags.HEAVY_METAL);
    }

    public boolean isOpen(BlockStateImpl blockState)
    {
        return blockState.getValue(OPEN).booleanValue();
    }

    private int getCloseSoundEvent()
    {
        // Metal doors and all other doors use different close event ids. getOpenSoundEvent makes
        // the same split for opening.
        return this.key == BlockStateFlags.METAL ? 1011 : 1012;
    }

    @Override
    public boolean isPathfindablePath(BlockStateImpl state, RegionView level, BlockPos pos)
    {
        BlockPos blockpos = pos.down();
        BlockStateImpl blockstate = level.getBlockState(blockpos);
        // A lower half needs the block below it to have a sturdy upward face. An upper half needs
        // the block below it to be this same block, meaning its own lower half.
        return state.getValue(HALF) == HalfType.LOWER ? blockstate.isFaceSturdy(level, blockpos, Direction2.UP) : blockstate.isSameBlock(this);
    }

    private void playDoorSound(WorldBase world, BlockPos pos, boolean isOpening)
    {
        world.levelEvent((Animal)null, isOpening ? this.getOpenSoundEvent() : this.getCloseSoundEvent(), pos, 0);
    }

    /**
     * Keeps the powered and open state in line with the redstone signal at this half or the other one.
     */
    @Override
    public void onPlace(BlockStateImpl state, WorldBase world, BlockPos pos, Block block, BlockPos fromPos, boolean moving)
    {
        // The door counts as powered if there is a signal at this half or at the other half, found
        // one block up from the lower half or one block down from the upper half.
        boolean flag = world.hasNeighborSignal(pos) || world.hasNeighborSignal(pos.offset(state.getValue(HALF) == HalfType.LOWER ? Direction2.UP : Direction2.DOWN));

        // Nothing happens for updates that came from this block itself, or when the power state
        // has not changed. That way each half reacts once to a real change in signal.
        if (block != this && flag != state.getValue(POWERED).booleanValue())
        {
            // The sound plays only when the open state actually flips, but POWERED and OPEN are
            // both always set to the new signal value.
            if (flag != state.getValue(OPEN).booleanValue())
            {
                this.playDoorSound(world, pos, flag);
            }

            // Flag 2 is used here, while the player and setOpen paths use 10.
            world.setBlockDefault(pos, state.setValue(POWERED, Boolean.valueOf(flag)).setValue(OPEN, Boolean.valueOf(flag)), 2);
        }
    }

    protected DoorBlock(BlockBehaviour.Properties2 properties)
    {
        super(properties);
        // A new door starts as a closed, unpowered lower half facing north with its hinge on the
        // left.
        this.setDefaultState(this.stateDefinition.createDefaultState().setValue(FACING, Direction2.NORTH).setValue(OPEN, Boolean.valueOf(false)).setValue(HINGE, ArmSide.LEFT).setValue(POWERED, Boolean.valueOf(false)).setValue(HALF, HalfType.LOWER));
    }

    private int getOpenSoundEvent()
    {
        return this.key == BlockStateFlags.METAL ? 1005 : 1006;
    }

    public void setOpen(WorldBase world, BlockStateImpl state, BlockPos pos, boolean open)
    {
        // Does nothing if the state belongs to a different block or is already in the requested
        // position, so the sound plays only on a real change.
        if (state.isSameBlock(this) && state.getValue(OPEN).booleanValue() != open)
        {
            world.setBlockDefault(pos, state.setValue(OPEN, Boolean.valueOf(open)), 10);
            this.playDoorSound(world, pos, open);
        }
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 facing, BlockStateImpl facingState, WorldView world, BlockPos currentPos, BlockPos facingPos)
    {
        HalfType doublebockhalf = state.getValue(HALF);

        // Matches only the direction of the partner half. A lower half checks UP and an upper half
        // checks DOWN, because HALF == LOWER must equal (facing == UP).
        if (facing.getAxis() == Direction2.Axis.Y && doublebockhalf == HalfType.LOWER == (facing == Direction2.UP))
        {
            // If the neighbour is the opposite half of this same block, its facing, open, hinge
            // and powered values are copied so both halves agree. Anything else makes this half
            // air.
            return facingState.isSameBlock(this) && facingState.getValue(HALF) != doublebockhalf ? state.setValue(FACING, facingState.getValue(FACING)).setValue(OPEN, facingState.getValue(OPEN)).setValue(HINGE, facingState.getValue(HINGE)).setValue(POWERED, facingState.getValue(POWERED)) : Blocks2.AIR.getDefaultState();
        }
        else if (doublebockhalf == HalfType.LOWER && facing == Direction2.DOWN && !state.canSurvive(world, currentPos))
        {
            return Blocks2.AIR.getDefaultState();
        }
        else
        {
            return super.updateShape(state, facing, facingState, world, currentPos, facingPos);
        }
    }

    @Override
    public BlockStateImpl mirror(BlockStateImpl state, Mirror mirrorIn)
    {
        // A mirror rotates the facing and then flips the hinge, because a reflected door opens
        // toward the other side. Mirror.NONE returns the state unchanged.
        return mirrorIn == Mirror.NONE ? state : state.rotate(mirrorIn.getRotation(state.getValue(FACING))).cycle(HINGE);
    }

    @Override
    public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit)
    {
        // Metal doors ignore direct use and return PASS, so only redstone or setOpen can move
        // them.
        if (this.key == BlockStateFlags.METAL)
        {
            return InteractionResult.PASS;
        }
        else
        {
            state = state.cycle(OPEN);
            world.setBlockDefault(pos, state, 10);
            world.levelEvent(player, state.getValue(OPEN).booleanValue() ? this.getOpenSoundEvent() : this.getCloseSoundEvent(), pos, 0);
            // The result follows isClientSide, and the state is written and the event sent before
            // it returns.
            return InteractionResult.fromBoolean(world.isClientSide);
        }
    }

    /**
     * Solid blocks on the counter-clockwise side, at both heights, count -1 each, and those on the
     * clockwise side count +1. A negative score gives LEFT and a positive one gives RIGHT.
     * A lone lower door half on the counter-clockwise side forces RIGHT, and one on the other side forces
     * LEFT.
     */
    private ArmSide getHinge(WallPlacementContext context)
    {
        BlockCollisionView iblockreader = context.getWorld();
        BlockPos blockpos = context.getPos();
        Direction2 direction = context.getPlacementHorizontalFacing();
        BlockPos blockpos1 = blockpos.up();
        Direction2 direction1 = direction.getCounterClockWise();
        BlockPos blockpos2 = blockpos.offset(direction1);
        BlockStateImpl blockstate = iblockreader.getBlockState(blockpos2);
        BlockPos blockpos3 = blockpos1.offset(direction1);
        BlockStateImpl blockstate1 = iblockreader.getBlockState(blockpos3);
        Direction2 direction2 = direction.getClockWise();
        BlockPos blockpos4 = blockpos.offset(direction2);
        BlockStateImpl blockstate2 = iblockreader.getBlockState(blockpos4);
        BlockPos blockpos5 = blockpos1.offset(direction2);
        BlockStateImpl blockstate3 = iblockreader.getBlockState(blockpos5);
        int i = (blockstate.isSolidRender(iblockreader, blockpos2) ? -1 : 0) + (blockstate1.isSolidRender(iblockreader, blockpos3) ? -1 : 0) + (blockstate2.isSolidRender(iblockreader, blockpos4) ? 1 : 0) + (blockstate3.isSolidRender(iblockreader, blockpos5) ? 1 : 0);
        boolean flag = blockstate.isSameBlock(this) && blockstate.getValue(HALF) == HalfType.LOWER;
        boolean flag1 = blockstate2.isSameBlock(this) && blockstate2.getValue(HALF) == HalfType.LOWER;

        // The hit-point fallback below is reached only when the wall score is zero and neither
        // side forces the hinge through a lone lower door half.
        if ((!flag || flag1) && i <= 0)
        {
            if ((!flag1 || flag) && i >= 0)
            {
                // Only one of stepX and stepZ is nonzero for a horizontal facing, so only the
                // matching offset of the hit point within the block decides. Trace for NORTH
                // (stepX 0, stepZ -1): only d0 counts, so d0 = 0.3 gives LEFT and d0 = 0.7 gives
                // RIGHT.
                int j = direction.getStepX();
                int k = direction.getStepZ();
                Vec3 vector3d = context.getHitVec();
                double d0 = vector3d.x - (double)blockpos.getX();
                double d1 = vector3d.z - (double)blockpos.getZ();
                return (j >= 0 || !(d1 < 0.5D)) && (j <= 0 || !(d1 > 0.5D)) && (k >= 0 || !(d0 > 0.5D)) && (k <= 0 || !(d0 < 0.5D)) ? ArmSide.LEFT : ArmSide.RIGHT;
            }
            else
            {
                return ArmSide.LEFT;
            }
        }
        else
        {
            return ArmSide.RIGHT;
        }
    }

    @Override
    public long getSeed(BlockStateImpl state, BlockPos pos)
    {
        // An upper half uses the y of the block below it, so both halves of one door produce the
        // same seed.
        return MathHelper.getSeed(pos.getX(), pos.down(state.getValue(HALF) == HalfType.LOWER ? 0 : 1).getY(), pos.getZ());
    }

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext context)
    {
        BlockPos blockpos = context.getPos();

        // Placement fails with null at y 255 or above, or when the block above cannot be replaced.
        // The upper half needs that space.
        if (blockpos.getY() < 255 && context.getWorld().getBlockState(blockpos.up()).canBeReplacedBy(context))
        {
            WorldBase world = context.getWorld();
            // The new door starts open and powered if either of the two cells it will fill already
            // receives a signal.
            boolean flag = world.hasNeighborSignal(blockpos) || world.hasNeighborSignal(blockpos.up());
            return this.getDefaultState().setValue(FACING, context.getPlacementHorizontalFacing()).setValue(HINGE, this.getHinge(context)).setValue(POWERED, Boolean.valueOf(flag)).setValue(OPEN, Boolean.valueOf(flag)).setValue(HALF, HalfType.LOWER);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the blockstate with the given rotation applied to its facing.
     */
    @Override
    public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation)
    {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
    {
        // All five properties must be registered here, or the setValue calls in the constructor
        // and elsewhere would refer to properties this block's states do not have.
        builder.add(HALF, FACING, OPEN, HINGE, POWERED);
    }

}
