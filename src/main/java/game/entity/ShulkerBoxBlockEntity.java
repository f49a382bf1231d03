/*
 * Block entity for a 27-slot box whose lid opens and closes over several ticks. Player opens and
 * closes adjust openCount and send block event 1 carrying it. triggerEvent turns a count of 1 into
 * OPENING and 0 into CLOSING, and each tick moves openness by 0.1 toward the end state, notifying
 * neighbours on arrival. The interpolated openness sets how far the bounding box grows toward a
 * side. Items go through the loot-table helpers and fall back to the Items list.
 */
package game.entity;

import java.util.stream.IntStream;

public class ShulkerBoxBlockEntity extends LootTableTileEntity implements SlotRules, TickableBlockEntity {
    /**
     * loadItems rebuilds this at getSize(), so the 27-slot size carries over reloads.
     */
    private DefaultValueList<ItemStack> items = DefaultValueList.filled(27, ItemStack.EMPTY);
    private DyeColor lootTable2;
    private float prevOpenness;
    private boolean needsLootTable;
    private LidState lidState = LidState.CLOSED;
    /**
     * Indices 0 to 26, returned for every side by getSides.
     */
    private static final int[] SLOTS = IntStream.range(0, 27).toArray();
    private int openCount;
    private float openness;

    public void onOpen(Animal player) {
        if (!player.isSpectator()) {
            // onChange can drive the count below zero; resetting it here makes the first opener
            // count as 1 and play the sound.
            if (this.openCount < 0) {
                this.openCount = 0;
            }

            ++this.openCount;
            this.level.triggerBlockEvent(this.pos, this.getBlockState().getBlock(), 1, this.openCount);
            if (this.openCount == 1) {
                // Pitch falls between 0.9 and 1.0.
                this.level.playSound((Animal)null, this.pos, SoundEvents.SHULKER_BOX_OPEN, Context.BLOCKS, 0.5F, this.level.random.nextFloat() * 0.1F + 0.9F);
            }
        }

    }

    public ShulkerBoxBlockEntity() {
        // Passing null and setting needsLootTable makes getLootTable derive the colour from the
        // block state on first use.
        this((DyeColor)null);
        this.needsLootTable = true;
    }

    public AxisAlignedBox getItemTransform(Direction2 side) {
        float f = this.getInterpolatedOpenness(1.0F);
        // Grows the full-block box toward side by half the openness; facing up, openness 1 raises
        // the top by 0.5 and openness 0.5 by 0.25.
        return VoxelShapes.getFullShape().getBoundingBox().expandTowards((double)(0.5F * f * (float)side.getStepX()), (double)(0.5F * f * (float)side.getStepY()), (double)(0.5F * f * (float)side.getStepZ()));
    }

    private void onOpened() {
    }

    public void onChange(Animal player) {
        if (!player.isSpectator()) {
            --this.openCount;
            this.level.triggerBlockEvent(this.pos, this.getBlockState().getBlock(), 1, this.openCount);
            // The count is not clamped, so extra closes leave it negative and each plays the close
            // sound.
            if (this.openCount <= 0) {
                this.level.playSound((Animal)null, this.pos, SoundEvents.SHULKER_BOX_CLOSE, Context.BLOCKS, 0.5F, this.level.random.nextFloat() * 0.1F + 0.9F);
            }
        }

    }

    public ShulkerBoxBlockEntity.LidState getLidState() {
        return this.lidState;
    }

    public ShulkerBoxBlockEntity(DyeColor color) {
        super(BlockEntityType.SHULKER_BOX);
        this.lootTable2 = color;
    }

    protected void setItems(DefaultValueList<ItemStack> itemsIn) {
        this.items = itemsIn;
    }

    protected ContainerMenu2 createMenuInternal(int id, DataHolder player) {
        return new ShulkerBoxMenu(id, player, this);
    }

    private void notifyBlockUpdate() {
        this.getBlockState().updateNeighbours(this.getLevel(), this.getBlockPos(), 3);
    }

    private AxisAlignedBox getOffsetTransform(Direction2 side) {
        Direction2 direction = side.getOpposite();
        return this.getItemTransform(side).contract((double)direction.getStepX(), (double)direction.getStepY(), (double)direction.getStepZ());
    }

    protected TextComponent getDefaultName() {
        return new TranslatableText("container.shulkerBox");
    }

    public void reset() {
    }

