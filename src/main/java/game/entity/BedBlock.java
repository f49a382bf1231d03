/*
 * Implements a two-cell bed: PART tells the foot from the head, and FACING points from the foot
 * toward the head. Placement yields a foot state only if the next cell along the player's facing
 * is free. updateShape keeps both halves' OCCUPIED flag in step and turns a half into air once its
 * partner is gone. Using the bed always acts on the head cell, where it explodes, wakes a villager
 * or starts sleep. getBedOrigin finds a standing spot by feeding offset tables from
 * getSearchOffsets and getFallbackOffsets to findValidPosition.
 */
package game.entity;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;

public class BedBlock extends AbstractStateBlock implements ItemFactory
{
    /**
     * Mattress slab from height 3 to 9 across the whole cell; the four 3x3x3 LEG_ boxes sit under
     * its corners.
     */
    protected static final VoxelShape BASE_SHAPE = Block.box(0.0D, 3.0D, 0.0D, 16.0D, 9.0D, 16.0D);
    private final DyeColor type;
    protected static final VoxelShape NORTH_SHAPE;
    protected static final VoxelShape LEG_SOUTH_WEST = Block.box(0.0D, 0.0D, 13.0D, 3.0D, 3.0D, 16.0D);
    public static final NamedEnumSet<BodyPart> PART = BlockProperties.PART;
    protected static final VoxelShape LEG_NORTH_WEST = Block.box(0.0D, 0.0D, 0.0D, 3.0D, 3.0D, 3.0D);
    protected static final VoxelShape LEG_SOUTH_EAST = Block.box(13.0D, 0.0D, 13.0D, 16.0D, 3.0D, 16.0D);
    protected static final VoxelShape EAST_SHAPE;
    protected static final VoxelShape WEST_SHAPE;
    public static final BooleanProperty OCCUPIED = BlockProperties.OCCUPIED;
    protected static final VoxelShape LEG_NORTH_EAST = Block.box(13.0D, 0.0D, 0.0D, 16.0D, 3.0D, 3.0D);
    protected static final VoxelShape SOUTH_SHAPE;

    /**
     * Returns null when the cell holds no bed, so callers must check before using the direction.
     */
    public static Direction2 getBedDirection(BlockCollisionView getter, BlockPos pos)
    {
        BlockStateImpl blockstate = getter.getBlockState(pos);
        return blockstate.getBlock() instanceof BedBlock ? blockstate.getValue(FACING) : null;
    }

    @Override
    public void fallOn(WorldBase worldIn, BlockPos pos, Entity entityIn, float fallDistance)
    {
        // Only half the fall distance is passed on, so a bed landing counts as a fall half as
        // high.
        super.fallOn(worldIn, pos, entityIn, fallDistance * 0.5F);
    }

