/*
 * Minecart-based item container that can hold a pending loot table reference and seed in place of
 * real contents. Slot getters and setters, apart from allSlotsEmpty, first call unpackLootTable,
 * which fills the slots from the table once and then clears the reference, so contents are made on
 * first access. Saving writes either the loot reference or the items, never both, and loading
 * follows the same choice. On server-side removal it calls EffectSpawner.spawnAtPos unless the
 * entity has changed dimension, and a minecart kill does the same when the DROP_CONTENTS rule is
 * on.
 */
package game.entity;

public abstract class LootableContainerEntity extends AbstractMinecart implements ItemContainer, ShapeHolder {
    /**
     * Starts with 36 empty slots; readAdditional replaces the list with getSize() empty slots
     * before loading.
     */
    private DefaultValueList<ItemStack> items = DefaultValueList.filled(36, ItemStack.EMPTY);
    /**
     * Only changeDimension clears it; while it is true, server-side removal calls
     * EffectSpawner.spawnAtPos for this container.
     */
    private boolean lootActive = true;
    /**
     * Non-null means the contents have not been made yet; unpackLootTable sets it back to null.
     */
    private ResourceLocation lootTable;
    private long lootSeed;

    protected LootableContainerEntity(EntityType<?> type, WorldBase worldIn) {
        super(type, worldIn);
    }

    protected LootableContainerEntity(EntityType<?> type, double x, double y, double z, WorldBase worldIn) {
        super(type, worldIn, x, y, z);
    }

    @Override
    public ItemStack takeItem(int index) {
        return this.removeStack(index);
    }

    @Override
    public ItemStack removeStack(int index) {
        // Makes the loot first so the slot holds its real stack before it is taken.
        this.unpackLootTable((Animal) null);
        ItemStack itemstack = this.items.get(index);

        // An empty slot gives back the shared EMPTY stack and is left untouched.
        if (itemstack.isEmpty3()) {
            return ItemStack.EMPTY;
        } else {
            this.items.set(index, ItemStack.EMPTY);
            return itemstack;
        }
    }

    @Override
    public void onRemove() {
        if (!((WorldBase) this.state[26]).isClientSide && this.lootActive) {
            EffectSpawner.spawnAtPos((WorldBase) this.state[26], this, this);
        }

        super.onRemove();
    }

    @Override
    public void killMinecart(DamageSource source) {
        super.killMinecart(source);
        // Runs only when the DROP_CONTENTS game rule is true; if a player caused the kill, nearby
        // players are then notified on the server.
        if (((WorldBase) this.state[26]).getDimensionStorage().getBoolean(GameRules.DROP_CONTENTS)) {
            EffectSpawner.spawnAtPos((WorldBase) this.state[26], this, this);
            if (!((WorldBase) this.state[26]).isClientSide) {
                Entity entity = source.getSourceEntity();

                if (entity != null && entity.getType() == EntityType.PLAYER) {
                    BehaviorUtils.notifyNearbyPlayers((Animal) entity, true);
                }
            }
        }
    }

    @Override
    protected void applyDrag() {
        float f = 0.98F;

        // Only after loot is made does the signal matter: signal 15 leaves the factor at 0.98,
        // while signal 0 gives 0.98 + 15*0.001 = 0.995.
        if (this.lootTable == null) {
            int i = 15 - ContainerMenu2.getRedstoneSignalFromContainer(this);
            f += (float) i * 0.001F;
        }

        // The 0.0 factor zeroes vertical velocity each call.
        this.setDeltaMovement(this.getDeltaMovement().multiply(f, 0.0D, f));
    }

    @Override
    protected void readAdditional(CompoundTag compound) {
        super.readAdditional(compound);
        // The slots are reset before loading, so no item from before the read can remain.
        this.items = DefaultValueList.filled(this.getSize(), ItemStack.EMPTY);

        // When a loot reference is stored, the items are not read, which matches writeAdditional.
        if (compound.contains("LootTable", 8)) {
            this.lootTable = new ResourceLocation(compound.getString("LootTable"));
            this.lootSeed = compound.getLong("LootTableSeed");
        } else {
            InventoryUtil.readItems(compound, this.items);
        }
    }

