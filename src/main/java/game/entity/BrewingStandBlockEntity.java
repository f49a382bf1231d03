/*
 * Runs a five-slot brewing container: slots 0 to 2 hold bottles, slot 3 the ingredient and slot 4
 * blaze powder fuel. Each tick refuels from slot 4, counts brewTime down from 400 while canBrew
 * holds, and calls brew to mix every bottle slot with the ingredient when the count reaches zero.
 * brewTime and fuel are shared with the open menu through dataAccess and saved by writeNbt and
 * readNbt. On the server, a change in which bottle slots are filled is written into the block
 * state's properties, while the slot rules limit what automated transfers may put in or take out
 * per slot and side.
 */
package game.entity;

import java.util.Arrays;

public class BrewingStandBlockEntity extends LockableContainerBlockEntity implements SlotRules, TickableBlockEntity
{
    private DefaultValueList<ItemStack> items = DefaultValueList.filled(5, ItemStack.EMPTY);
    int brewTime;
    /**
     * Last bottle-slot occupancy written to the block state; it starts null, so the first server
     * tick always differs and writes the state.
     */
    private boolean[] slotPresence;
    /**
     * Ingredient item seen when the current brew started; a different item in slot 3 mid-brew
     * cancels it.
     */
    private Item lastItem;
    int fuel;
    /**
     * Exposes brewTime as index 0 and fuel as index 1 to the menu; other indices read 0 and writes
     * to them are ignored, and getCell, setCell and getSize only forward to get, set and getCount.
     */
    protected final IndexedStore dataAccess = new IndexedStore()
    {
        public int get(int index)
        {
            switch (index)
            {
                case 0:
                    return brewTime;
                case 1:
                    return fuel;
                default:
                    return 0;
            }
        }

        public void set(int index, int value)
        {
            switch (index)
            {
                case 0:
                    brewTime = value;
                    break;
                case 1:
                    fuel = value;
            }
        }

        public int getCount()
        {
            return 2;
        }

        @Override
        public int getCell(int index)
        {
            return this.get(index);
        }

        @Override
        public void setCell(int index, int value)
        {
            this.set(index, value);
        }

        @Override
        public int getSize()
        {
            return this.getCount();
        }
    };

    public BrewingStandBlockEntity()
    {
        super(BlockEntityType.BREWING_STAND);
    }

    protected TextComponent getDefaultName()
    {
        return new TranslatableComponent("container.brewing");
    }

    public int getSize()
    {
        return items.size();
    }

    public boolean isEmpty()
    {
        for(ItemStack itemstack : items)
        {
            if (!itemstack.isEmpty())
            {
                return false;
            }
        }

        return true;
    }