    public static ConnectionResolver.Alignment getAlignment(BlockStateImpl state)
    {
        return state.getValue(PART) == BodyPart.HEAD ? ConnectionResolver.Alignment.FIRST : ConnectionResolver.Alignment.SECOND;
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl stateIn, Direction2 facing, BlockStateImpl facingState, WorldView worldIn, BlockPos currentPos, BlockPos facingPos)
    {
        // Only a change from the partner's side is handled here. The partner counts only if it is
        // this block with the other PART, and then its OCCUPIED value is copied so both halves
        // agree; otherwise this half becomes air, which is how breaking one half removes the
        // other.
        if (facing == getPartDirection(stateIn.getValue(PART), stateIn.getValue(FACING)))
        {
            return facingState.isSameBlock(this) && facingState.getValue(PART) != stateIn.getValue(PART) ? stateIn.setValue(OCCUPIED, facingState.getValue(OCCUPIED)) : Blocks.AIR.getDefaultState();
        }
        else
        {
            return super.updateShape(stateIn, facing, facingState, worldIn, currentPos, facingPos);
        }
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
    {
        builder.add(FACING, PART, OCCUPIED);
    }

    @Override
    public long getSeed(BlockStateImpl state, BlockPos pos)
    {
        // Both halves seed from the head's column: a foot shifts one step along FACING, a head by
        // zero. A foot at (0, 64, 0) facing east seeds from (1, 64, 0).
        BlockPos blockpos = pos.offset(state.getValue(FACING), state.getValue(PART) == BodyPart.HEAD ? 0 : 1);
        return MathHelper.getSeed(blockpos.getX(), pos.getY(), blockpos.getZ());
    }

    /**
     * Tried in order, strict first: the ring at pos, the ring one cell lower, then the two bed
     * cells; the same three run again non-strict. type2 is the bed's forward direction and
     * direction the preferred side, and the result is empty only if all six fail.
     */
    private static Optional<Vec3> findWakePosition(EntityType<?> type, EntityCollisionView collisionGetter, BlockPos pos, Direction2 type2, Direction2 direction)
    {
        int[][] offsets = getSearchOffsets(type2, direction);
        Optional<Vec3> optional = findValidPosition(type, collisionGetter, pos, offsets, true);
        if (optional.isPresent())
        {
            return optional;
        }
        else
        {
            BlockPos blockpos = pos.down();
            Optional<Vec3> optional1 = findValidPosition(type, collisionGetter, blockpos, offsets, true);
            if (optional1.isPresent())
            {
                return optional1;
            }
            else
            {
                int[][] fallbackOffsets = getFallbackOffsets(type2);
                Optional<Vec3> optional2 = findValidPosition(type, collisionGetter, pos, fallbackOffsets, true);
                if (optional2.isPresent())
                {
                    return optional2;
                }
                else
                {
                    Optional<Vec3> optional3 = findValidPosition(type, collisionGetter, pos, offsets, false);
                    if (optional3.isPresent())
                    {
                        return optional3;
                    }
                    else
                    {
                        Optional<Vec3> optional4 = findValidPosition(type, collisionGetter, blockpos, offsets, false);
                        return optional4.isPresent() ? optional4 : findValidPosition(type, collisionGetter, pos, fallbackOffsets, false);
                    }
                }
            }
        }
    }

    private static int[][] getFallbackOffsets(Direction2 forward)
    {
        // The two cells the bed covers: pos itself and one step against forward, where the other
        // half lies.
        return new int[][] {{0, 0}, {-forward.getStepX(), -forward.getStepZ()}};
    }

    public BedBlock(DyeColor type, BlockBehaviour.Properties2 properties)
    {
        super(properties);
        this.type = type;
        // New beds default to an unoccupied foot; FACING keeps the value from
        // stateDefinition.any() until placement sets it.
        this.setDefaultState(this.stateDefinition.any().setValue(PART, BodyPart.FOOT).setValue(OCCUPIED, Boolean.valueOf(false)));
    }

    private void bounce(Entity entityIn)
    {
        Vec3 vec3d = entityIn.getDeltaMovement();

        // Only downward motion is reflected; rising or level entities keep their velocity.
        if (vec3d.y < 0.0D)
        {
            // Upward speed becomes 0.66 of the fall speed, times 0.8 for anything not an Entity2:
            // a vertical speed of -0.5 becomes 0.33 for an Entity2 and 0.264 otherwise.
            double d0 = entityIn instanceof Entity2 ? 1.0D : 0.8D;
            entityIn.setDeltaMovement(vec3d.x, -vec3d.y * (double)0.66F * d0, vec3d.z);
        }
    }

    @Override
    public RenderType getRenderShape(BlockStateImpl state)
    {
        return RenderType.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public void playDestroyEffect(WorldBase worldIn, BlockPos pos, BlockStateImpl state, Animal player)
    {
        // On the server, a creative player breaking the foot also clears the head one step along
        // FACING, with flag 35 and a 2001 level event carrying the head's state id. The super call
        // runs in every case.
        if (!worldIn.isClientSide && player.isCreative())
        {
            BodyPart bedpart = state.getValue(PART);

            if (bedpart == BodyPart.FOOT)
            {
                BlockPos blockpos = pos.offset(getPartDirection(bedpart, state.getValue(FACING)));
                BlockStateImpl blockstate = worldIn.getBlockState(blockpos);

                if (blockstate.getBlock() == this && blockstate.getValue(PART) == BodyPart.HEAD)
                {
                    worldIn.setBlockDefault(blockpos, Blocks.AIR.getDefaultState(), 35);
                    worldIn.levelEvent(player, 2001, blockpos, Block.getId(blockstate));
                }
            }
        }

        super.playDestroyEffect(worldIn, pos, state, player);
    }

    /**
     * Points from this half toward its partner: FACING for a foot, the opposite for a head, as
     * getPartDirection also gives.
     */
    public static Direction2 getDirectionFromState(BlockStateImpl bedBlockState)
    {
        Direction2 direction = bedBlockState.getValue(FACING);
        return bedBlockState.getValue(PART) == BodyPart.HEAD ? direction.getOpposite() : direction;
    }

    public DyeColor getColor()
    {
        return this.type;
    }

    @Override
    public boolean isPathfindable(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, PathNodeType type)
    {
        return false;
    }

    public static Optional<Vec3> getBedOrigin(EntityType<?> type, EntityCollisionView collisionGetter, BlockPos position, float yaw)
    {
        // The side search starts from FACING turned clockwise and flips it when that turn matches
        // yaw, so the preferred side is the one yaw does not match.
        Direction2 direction = collisionGetter.getBlockState(position).getValue(FACING);
        Direction2 direction1 = direction.getClockWise();
        Direction2 direction2 = direction1.matchesYaw(yaw) ? direction1.getOpposite() : direction1;

        // Stacked beds use the wake search, which also probes one cell down. Otherwise ring and
        // bed cells form one list, tried strict and then non-strict.
        if (isBedBelow(collisionGetter, position))
        {
            return findWakePosition(type, collisionGetter, position, direction, direction2);
        }
        else
        {
            int[][] offsets = getAllSearchOffsets(direction, direction2);
            Optional<Vec3> optional = findValidPosition(type, collisionGetter, position, offsets, true);

            if (optional.isPresent())
            {
                return optional;
            }
            else
            {
                return findValidPosition(type, collisionGetter, position, offsets, false);
            }
        }
    }

    /**
     * Reports the world's bedWorks flag; when false, useItemOn blows the bed up instead of
     * starting sleep.
     */
    public static boolean isBedHead(WorldBase worldIn)
    {
        return worldIn.getLevelProperties().bedWorks();
    }

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext context)
    {
        Direction2 direction = context.getPlacementHorizontalFacing();
        BlockPos blockpos = context.getPos().offset(direction);
        // The head will go one cell along the placement facing, so the foot state is offered only
        // if that cell can be replaced; otherwise null is returned.
        return context.getWorld().getBlockState(blockpos).canBeReplacedBy(context) ? this.getDefaultState().setValue(FACING, direction) : null;
    }

    @Override
    public BlockEntity create(BlockCollisionView worldIn)
    {
        return new CachedContainer(this.type);
    }

    private static Direction2 getPartDirection(BodyPart part, Direction2 direction)
    {
        return part == BodyPart.FOOT ? direction : direction.getOpposite();
    }

    private static boolean isBedBelow(BlockCollisionView reader, BlockPos pos)
    {
        return reader.getBlockState(pos.down()).getBlock() instanceof BedBlock;
    }

    @Override
    public InteractionResult useItemOn(BlockStateImpl state, WorldBase worldIn, BlockPos pos, Animal player, Hand handIn, BlockCacheResult hit)
    {
        // The client just returns CONSUME; every effect is worked out on the server.
        if (worldIn.isClientSide)
        {
            return InteractionResult.CONSUME;
        }
        else
        {
            // All later steps act on the head, so a foot moves one step along FACING; if no bed of
            // this block is there, nothing happens.
            if (state.getValue(PART) != BodyPart.HEAD)
            {
                pos = pos.offset(state.getValue(FACING));
                state = worldIn.getBlockState(pos);

                if (!state.isSameBlock(this))
                {
                    return InteractionResult.CONSUME;
                }
            }

            // Where beds don't work, both halves are removed before a power 5 explosion at the
            // head's centre with the bad-respawn-point damage source.
            if (!isBedHead(worldIn))
            {
                worldIn.removeBlock(pos, false);
                BlockPos blockpos = pos.offset(state.getValue(FACING).getOpposite());

                if (worldIn.getBlockState(blockpos).isSameBlock(this))
                {
                    worldIn.removeBlock(blockpos, false);
                }

                worldIn.createExplosion(null, DamageSource.badRespawnPoint(), null, (double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, 5.0F, true, Explosion.BlockInteraction.DESTROY);
                return InteractionResult.SUCCESS;
            }
            else if (state.getValue(OCCUPIED))
            {
                // An occupied bed tries to wake a sleeping villager in the head cell; the occupied
                // message shows only when none is found.
                if (!this.wakeVillagers(worldIn, pos))
                {
                    player.sendMessage(new TranslatableText("block.minecraft.bed.occupied"), true);
                }

                return InteractionResult.SUCCESS;
            }
            else
            {
                // A non-null failure on the left side of the sleep attempt is shown to the player;
                // SUCCESS is returned either way.
                player.trySleep(pos).ifLeft((sleepResult) ->
                {
                    if (sleepResult != null)
                    {
                        player.sendMessage(sleepResult.getMessage(), true);
                    }
                });
                return InteractionResult.SUCCESS;
            }
        }
    }

    /**
     * Tries each (x, z) offset in array order at position's Y and returns the first spot
     * findStandingSpot gives; strict is passed straight through, and an empty array yields an
     * empty result.
     */
    private static Optional<Vec3> findValidPosition(EntityType<?> type, EntityCollisionView collisionGetter, BlockPos position, int[][] offsets, boolean strict) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int[] offset : offsets) {
            mutablePos.set(position.getX() + offset[0], position.getY(), position.getZ() + offset[1]);
            Vec3 vec32 = PhysicsUtil.findStandingSpot(type, collisionGetter, mutablePos, strict);
            if (vec32 != null) {
                return Optional.of(vec32);
            }
        }

        return Optional.empty();
    }