    @Override
    protected void writeAdditional(CompoundTag compound) {
        super.writeAdditional(compound);

        if (this.lootTable != null) {
            compound.putString("LootTable", this.lootTable.toString());

            // A zero seed is not written.
            if (this.lootSeed != 0L) {
                compound.putLong("LootTableSeed", this.lootSeed);
            }
        } else {
            InventoryUtil.writeItems(compound, this.items);
        }
    }

    @Override
    public InteractionResult interact(Animal player, Hand hand) {
        player.openContainer(this);

        // The container is opened on both sides; only the server notifies nearby players and
        // returns CONSUME.
        if (!((WorldBase) player.state[26]).isClientSide) {
            BehaviorUtils.notifyNearbyPlayers(player, true);
            return InteractionResult.CONSUME;
        } else {
            return InteractionResult.SUCCESS;
        }
    }

    @Override
    public boolean canPlace(Animal playerEntity) {
        // Refused while the slot 18 flag is set; otherwise allowed within 8 blocks (64 squared).
        return (boolean) this.state[18] ? false : !(playerEntity.distanceToSqr(this) > 64.0D);
    }

    public void unpackLootTable(Animal player) {
        // Does nothing without a loot reference or without the world's additional info, so calls
        // after the first fill return at once.
        if (this.lootTable != null && ((WorldBase) this.state[26]).getAdditionalInfo() != null) {
            LootTable loottable = ((WorldBase) this.state[26]).getAdditionalInfo().getLootTables().getLootTable(this.lootTable);

            // instanceof is false for null, so the trigger fires only when a player is passed.
            if (player instanceof Animal) {
                Triggers.GENERATED_LOOT_TABLE.trigger(player, this.lootTable);
            }

            // The reference is cleared before fill, so any nested call back into this method sees
            // no table and returns.
            this.lootTable = null;
            // Requires the world to be a ServerWorld; the stored seed is handed to the loot
            // context builder.
            LootContext.Builder builder = (new LootContext.Builder((ServerWorld) this.state[26])).withParameter(LootContextParams.ORIGIN, this.position()).withSeed(this.lootSeed);

            if (player != null) {
                builder.withLuck(player.getLuck()).withParameter(LootContextParams.THIS_ENTITY, player);
            }

            loottable.fill(this, builder.build(LootContextParamSets.CHEST));
        }
    }

    /**
     * Returns true if all the slots in the inventory are empty.
     */
    @Override
    public boolean allSlotsEmpty() {
        for (ItemStack itemstack : this.items) {
            if (!itemstack.isEmpty3()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public ItemStack getItem(int index) {
        this.unpackLootTable((Animal) null);
        return this.items.get(index);
    }

    @Override
    public boolean trySetItem(int index, ItemStack amount) {
        if (index >= 0 && index < this.getSize()) {
            this.setItem(index, amount);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ContainerMenu2 createMenu(int id, DataHolder playerInventory, Animal player) {
        // A removed player gets no menu while loot is pending, so no loot is made for them.
        if (this.lootTable != null && player.isRemoved()) {
            return null;
        } else {
            this.unpackLootTable(playerInventory.player);
            return this.createContainerMenu(id, playerInventory);
        }
    }

    /**
     * Returns a new stack with the specified size from the specified slot of the inventory.
     */
    @Override
    public ItemStack getItemAt(int index, int count) {
        this.unpackLootTable((Animal) null);
        return InventoryUtil.splitStack(this.items, index, count);
    }

    @Override
    public void notifyChanged() {
    }

    @Override
    public void clearContent() {
        this.unpackLootTable((Animal) null);
        this.items.clear();
    }

    @Override
    public void setItem(int index, ItemStack stack) {
        this.unpackLootTable((Animal) null);
        this.items.set(index, stack);

        // The stack is stored first and then clamped in place, so the slot ends up with the
        // clamped count.
        if (!stack.isEmpty3() && stack.getCount() > this.getMaxStackSize()) {
            stack.setCount(this.getMaxStackSize());
        }
    }

    /**
     * Create a menu for this inventory.
     */
    protected abstract ContainerMenu2 createContainerMenu(int id, DataHolder playerInventory);

    public void setLootTable(ResourceLocation lootTableIn, long seedIn) {
        this.lootTable = lootTableIn;
        this.lootSeed = seedIn;
    }

    @Override
    public Entity changeDimension(ServerWorld server) {
        // Turns off the removal-time spawn before moving to the other dimension.
        this.lootActive = false;
        return super.changeDimension(server);
    }
}
