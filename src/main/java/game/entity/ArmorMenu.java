/*
 * Builds a trading-style menu over a Pipeline: two input slots and a result slot backed by a
 * CraftingGrid, then 27 main inventory slots and 9 hotbar slots. Menu indices 0-1 are therefore
 * the inputs, 2 the result, 3-29 the main inventory and 30-38 the hotbar. Picking an offer returns
 * the current inputs to the inventory and then refills them from it with the offer's costs. The
 * Pipeline's trading player ties the menu to one player; closing clears it and hands the inputs
 * back.
 */
package game.entity;

public class ArmorMenu extends ContainerMenu2 {

    private final Pipeline container;
    private final CraftingGrid slots;
    private boolean isSticky;
    private boolean isRecipeOpen;
    private int selectedSlot;

    public ArmorMenu(int pContainerId, DataHolder pPlayerInventory) {
        // The player is read from refs[4] of the inventory holder and wrapped in an
        // ArmorSlotHolder that serves as the Pipeline.
        this(pContainerId, pPlayerInventory, new ArmorSlotHolder((Animal) pPlayerInventory.refs[4]));
    }

    public ArmorMenu(int stage, DataHolder inventory, Pipeline pipelineBlockEntity) {
        super(MenuType.ARMOR, stage);
        this.container = pipelineBlockEntity;
        this.slots = new CraftingGrid(pipelineBlockEntity);
        this.addSlot(new Slot(this.slots, 0, 136, 37));
        this.addSlot(new Slot(this.slots, 1, 162, 37));
        // Menu index 2 is the output, which quickMoveStack handles apart from the inputs.
        this.addSlot(new CounterVisitor((Animal) inventory.refs[4], pipelineBlockEntity, this.slots, 2, 220, 37));

        for(int i = 0; i < 3; ++i) {
            for(int j = 0; j < 9; ++j) {
                // Inventory slots 9-35 form three rows of nine at 18-pixel spacing; for example i
                // = 1, j = 2 is inventory slot 20 at (144, 102).
                this.addSlot(new Slot(inventory, j + i * 9 + 9, 108 + j * 18, 84 + i * 18));
            }
        }

        for(int k = 0; k < 9; ++k) {
            // Hotbar inventory slots 0-8 come last, as menu indices 30-38 on the row at y 142.
            this.addSlot(new Slot(inventory, k, 108 + k * 18, 142));
        }

    }

    public int getContainerSize() {
        return this.container.getSlot();
    }

    @Override
    public boolean stillValid(Animal player) {
        // Holds only while the Pipeline still names this player as its trader, which removed()
        // clears.
        return this.container.getTradingPlayer() == player;
    }