    public void tick()
    {
        ItemStack itemstack1 = items.get(4);
        // Refuels only once fuel is used up: one blaze powder gives 20, and each brew start below
        // takes one, so one powder covers 20 brews.
        if (fuel <= 0 && itemstack1.getItem() == Items.BLAZE_POWDER)
        {
            fuel = 20;
            itemstack1.shrink(1);
            setChanged();
        }

        // canBrew is evaluated once before brewTime changes, so both branches below see the same
        // result.
        boolean flag = canBrew();
        boolean flag1 = brewTime > 0;
        ItemStack itemstack = items.get(3);
        if (flag1)
        {
            // The decrement comes before the zero check, so a brew started at 400 finishes on the
            // 400th later tick.
            --brewTime;
            boolean flag2 = brewTime == 0;
            if (flag2 && flag)
            {
                brew();
                setChanged();
            }
            else if (!flag)
            {
                // Ingredient and bottles no longer make a valid mix, so the brew is abandoned and
                // its progress lost.
                brewTime = 0;
                setChanged();
            }
            else if (lastItem != itemstack.getItem())
            {
                // Slot 3 holds a different item than the brew started with, so the count restarts
                // from zero.
                brewTime = 0;
                setChanged();
            }
        }
        else if (flag && fuel > 0)
        {
            // Starting a brew costs one fuel up front, even if the brew is later cancelled.
            --fuel;
            brewTime = 400;
            lastItem = itemstack.getItem();
            setChanged();
        }

        if (!level.isClientSide)
        {
            // Only the server updates the block state, and only when bottle occupancy actually
            // changed.
            boolean[] aboolean = getSlotPresence();
            if (!Arrays.equals(aboolean, slotPresence))
            {
                slotPresence = aboolean;
                BlockStateImpl blockstate = level.getBlockState(getBlockPos());
                // If the block here is not a TileEntityBlock, stop without writing a state;
                // slotPresence has already been updated.
                if (!(blockstate.getBlock() instanceof TileEntityBlock))
                {
                    return;
                }

                // Maps occupancy entry i onto property i, so PROPERTIES must have at most 3
                // entries or aboolean[i] runs past the end.
                for(int i = 0; i < TileEntityBlock.PROPERTIES.length; ++i)
                {
                    blockstate = blockstate.with(TileEntityBlock.PROPERTIES[i], Boolean.valueOf(aboolean[i]));
                }

                level.setBlockDefault(worldPosition, blockstate, 2);
            }
        }

    }

    /**
     * Index i is true when bottle slot i holds anything; the ingredient and fuel slots are not
     * included.
     */
    public boolean[] getSlotPresence()
    {
        boolean[] aboolean = new boolean[3];

        for(int i = 0; i < 3; ++i)
        {
            if (!items.get(i).isEmpty())
            {
                aboolean[i] = true;
            }
        }

        return aboolean;
    }

