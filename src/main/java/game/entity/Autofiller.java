package game.entity;

import com.google.common.collect.Lists;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Autofiller - fills a menu's crafting slots with items taken from the player inventory for a chosen recipe, first
 * returning whatever already lies in the crafting slots.
 */
public class Autofiller<C extends ItemContainer> implements GridPlacer<Integer> {
    protected final ResourceSolver itemTable = new ResourceSolver();
    /**
     * The player inventory that items are taken from and returned to
     */
    protected DataHolder inventory;
    protected static final Logger LOGGER = LogManager.getLogger();

    /**
     * Counts empty stacks in the inventory list; canFitAll uses this as the number of new slots
     * that displaced grid items may take.
     */
    private int countEmptySlots() {
        int i = 0;
        for (ItemStack stack : inventory.items) {
            if (stack.isEmpty3()) {
                i++;
            }
        }
        return i;
    }

    protected AbstractTaskGoal<C> container;

    public Autofiller(AbstractTaskGoal<C> effectToApply) {
        this.container = effectToApply;
    }

    /**
     * move items out of a slot and into the player inventory
     *
     * @param slotNumber the index of the slot to clear
     */
    protected void fillSlot(int slotNumber) {
        // Empties the slot one item per pass, so each item can join a partial stack of the same
        // item or, failing that, an empty slot.
        ItemStack stackInSlot = container.getSlot(slotNumber).getItem();
        if (!stackInSlot.isEmpty3()) {
            while (stackInSlot.getCount() > 0) {
                int indexInInventory = inventory.findSlotFor(stackInSlot);
                // -1 means no existing stack has room, so fall back to an empty slot.
                if (indexInInventory == -1) {
                    indexInInventory = inventory.findEmptySlot();
                }

                ItemStack singleStack = stackInSlot.copy();
                singleStack.setCount(1);
                if (!inventory.insertItem(indexInInventory, singleStack)) {
                    LOGGER.error("Can't find any space for item in the inventory");
                }

                // The slot loses the item even when insertItem reports failure; the failure is
                // only logged.
                container.getSlot(slotNumber).remove(1);
            }
        }
    }