    /**
     * Moves the stack in the given slot to another section of the menu.
     */
    @Override
    public ItemStack quickMoveStack(Animal player, int index) {
        ItemStack itemstack = ItemStack.EMPTY;
        Slot slot = this.menuSlots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack itemstack1 = slot.getItem();
            itemstack = itemstack1.copy();
            // Output goes anywhere in 3-38, filled from the end, and only after a move are the
            // take and the sound handled.
            if (index == 2) {
                if (!this.moveItemStackTo(itemstack1, 3, 39, true)) {
                    return ItemStack.EMPTY;
                }

                slot.checkTakeAchievements(itemstack1, itemstack);
                this.playUseSound();
            } else if (index != 0 && index != 1) {
                // Main inventory moves to the hotbar and hotbar to main inventory, while the
                // inputs 0 and 1 fall through to the last branch and go anywhere in 3-38.
                if (index >= 3 && index < 30) {
                    if (!this.moveItemStackTo(itemstack1, 30, 39, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (index >= 30 && index < 39 && !this.moveItemStackTo(itemstack1, 3, 30, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!this.moveItemStackTo(itemstack1, 3, 39, false)) {
                return ItemStack.EMPTY;
            }

            if (itemstack1.isEmpty3()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // An unchanged count means nothing moved, so EMPTY is returned and onTake is not
            // called.
            if (itemstack1.getCount() == itemstack.getCount()) {
                return ItemStack.EMPTY;
            }

            slot.onTake(player, itemstack1);
        }

        return itemstack;
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slotIn) {
        return false;
    }

    public void selectRecipe(int index) {
        // An index past the end of the offer list does nothing.
        if (this.getRecipes().size() > index) {
            ItemStack itemstack = this.slots.getItem(0);
            if (!itemstack.isEmpty3()) {
                // Each input is first emptied into the inventory; if moveItemStackTo reports
                // failure the method returns before any cost is loaded.
                if (!this.moveItemStackTo(itemstack, 3, 39, true)) {
                    return;
                }

                this.slots.setItem(0, itemstack);
            }

            itemstack = this.slots.getItem(1);
            if (!itemstack.isEmpty3()) {
                if (!this.moveItemStackTo(itemstack, 3, 39, true)) {
                    return;
                }

                this.slots.setItem(1, itemstack);
            }

            // Costs are loaded only when both inputs ended up empty, so leftovers in either one
            // block the refill.
            if (this.slots.getItem(0).isEmpty3() && this.slots.getItem(1).isEmpty3()) {
                this.moveFromInventoryToSlot(0, this.getRecipes().get(index).getFirstCost());
                this.moveFromInventoryToSlot(1, this.getRecipes().get(index).getSecondCost());
            }
        }

    }

    private void moveFromInventoryToSlot(int index, ItemStack stackIn) {
        if (!stackIn.isEmpty3()) {
            // Pulls matching stacks from menu slots 3-38 into the input until it holds the cost's
            // max stack size. Example: max 64, input holding 10 and a slot with 60 give k =
            // min(54, 60) = 54, so the input becomes 64 and the loop stops with 6 left.
            for(int i = 3; i < 39; ++i) {
                ItemStack itemstack = this.menuSlots.get(i).getItem();
                if (!itemstack.isEmpty3() && this.isSameItem(stackIn, itemstack)) {
                    ItemStack itemstack1 = this.slots.getItem(index);
                    int j = itemstack1.isEmpty3() ? 0 : itemstack1.getCount();
                    int k = Math.min(stackIn.getMaxStackSize() - j, itemstack.getCount());
                    ItemStack itemstack2 = itemstack.copy();
                    int l = j + k;
                    itemstack.shrink(k);
                    itemstack2.setCount(l);
                    this.slots.setItem(index, itemstack2);
                    if (l >= stackIn.getMaxStackSize()) {
                        break;
                    }
                }
            }
        }

    }

    private boolean isSameItem(ItemStack first, ItemStack second) {
        // Counts are ignored; the item and the share tags must match.
        return first.getItem() == second.getItem() && ItemStack.areShareTagsEqual(first, second);
    }

    @Override
    public void removed(Animal player) {
        super.removed(player);
        // Clearing the trader makes stillValid false for this player from here on.
        this.container.setTradingPlayer((Animal)null);
        // The inputs are handed back only when the container's getPlayer() is not client side.
        if (!this.container.getPlayer().isClientSide) {
            // A dead or disconnected player has the inputs dropped; otherwise they go back through
            // the inventory in refs[21].
            if (!player.isAlive() || player instanceof Animal && player.hasDisconnected()) {
                ItemStack itemstack = this.slots.takeItem(0);
                if (!itemstack.isEmpty3()) {
                    player.drop(itemstack, false);
                }

                itemstack = this.slots.takeItem(1);
                if (!itemstack.isEmpty3()) {
                    player.drop(itemstack, false);
                }
            } else {
                ((DataHolder)player.refs[21]).placeItemBack((WorldBase)player.values[26], this.slots.takeItem(0));
                ((DataHolder)player.refs[21]).placeItemBack((WorldBase)player.values[26], this.slots.takeItem(1));
            }
        }

    }

    public RecipeList getRecipes() {
        return this.container.getItems();
    }

    /** The offers, under the name the trading screen reads them by. */
    public RecipeList getSlots() {
        return this.getRecipes();
    }

    /** The offer picked on the screen: its costs are moved into the inputs. */
    public void onRecipeSelected(int index) {
        this.selectRecipe(index);
    }

    /** The experience that the offer in the inputs gives. */
    public int getPendingXp() {
        return this.slots.getStage();
    }

    public void setContainerSlot(int slot) {
        this.container.setSlot(slot);
    }

    @Override
    public void clicked(Container pContainer) {
        this.slots.update();
        super.clicked(pContainer);
    }

    public boolean isSticky() {
        return this.isSticky;
    }

    public void setSticky(boolean pIsSticky) {
        this.isSticky = pIsSticky;
    }

    /**
     * Returns the same grid value as getPendingXp.
     */
    public int getRecipeCount() {
        return this.slots.getStage();
    }

    public boolean isRecipeOpen() {
        return this.isRecipeOpen;
    }

    public void setRecipeOpen(boolean pSelecting) {
        this.isRecipeOpen = pSelecting;
    }

    public int getSelectedSlot() {
        return this.selectedSlot;
    }

    public void setSelectedSlot(int pSelectedSlot) {
        this.selectedSlot = pSelectedSlot;
    }

    public void setItem(int i) {
        // The picked offer index is passed to the grid through setDifficulty, and setSelectionHint
        // routes here too.
        this.slots.setDifficulty(i);
    }

    /** The offer the player picked, under the name the server's handler calls it by. */
    public void setSelectionHint(int index) {
        this.setItem(index);
    }

    public void tryMoveItems(int index) {
        this.selectRecipe(index);
    }

    public void setSlots(RecipeList lc) {
        this.container.setItems(lc);
    }

    private void playUseSound() {
        if (!this.container.getPlayer().isClientSide) {
            Entity entity = (Entity)this.container;
            // The container is cast to Entity for the sound's position, so it must be one whenever
            // this runs on the server side.
            this.container.getPlayer().playSound(entity.getX(), entity.getY(), entity.getZ(), this.container.getODropsInfo(), Context.NEUTRAL, 1.0F, 1.0F, false);
        }

    }
}