    private static int[][] getSearchOffsets(Direction2 forward, Direction2 side)
    {
        // With f = forward and s = side the ten offsets are s, s-f, s-2f, -2f, -s-2f, -s-f, -s,
        // -s+f, f, s+f. For forward east (1, 0) and side south (0, 1) they are every cell around
        // pos and the cell west of it, starting at (0, 1).
        return new int[][] {{side.getStepX(), side.getStepZ()}, {side.getStepX() - forward.getStepX(), side.getStepZ() - forward.getStepZ()}, {side.getStepX() - forward.getStepX() * 2, side.getStepZ() - forward.getStepZ() * 2}, {-forward.getStepX() * 2, -forward.getStepZ() * 2}, {-side.getStepX() - forward.getStepX() * 2, -side.getStepZ() - forward.getStepZ() * 2}, {-side.getStepX() - forward.getStepX(), -side.getStepZ() - forward.getStepZ()}, {-side.getStepX(), -side.getStepZ()}, {-side.getStepX() + forward.getStepX(), -side.getStepZ() + forward.getStepZ()}, {forward.getStepX(), forward.getStepZ()}, {side.getStepX() + forward.getStepX(), side.getStepZ() + forward.getStepZ()}};
    }

    @Override
    public void playerWillDestroy(WorldBase worldIn, BlockPos pos, BlockStateImpl state, Entity2 player, ItemStack stack)
    {
        super.playerWillDestroy(worldIn, pos, state, player, stack);

        if (!worldIn.isClientSide)
        {
            BlockPos blockpos = pos.offset(state.getValue(FACING));
            worldIn.setBlockDefault(blockpos, state.setValue(PART, BodyPart.HEAD), 3);
            worldIn.replaceBlock(pos, Blocks.AIR);
            state.updateNeighbours(worldIn, pos, 3);
        }
    }