    /**
     * Check if this player can move every item from the crafting table into the player's inventory
     *
     * @return false if there is no room for some item in the player's inventory
     */
    private boolean canFitAll() {
        List<ItemStack> spaceTaken = Lists.newArrayList();
        int freeSlot = countEmptySlots();

        // Walks indices 0 through fillLevel*tickCount and skips the index equal to getSlotCount();
        // with 3 and 3 that is indices 0 to 9 minus the skipped one.
        for (int i = 0; i < container.getFillLevel() * container.getTickCount() + 1; i++) {
            if (i != container.getSlotCount()) {
                // Works on a copy, so merging into spaceTaken and zeroing the count never touch
                // the grid's own stack.
                ItemStack itemInSlot = container.getSlot(i).getItem().copy();

                if (!itemInSlot.isEmpty3()) {
                    int itemInInventorySlot = inventory.findSlotFor(itemInSlot);

                    // Items with no matching inventory stack must share the free slots; spaceTaken
                    // simulates those slots and merges same items up to their max stack size.
                    if (itemInInventorySlot == -1 && spaceTaken.size() <= freeSlot) {
                        for (ItemStack locationInInventory : spaceTaken) {
                            if (locationInInventory.isSameItem(itemInSlot) && locationInInventory.getCount() != locationInInventory.getMaxStackSize() && locationInInventory.getCount() + itemInSlot.getCount() <= locationInInventory.getMaxStackSize()) {
                                locationInInventory.grow(itemInSlot.getCount());
                                itemInSlot.setCount(0);
                                break;
                            }
                        }

                        if (!itemInSlot.isEmpty3()) {
                            // Fails as soon as one more simulated slot would exceed the free-slot
                            // count.
                            if (spaceTaken.size() >= freeSlot) {
                                return false;
                            }

                            spaceTaken.add(itemInSlot);
                        }
                    } else if (itemInInventorySlot == -1) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * sets a slot in the crafting inventory to have the type and stack size required by the recipe being used
     */
    @Override
    public void placeItem(Iterator<Integer> itemId, int slot, int stackSize, int row, int column) {
        Slot slot2 = this.container.getSlot(slot);
        // Takes exactly one id per call, even when it maps to an empty stack, so the iterator
        // stays in step with the slots.
        ItemStack itemStack = ResourceSolver.forCount(itemId.next());
        if (!itemStack.isEmpty3()) {
            // stackSize single-item moves; each one does nothing when the inventory no longer
            // holds the item.
            for (int i = 0; i < stackSize; ++i) {
                transferOne(slot2, itemStack);
            }
        }

    }

    /**
     * Number of items to place per slot: the given maximum, one more than the smallest stack already in the grid, or
     * a single item.
     */
    protected int computeMaxStack(boolean singleItem, int in, boolean canTransfer) {
        // With canTransfer, a smallest grid stack of 5 gives 6; an empty grid or all stacks at 64
        // gives 64.
        int i = 1;
        if (singleItem) {
            i = in;
        } else if (canTransfer) {
            i = 64;

            for (int j = 0; j < container.getFillLevel() * container.getTickCount() + 1; ++j) {
                if (j != container.getSlotCount()) {
                    ItemStack itemstack1 = container.getSlot(j).getItem();
                    if (!itemstack1.isEmpty3() && i > itemstack1.getCount()) {
                        i = itemstack1.getCount();
                    }
                }
            }

            if (i < 64) {
                ++i;
            }
        }
        return i;
    }

    protected void fillFromStorage(SlotSource<C> iRecipe, boolean pHasFullStack) {
        boolean canTransfer = container.canAccept(iRecipe);
        int in = itemTable.solveAll(iRecipe, (IntList) null);
        if (canTransfer) {
            // Stops early when a grid stack already holds min(in, max stack size). For example, in
            // = 10 and a stack of 10 gives 10 < 11, so nothing is placed.
            for (int i = 0; i < container.getTickCount() * container.getFillLevel() + 1; ++i) {
                if (i != container.getSlotCount()) {
                    ItemStack itemstack = container.getSlot(i).getItem();
                    if (!itemstack.isEmpty3() && Math.min(in, itemstack.getMaxStackSize()) < itemstack.getCount() + 1) {
                        return;
                    }
                }
            }
        }

        int j = computeMaxStack(pHasFullStack, in, canTransfer);
        IntList intlist = new IntArrayList();
        if (itemTable.canSolve(iRecipe, intlist, j)) {
            // Lowers the count to the smallest max stack size among the chosen ingredients (j = 64
            // with an ingredient that stacks to 16 gives 16). The solve is then repeated with that
            // count.
            int k = j;

            for (int l : intlist) {
                int i1 = ResourceSolver.forCount(l).getMaxStackSize();
                if (i1 < k) {
                    k = i1;
                }
            }

            if (itemTable.canSolve(iRecipe, intlist, k)) {
                // Clears the grid first so its items go back to the inventory, where transferOne
                // can find them again.
                fillAllSlots();
                placeItems(container.getFillLevel(), container.getTickCount(), container.getSlotCount(), iRecipe, intlist.iterator(), k);
            }
        }

    }

    /**
     * Fills the crafting slots for the given recipe from the player inventory. If the inventory does not hold the
     * ingredients, the slots are cleared and the recipe is sent as a packet instead.
     *
     * @param recipeIn the recipe and combination of inventory items being used
     */
    @SuppressWarnings("unchecked")
    public void fill(Animal player, SlotSource<?> recipe, boolean hasFullStack) {
        this.autoFill(player, (SlotSource<C>) recipe, hasFullStack);
    }

    public void autoFill(Animal player, SlotSource<C> recipeIn, boolean hasFullStack) {
        if (recipeIn != null && player.getRecipeBook().contains(recipeIn)) {
            // Sets the inventory field that canFitAll, fillSlot and transferOne read, so it must
            // be assigned before they run.
            inventory = (DataHolder) player.data[21];
            // Creative players skip the check that everything in the grid fits back into the
            // inventory.
            if (canFitAll() || player.isCreative()) {
                // Counts are cleared before the inventory and the container refill the solver, so
                // no earlier call's totals remain.
                itemTable.clearCounts();
                ((DataHolder) player.data[21]).fillSolver(itemTable);
                container.registerGoals(itemTable);
                if (itemTable.canSolveOnce(recipeIn, (IntList) null)) {
                    fillFromStorage(recipeIn, hasFullStack);
                } else {
                    // The grid is still emptied, and the recipe is sent along with the menu's
                    // containerId.
                    fillAllSlots();
                    ((ServerPlayPacketHandler) player.handles[14]).send(new ItemPacket(((ContainerMenu2) player.data[11]).containerId, recipeIn));
                }
                ((DataHolder) player.data[21]).release();
            }

        }
    }

    /**
     * Returns the items of every crafting slot to the player inventory
     */
    protected void fillAllSlots() {
        for (int i = 0; i < container.getFillLevel() * container.getTickCount() + 1; ++i) {
            // The index equal to getSlotCount() is skipped only for CraftingTableMenu and
            // PlayerInventoryMenu. Other containers have that index cleared too.
            if (i != container.getSlotCount() || !(container instanceof CraftingTableMenu || container instanceof PlayerInventoryMenu)) {
                fillSlot(i);
            }
        }

        // Notifies once, after every slot has been emptied.
        container.onContentsChanged();
    }

    /**
     * Helper function to move a single item from the inventory to the crafting view
     *
     * @param targetSlot the crafting slot to fill
     * @param crafting   the item to take from the inventory
     */
    protected void transferOne(Slot targetSlot, ItemStack crafting) {
        int inventorySlot = inventory.indexOf(crafting);

        if (inventorySlot != -1) {
            // Copies before removal, so the moved item survives the change to the inventory slot.
            ItemStack inventoryItem = inventory.getItem(inventorySlot).copy();

            if (!inventoryItem.isEmpty3()) {
                // takeItem empties a slot holding a single item; removeItem takes one from a
                // larger stack.
                if (inventoryItem.getCount() > 1) {
                    inventory.removeItem(inventorySlot, 1);
                } else {
                    inventory.takeItem(inventorySlot);
                }

                inventoryItem.setCount(1);

                // An empty target receives the single item; otherwise its stack grows by one.
                if (targetSlot.getItem().isEmpty3()) {
                    targetSlot.set(inventoryItem);
                } else {
                    targetSlot.getItem().grow(1);
                }
            }
        }
    }
}
