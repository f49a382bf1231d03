/*
 * Builds the table menu's slots in index order: the result slot, the nine grid slots row by row,
 * then the player's inventory. A grid change reaches slotsChanged, which recomputes the result
 * through RecipeFiller inside the world access. Shift-click moves follow those index ranges, and
 * closing returns the grid's items to the player. getFillLevel and getTickCount report the grid's
 * width and height.
 */
package game.entity;

/**
 * The crafting table's menu: a 3x3 crafting grid and its result, with the recipe book. Menu
 * indices: 0 is the result, 1 to 9 the grid, 10 to 36 main inventory, 37 to 45 hotbar.
 */
public class CraftingTableMenu extends AbstractTaskGoal<CraftingInventory> {
   /**
    * The grid is built with this menu, so its setItem calls come back to slotsChanged here.
    */
   private final CraftingInventory craftSlots = new CraftingInventory(this, 3, 3);
   private final SingleSlotInventory resultSlots = new SingleSlotInventory();
   private final WorldAccess access;
   private final Animal player;

   public CraftingTableMenu(int containerId, DataHolder playerInventory) {
      this(containerId, playerInventory, WorldAccess.EMPTY);
   }

   public CraftingTableMenu(int containerId, DataHolder playerInventory, WorldAccess access) {
      super(MenuType.CRAFTING, containerId);
      this.access = access;
      this.player = (Animal) playerInventory.data[4];
      // The grid lies where the other 3x3 menu (CraftingMenu) has its grid; the result sits in the
      // last column of the inventory grid, level with the grid's middle row.
      this.addSlot(new ItemStackMergeSlot(this.player, this.craftSlots, this.resultSlots, 0, 8 + 8 * 18, 17 + 18));

      // Grid slot k sits at menu index 1 + k. For example, row 1, column 2 is grid slot 5 at menu
      // index 6, drawn at x 98, y 35.
      for (int row = 0; row < 3; ++row) {
         for (int column = 0; column < 3; ++column) {
            this.addSlot(new Slot(this.craftSlots, column + row * 3, 62 + column * 18, 17 + row * 18));
         }
      }

      // Added last, so the player slots take menu indices 10 to 45.
      this.addPlayerInventorySlots(playerInventory);
   }

   /**
    * A change of the grid makes the result again, at the table's place.
    */
   @Override
   public void slotsChanged(ItemContainer container) {
      this.fillCraftingGrid(container);
   }

   @Override
   public void fillCraftingGrid(ItemContainer container) {
      // RecipeFiller gets the grid and the result slot. The level comes from the access, and the
      // position is not used.
      this.access.execute((level, pos) -> {
         RecipeFiller.fill(this.containerId, level, this.player, this.craftSlots, this.resultSlots);
      });
   }

   @Override
   public void registerGoals(ResourceSolver solver) {
      // Only the grid is counted, not the player's inventory.
      this.craftSlots.fillStackedContents(solver);
   }

   @Override
   public boolean canAccept(SlotSource<? super CraftingInventory> recipe) {
      // The recipe is matched against the grid only.
      return recipe.matches(this.craftSlots, (WorldBase) this.player.data[26]);
   }

   @Override
   public void removed(Animal player) {
      super.removed(player);
      // The grid goes back to the player when the menu closes.
      this.access.execute((level, pos) -> {
         this.clearContainer(player, level, this.craftSlots);
      });
   }

   @Override
   public boolean stillValid(Animal player) {
      // Checks the player against the crafting table block at the access's position.
      return stillValid(this.access, player, Blocks.craftingTable);
   }

   @Override
   public ItemStack quickMoveStack(Animal player, int index) {
      ItemStack result = ItemStack.EMPTY;
      // The index is a menu slot index, using the ranges in the class comment.
      Slot slot = this.slots.get(index);
      if (slot != null && slot.hasItem()) {
         ItemStack stack = slot.getItem();
         result = stack.copy();
         if (index == 0) {
            // The result goes into the player's inventory, hotbar end first.
            if (!this.moveItemStackTo(stack, 10, 46, true)) {
               return ItemStack.EMPTY;
            }

            // Called with the stack as it is after the move and the copy taken before it.
            slot.checkTakeAchievements(stack, result);
         } else if (index >= 10 && index < 46) {
            if (!this.moveItemStackTo(stack, 1, 10, false)) {
               if (index < 37) {
                  if (!this.moveItemStackTo(stack, 37, 46, false)) {
                     return ItemStack.EMPTY;
                  }
               } else if (!this.moveItemStackTo(stack, 10, 37, false)) {
                  return ItemStack.EMPTY;
               }
            }
         } else if (!this.moveItemStackTo(stack, 10, 46, false)) {
            return ItemStack.EMPTY;
         }

         // moveItemStackTo shrank the stack in place. An emptied slot is set to empty; otherwise
         // the change is marked.
         if (stack.isEmpty3()) {
            slot.set(ItemStack.EMPTY);
         } else {
            slot.setChanged();
         }

         // An unchanged count means nothing moved, and returning empty reports that.
         if (stack.getCount() == result.getCount()) {
            return ItemStack.EMPTY;
         }

         // onTake runs after the move, with the stack as it now is.
         ItemStack taken = slot.onTake(player, stack);
         // For the result slot, whatever onTake hands back is dropped by the player.
         if (index == 0) {
            player.drop(taken, false);
         }
      }

      return result;
   }

   @Override
   public boolean mayPickup(ItemStack stack, Slot slot) {
      // A double click gathers nothing from the result.
      return slot.container != this.resultSlots && super.mayPickup(stack, slot);
   }

   @Override
   public int getSlotCount() {
      return 0;
   }

   @Override
   public int getFillLevel() {
      // Width and height both come from the grid, 3 each.
      return this.craftSlots.getWidth();
   }

   @Override
   public int getTickCount() {
      return this.craftSlots.getHeight();
   }

   @Override
   public int getCapacity() {
      return 10;
   }

   @Override
   public RecipeBookType getInventoryView() {
      return RecipeBookType.CRAFTING;
   }
}