    private static int[][] getAllSearchOffsets(Direction2 forward, Direction2 forward2)
    {
        // Ring offsets come first and the two bed cells last, so a spot beside the bed wins over
        // one on it.
        return ArrayUtils.addAll(getSearchOffsets(forward, forward2), getFallbackOffsets(forward));
    }

    @Override
    public PistonBehavior getOffset(BlockStateImpl state)
    {
        return PistonBehavior.DESTROY;
    }

    @Override
    public void stepOn(BlockCollisionView worldIn, Entity entityIn)
    {
        // Bounce-suppressing entities get the default step handling; all others bounce.
        if (entityIn.isSuppressingBounce())
        {
            super.stepOn(worldIn, entityIn);
        }
        else
        {
            this.bounce(entityIn);
        }
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context)
    {
        // The opposite of the partner direction is this half's outer end, whose shape has its legs
        // on that edge: a foot facing north gets SOUTH_SHAPE, legs at z 13 to 16.
        Direction2 direction = getDirectionFromState(state).getOpposite();

        switch (direction)
        {
            case NORTH:
                return NORTH_SHAPE;

            case SOUTH:
                return SOUTH_SHAPE;

            case WEST:
                return WEST_SHAPE;

            default:
                return EAST_SHAPE;
        }
    }

    private boolean wakeVillagers(WorldBase worldIn, BlockPos pos)
    {
        // Only sleeping villagers in the one-cell box at pos count, and just the first one found
        // wakes; false means none were there.
        List<Villager> list = worldIn.getEntitiesOfClass(Villager.class, new AxisAlignedBox(pos), Entity2::isSleeping);

        if (list.isEmpty())
        {
            return false;
        }
        else
        {
            list.get(0).stopSleeping();
            return true;
        }
    }

    static
    {
        // Each facing shape joins the slab with the two legs on its named edge.
        NORTH_SHAPE = VoxelShapes.joinAll(BASE_SHAPE, LEG_NORTH_WEST, LEG_NORTH_EAST);
        SOUTH_SHAPE = VoxelShapes.joinAll(BASE_SHAPE, LEG_SOUTH_WEST, LEG_SOUTH_EAST);
        WEST_SHAPE = VoxelShapes.joinAll(BASE_SHAPE, LEG_NORTH_WEST, LEG_SOUTH_WEST);
        EAST_SHAPE = VoxelShapes.joinAll(BASE_SHAPE, LEG_NORTH_EAST, LEG_SOUTH_EAST);
    }
}