    public int getSize() {
        return this.items.size();
    }

    public float getInterpolatedOpenness(float partialTicks) {
        // For example prev 0.3, current 0.4 and partialTicks 0.5 give 0.35.
        return MathHelper.lerp(partialTicks, this.prevOpenness, this.openness);
    }

    public void loadItems(CompoundTag nbt) {
        // Clearing first means slots absent from the tag come back empty; when loot data is read,
        // no items are read.
        this.items = DefaultValueList.filled(this.getSize(), ItemStack.EMPTY);
        if (!this.readLootFromNBT(nbt) && nbt.contains("Items", 9)) {
            InventoryUtil.readItems(nbt, this.items);
        }

    }

    protected DefaultValueList<ItemStack> getItems() {
        return this.items;
    }

    public boolean isClosed() {
        return this.lidState == ShulkerBoxBlockEntity.LidState.CLOSED;
    }

    public void readNbt(BlockStateImpl state, CompoundTag nbt) {
        super.readNbt(state, nbt);
        this.loadItems(nbt);
    }

    @Override
    public void tick() {
        this.updateOpenness();
    }

    protected void updateOpenness() {
        // prevOpenness is saved before the change so getInterpolatedOpenness can blend the last
        // two ticks.
        this.prevOpenness = this.openness;
        switch(this.lidState) {
        case CLOSED:
            this.openness = 0.0F;
            break;
        case OPENING:
            this.openness += 0.1F;
            // About ten 0.1 steps reach the threshold; openness is then pinned to exactly 1.
            if (this.openness >= 1.0F) {
                this.onOpened();
                this.lidState = ShulkerBoxBlockEntity.LidState.OPENED;
                this.openness = 1.0F;
                this.notifyBlockUpdate();
            }
            break;
        case CLOSING:
            this.openness -= 0.1F;
            // Mirrors the opening case, pinning openness to exactly 0 on arrival.
            if (this.openness <= 0.0F) {
                this.lidState = ShulkerBoxBlockEntity.LidState.CLOSED;
                this.openness = 0.0F;
                this.notifyBlockUpdate();
            }
            break;
        case OPENED:
            this.openness = 1.0F;
        }

    }

    public int[] getSides(Direction2 side) {
        return SLOTS;
    }

    public CompoundTag writeNbt(CompoundTag compound) {
        super.writeNbt(compound);
        return this.packLoot(compound);
    }

    public AxisAlignedBox getRenderTransform(BlockStateImpl state) {
        return this.getItemTransform(state.getValue(ShulkerBoxBlock.FACING));
    }

    public boolean canConnect(int index, ItemStack stack, Direction2 direction) {
        // Refuses any stack whose item maps to a ShulkerBoxBlock and accepts all others; canApply
        // accepts every stack.
        return !(Block.getBlockByItem(stack.getItem()) instanceof ShulkerBoxBlock);
    }

    /** The dye colour of the box; null for the undyed one. */
    public DyeColor getColor() {
        return this.getLootTable();
    }

    public DyeColor getLootTable() {
        // Cached after the first call; a box built with an explicit colour skips the lookup.
        if (this.needsLootTable) {
            this.lootTable2 = ShulkerBoxBlock.getColorOfBlock(this.getBlockState().getBlock());
            this.needsLootTable = false;
        }

        return this.lootTable2;
    }

    public boolean canApply(int index, ItemStack stack, Direction2 direction) {
        return true;
    }

    public CompoundTag packLoot(CompoundTag compound) {
        // Items are written only when no loot data was written.
        if (!this.writeLootToNBT(compound)) {
            InventoryUtil.writeItemsOptional(compound, this.items, false);
        }

        return compound;
    }

    public boolean triggerEvent(int eventId, int eventParam) {
        if (eventId == 1) {
            // Counts other than 0 and 1 only update openCount and leave the lid state unchanged.
            this.openCount = eventParam;
            if (eventParam == 0) {
                this.lidState = ShulkerBoxBlockEntity.LidState.CLOSING;
                this.notifyBlockUpdate();
            }

            if (eventParam == 1) {
                this.lidState = ShulkerBoxBlockEntity.LidState.OPENING;
                this.notifyBlockUpdate();
            }

            return true;
        } else {
            return super.triggerEvent(eventId, eventParam);
        }
    }

    public static enum LidState {
        CLOSED,
        OPENING,
        OPENED,
        CLOSING;
    }
}
