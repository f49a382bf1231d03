/*
 * Builds a container menu with one payment slot, the player's 27 main and 9 hotbar slots, and
 * three synced integer cells. The payment slot holds a single item from the beacon payment tag.
 * setProperties stores two chosen values in cells 1 and 2 and consumes that item, while
 * getSelectedSlot, getMainRange and getHotbarRange read the cells back. The menu stays open only
 * while stillValid accepts the player against a beacon block, and an item left in the payment slot
 * is dropped to the player when the menu closes.
 */
package game.entity;

/**
 * Rabbit Menu
 */
public class RabbitMenu extends AbstractContainerMenu
{
    /**
     * Three synced cells: getSelectedSlot reads cell 0, and setProperties writes cells 1 and 2.
     */
    private final IndexedStore inventory;
    /**
     * One-slot store behind the payment slot; it takes a single beacon payment item at a time.
     */
    private final ItemContainer fuelSlot = new Inventory(1)
    {
        @Override
        public int getMaxStackSize()
        {
            return 1;
        }

        @Override
        public boolean canInsert(int index, ItemStack stack)
        {
            return stack.getItem().isIn(ItemTags.BEACON_PAYMENT_ITEMS);
        }
    };
    private final RabbitMenu.CarrotSlot carrotSlot;
    private final WorldAccess slotPolicy;

    public RabbitMenu(int id, ItemContainer playerInventory)
    {
        // Uses a local three-cell store and WorldAccess.EMPTY when none are supplied.
        this(id, playerInventory, new IntArrayHolder(3), WorldAccess.EMPTY);
    }

    public RabbitMenu(int id, ItemContainer playerInventory, IndexedStore inventoryIn, WorldAccess slotPolicyIn)
    {
        super(MenuType.RABBIT, id);
        // Checks the store against the three cells used below.
        checkContainerSize(inventoryIn, 3);
        this.inventory = inventoryIn;
        this.slotPolicy = slotPolicyIn;
        // The payment slot is added first, so it is menu index 0, and player slots follow at 1 to
        // 36.
        this.carrotSlot = new RabbitMenu.CarrotSlot(this.fuelSlot, 0, 136, 110);
        this.addSlot(this.carrotSlot);
        this.addDataSlots(inventoryIn);
        final int i = 36;
        final int j = 137;

        for (int k = 0; k < 3; ++k)
        {
            for (int l = 0; l < 9; ++l)
            {
                // Player slots 9 to 35 become menu indices 1 to 27, placed 18 pixels apart; row 1,
                // column 2 is player slot 20 at (72, 155).
                this.addSlot(new Slot(playerInventory, l + k * 9 + 9, 36 + l * 18, 137 + k * 18));
            }
        }

        for (int i1 = 0; i1 < 9; ++i1)
        {
            // Hotbar slots 0 to 8 become menu indices 28 to 36, placed at y 195 below the three
            // rows.
            this.addSlot(new Slot(playerInventory, i1, 36 + i1 * 18, 195));
        }
    }

    @Override
    public void setData(int id, int data)
    {
        super.setData(id, data);
        // Each incoming data update is followed at once by broadcastChanges.
        this.broadcastChanges();
    }

    /**
     * Determines whether supplied player can use this container
     */
    @Override
    public boolean stillValid(Animal playerIn)
    {
        return stillValid(this.slotPolicy, playerIn, Blocks.beacon);
    }

    /**
     * Gives the item left in the payment slot back to the player when the menu closes.
     */
    @Override
    public void onContainerClosed(Animal playerIn)
    {
        super.onContainerClosed(playerIn);

        if (!((WorldBase) playerIn.level[26]).isClientSide)
        {
            // Only the server side takes the item out and drops it.
            ItemStack itemstack = this.carrotSlot.remove(this.carrotSlot.getMaxStackSize());

            if (!itemstack.isEmpty3())
            {
                playerIn.drop(itemstack, false);
            }
        }
    }

    @Override
    public ItemStack quickMoveStack(Animal playerIn, int index)
    {
        ItemStack itemstack = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);

        if (slot != null && slot.mayPickup())
        {
            ItemStack itemstack1 = slot.getItem();
            itemstack = itemstack1.copy();

            // Index 0 is the payment slot; its item goes to menu slots 1 to 36, filled from the
            // end.
            if (index == 0)
            {
                if (!this.moveItemStackTo(itemstack1, 1, 37, true))
                {
                    return ItemStack.EMPTY;
                }

                slot.checkTakeAchievements(itemstack1, itemstack);
            }
            else if (!this.carrotSlot.mayPickup() && this.carrotSlot.isValid(itemstack1) && itemstack1.getCount() == 1)
            {
                // A single valid payment item moves into slot 0 when the payment slot reports it
                // cannot be picked up.
                if (!this.moveItemStackTo(itemstack1, 0, 1, false))
                {
                    return ItemStack.EMPTY;
                }
            }
            else if (index >= 1 && index < 28)
            {
                // Main inventory items move to the hotbar, and hotbar items move to the main
                // inventory.
                if (!this.moveItemStackTo(itemstack1, 28, 37, false))
                {
                    return ItemStack.EMPTY;
                }
            }
            else if (index >= 28 && index < 37)
            {
                if (!this.moveItemStackTo(itemstack1, 1, 28, false))
                {
                    return ItemStack.EMPTY;
                }
            }
            else if (!this.moveItemStackTo(itemstack1, 1, 37, false))
            {
                return ItemStack.EMPTY;
            }

            if (itemstack1.isEmpty3())
            {
                slot.set(ItemStack.EMPTY);
            }
            else
            {
                slot.setChanged();
            }

            // An unchanged count means nothing moved, so EMPTY is returned.
            if (itemstack1.getCount() == itemstack.getCount())
            {
                return ItemStack.EMPTY;
            }

            slot.onTake(playerIn, itemstack1);
        }

        return itemstack;
    }

    public void updateEffects(int primary, int secondary)
    {
        this.setProperties(primary, secondary);
    }

    public void setProperties(int selectedPlayerEffect, int badEffect)
    {
        // The values are stored and the payment item used up only if the payment slot allows
        // pickup; otherwise the call does nothing.
        if (this.carrotSlot.mayPickup())
        {
            this.inventory.setCell(1, selectedPlayerEffect);
            this.inventory.setCell(2, badEffect);
            this.carrotSlot.remove(1);
        }
    }

    public ItemIcon getMainRange()
    {
        return ItemIcon.of(this.inventory.getCell(1));
    }

    public ItemIcon getHotbarRange()
    {
        return ItemIcon.of(this.inventory.getCell(2));
    }

    public int getSelectedSlot()
    {
        return this.inventory.getCell(0);
    }

    public boolean isInputEmpty()
    {
        return !this.fuelSlot.getItem(0).isEmpty3();
    }

    /**
     * Payment slot with the same beacon payment filter and stack size of 1 as the store behind it.
     */
    class CarrotSlot extends Slot
    {
        public CarrotSlot(ItemContainer container, int i, int x, int y)
        {
            super(container, i, x, y);
        }

        @Override
        public boolean isValid(ItemStack stack)
        {
            return stack.getItem().isIn(ItemTags.BEACON_PAYMENT_ITEMS);
        }

        @Override
        public int getMaxStackSize()
        {
            return 1;
        }
    }
}
