/*
 * A directional container block that keeps its items in a DispenserBlockEntity and ejects one
 * stored item through a per-item behavior table. Placement, rotation and mirroring all set FACING.
 * onPlace tracks neighbor power in POWERED and schedules a tick when power first arrives.
 * dispenseItem takes a slot from the block entity, looks up that item's behavior in the shared
 * static map and writes the returned stack back into the same slot.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;
import java.util.Random;

public class DispenserBlock extends AbstractEntityBlock {
    public static final DirectionProperty FACING = AbstractTrackedEntity.DEFAULT_ATTRIBUTE;
    public static final BooleanProperty POWERED = BlockProperties.TRIGGERED;
    /**
     * Shared by every instance; an item that was never registered gets the default
     * ProjectileDispenseBehavior instead of a null lookup.
     */
    private static final Map<Item, DispenseBehavior> DISPENSE_BEHAVIORS = ArrayUtil.make(new Object2ObjectOpenHashMap<>(),
            map -> map.defaultReturnValue(new ProjectileDispenseBehavior()));

    @Override
    public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase level, BlockPos pos, BlockStateImpl newState, boolean isMoving) {
        // Runs only when the block itself is replaced, so a change to the state alone keeps the
        // block entity and skips the super call.
        if (!state.isSameBlock(newState.getBlock())) {
            BlockEntity tileEntity = level.getTileEntity(pos);
            if (tileEntity instanceof DispenserBlockEntity) {
                EffectSpawner.spawnAt(level, pos, (DispenserBlockEntity)tileEntity);
                level.notifyNeighborsAround(pos, this);
            }

            super.affectNeighborsAfterRemoval(state, level, pos, newState, isMoving);
        }
    }

    protected DispenserBlock(BlockBehaviour.Properties2 properties) {
        super(properties);
        // New blocks start facing north and unpowered; getStateForPlacement then overrides FACING.
        this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(POWERED, false));
    }

    @Override
    public InteractionResult useItemOn(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
        // The client returns SUCCESS without touching the block entity; the menu and stats are
        // handled on the server, which returns CONSUME even when no dispenser entity is present.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        } else {
            BlockEntity tileEntity = level.getTileEntity(pos);
            if (tileEntity instanceof DispenserBlockEntity) {
                player.openMenu((DispenserBlockEntity)tileEntity);
                // This check sits inside the DispenserBlockEntity branch, so a dropper entity
                // earns the dropper stat and any other dispenser entity earns the dispenser stat.
                if (tileEntity instanceof DropperBlockEntity) {
                    player.awardStat(StatList.inspectDropper);
                } else {
                    player.awardStat(StatList.inspectDispenser);
                }
            }

            return InteractionResult.CONSUME;
        }
    }

    public static void registerBehavior(PropertiesSupplier supplier, DispenseBehavior behavior) {
        // Keyed by the supplier's properties; registering the same key again replaces the earlier
        // behavior.
        DISPENSE_BEHAVIORS.put(supplier.getProperties(), behavior);
    }

    public static Offsets getDispensePosition(EntityAccessor source) {
        Direction2 direction = source.getContainer().getValue(FACING);
        double d0 = source.getOffsetY() + 0.7D * (double) direction.getStepX();
        double d1 = source.getOffsetZ() + 0.7D * (double) direction.getStepY();
        double d2 = source.getOffsetX() + 0.7D * (double) direction.getStepZ();
        return new TripleDoubleVector(d0, d1, d2);
    }

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
        // FACING becomes the opposite of the placement face, so a placement face of NORTH yields
        // SOUTH.
        return this.getDefaultState().setValue(FACING, context.getPlacementFace().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockCollisionView world) {
        return new DispenserBlockEntity();
    }

    @Override
    public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror) {
        // A mirror is applied as the rotation it implies for the current facing.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    public void onPlace(BlockStateImpl state, WorldBase level, BlockPos pos, Block oldBlock, BlockPos fromPos, boolean isMoving) {
        // A signal at this position or at the one above it counts as power.
        boolean flag = level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.up());
        boolean flag1 = state.getValue(POWERED);
        // Only a rising edge (a signal while POWERED is false) schedules a tick 4 ticks ahead. A
        // falling edge just clears POWERED, and a steady signal changes nothing.
        if (flag && !flag1) {
            level.tickManager().scheduleTick(pos, this, 4);
            level.setBlockDefault(pos, state.setValue(POWERED, true), 4);
        } else if (!flag && flag1) {
            level.setBlockDefault(pos, state.setValue(POWERED, false), 4);
        }

    }

    @Override
    public RenderType getRenderShape(BlockStateImpl state) {
        return RenderType.MODEL;
    }

    protected void dispenseItem(ServerWorld world, BlockPos pos) {
        WorldPositionSource worldPositionSource = new WorldPositionSource(world, pos);
        DispenserBlockEntity dispenserblocktileentity = (DispenserBlockEntity) worldPositionSource.getComponent();
        // A negative index means no slot was chosen; the block then broadcasts level event 1001 at
        // its position and dispenses nothing.
        int i = dispenserblocktileentity.chooseRandomEmptySlot();
        if (i < 0) {
            world.broadcastLevelEvent(1001, pos, 0);
        } else {
            ItemStack itemstack = dispenserblocktileentity.getItem(i);
            DispenseBehavior idispenseitembehavior = this.getDispenseBehavior(itemstack);
            // NOOP leaves the slot untouched; any other behavior's returned stack overwrites the
            // slot it came from.
            if (idispenseitembehavior != DispenseBehavior.NOOP) {
                dispenserblocktileentity.setItem(i, idispenseitembehavior.dispense(worldPositionSource, itemstack));
            }
        }

    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(FACING, POWERED);
    }

    protected DispenseBehavior getDispenseBehavior(ItemStack stack) {
        return DISPENSE_BEHAVIORS.get(stack.getItem());
    }

    @Override
    public void playerWillDestroy(WorldBase level, BlockPos pos, BlockStateImpl state, Entity2 entity, ItemStack stack) {
        // Only a stack with a custom name copies its hover name onto the dispenser entity.
        if (stack.hasCustomName()) {
            BlockEntity tileEntity = level.getTileEntity(pos);
            if (tileEntity instanceof DispenserBlockEntity) {
                ((DispenserBlockEntity)tileEntity).setCustomName(stack.getHoverName());
            }
        }

    }

    @Override
    public void performRandomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random) {
        this.dispenseItem(world, pos);
    }

    @Override
    public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public boolean hasAnalogOutputSignal(BlockStateImpl state) {
        return true;
    }

    @Override
    public int getAnalogOutputSignal(BlockStateImpl state, WorldBase level, BlockPos pos) {
        // Comparator strength is computed by ContainerMenu2 from the block entity at this
        // position.
        return ContainerMenu2.getRedstoneSignalFromBlockEntity(level.getTileEntity(pos));
    }
}