    /**
     * True only with a recognised ingredient in slot 3 and at least one non-empty bottle slot that
     * BrewingRecipes.canMix accepts with it; empty bottle slots are skipped.
     */
    private boolean canBrew()
    {
        ItemStack itemstack = items.get(3);
        if (itemstack.isEmpty())
        {
            return false;
        }
        else if (!BrewingRecipes.isIngredient(itemstack))
        {
            return false;
        }
        else
        {
            for(int i = 0; i < 3; ++i)
            {
                ItemStack itemstack1 = items.get(i);
                if (!itemstack1.isEmpty())
                {
                    if (BrewingRecipes.canMix(itemstack1, itemstack))
                    {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Runs BrewingRecipes.mix on all three bottle slots, empty ones included, then uses up one
     * ingredient.
     */
    private void brew()
    {
        ItemStack itemstack = items.get(3);

        for(int i = 0; i < 3; ++i)
        {
            items.set(i, BrewingRecipes.mix(itemstack, items.get(i)));
        }

        itemstack.shrink(1);
        BlockPos blockpos = getBlockPos();
        // When the ingredient item has a remainder, an emptied stack is replaced by that remainder
        // in slot 3; otherwise the server passes it to EffectSpawner.spawnParticle at the block's
        // position.
        if (itemstack.getItem().hasCraftingRemainingItem())
        {
            ItemStack itemstack1 = new ItemStack(itemstack.getItem().getCraftingRemainingItem());
            if (itemstack.isEmpty())
            {
                itemstack = itemstack1;
            }
            else if (!level.isClientSide)
            {
                EffectSpawner.spawnParticle(level, (double) blockpos.getX(), (double) blockpos.getY(), (double) blockpos.getZ(), itemstack1);
            }
        }

        // Written back because itemstack may now be the remainder rather than the original stack.
        items.set(3, itemstack);
        level.broadcastLevelEvent(1035, blockpos, 0);
    }

    public void readNbt(BlockState blockState, CompoundTag compound)
    {
        super.readNbt(blockState, compound);
        // getSize reads the current list's size, so the fresh list keeps 5 slots, and starting
        // empty clears any items the tag does not list.
        items = DefaultValueList.filled(getSize(), ItemStack.EMPTY);
        InventoryUtil.readItems(compound, items);
        // Both counters are stored narrowed: writeNbt casts to short and byte, so brewTime up to
        // 400 and fuel up to 20 survive the round trip.
        brewTime = compound.getShort("BrewTime");
        fuel = compound.getByte("Fuel");
    }

    public CompoundTag writeNbt(CompoundTag compound)
    {
        super.writeNbt(compound);
        compound.putShort("BrewTime", (short) brewTime);
        InventoryUtil.writeItems(compound, items);
        compound.putByte("Fuel", (byte) fuel);
        return compound;
    }

    public ItemStack getItem(int index)
    {
        // Out-of-range indices read as EMPTY instead of throwing; setItem likewise ignores them.
        return index >= 0 && index < items.size() ? items.get(index) : ItemStack.EMPTY;
    }

    public ItemStack getItemAt(int index, int count)
    {
        return InventoryUtil.splitStack(items, index, count);
    }

    public ItemStack takeItem(int index)
    {
        return InventoryUtil.swapStack(items, index);
    }

    public void setItem(int index, ItemStack stack)
    {
        if (index >= 0 && index < items.size())
        {
            items.set(index, stack);
        }

    }

    /**
     * False once another block entity occupies this position; otherwise the player must be within
     * squared distance 64 of the block centre, that is 8 blocks.
     */
    public boolean canPlayerUse(Animal player)
    {
        if (level.getTileEntity(worldPosition) != this)
        {
            return false;
        }
        else
        {
            return !(player.distanceToSqr((double) worldPosition.getX() + 0.5D, (double) worldPosition.getY() + 0.5D, (double) worldPosition.getZ() + 0.5D) > 64.0D);
        }
    }

    /**
     * Slot 3 takes brewing ingredients, slot 4 only blaze powder, and any other index one
     * potion-type item or glass bottle, and only while that slot is empty.
     */
    public boolean canInsert(int index, ItemStack stack)
    {
        if (index == 3)
        {
            return BrewingRecipes.isIngredient(stack);
        }
        else
        {
            Item item = stack.getItem();
            if (index == 4)
            {
                return item == Items.BLAZE_POWDER;
            }
            else
            {
                return (item == Items.POTION || item == Items.SPLASH_POTION || item == Items.LINGERING_POTION || item == Items.GLASS_BOTTLE) && getItem(index).isEmpty();
            }
        }
    }

    /**
     * Only slot 3 is restricted, to glass bottles; every other slot returns true for any stack and
     * side.
     */
    public boolean canApply(int index, ItemStack stack, Direction2 direction)
    {
        if (index == 3)
        {
            return stack.getItem() == Items.GLASS_BOTTLE;
        }
        else
        {
            return true;
        }
    }

    /**
     * Shared static arrays returned by getSides; writing into one changes the answer for every
     * caller.
     */
    private static final int[] topSlots = new int[] {3};
    private static final int[] bottomSlots = new int[] {0, 1, 2, 3};
    private static final int[] sideSlots = new int[] {0, 1, 2, 4};

    /**
     * UP reaches only the ingredient slot, DOWN the bottles and ingredient, and all other sides
     * the bottles and fuel.
     */
    public int[] getSides(Direction2 side)
    {
        if (side == Direction2.UP)
        {
            return topSlots;
        }
        else
        {
            return side == Direction2.DOWN ? bottomSlots : sideSlots;
        }
    }

    /**
     * Ignores direction and applies the same per-slot rules as canInsert.
     */
    public boolean canConnect(int index, ItemStack stack, Direction2 direction)
    {
        return canInsert(index, stack);
    }

    public void clearContent()
    {
        items.clear();
    }

    /**
     * Passes dataAccess so the menu can read and set brewTime and fuel.
     */
    protected ContainerMenu2 createMenuInternal(int id, DataHolder playerInventory)
    {
        return new InventoryMenu(id, playerInventory, this, dataAccess);
    }
}
