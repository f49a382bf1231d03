/*
 * Stores width times height stacks in a list filled with the empty stack; slot index is column
 * plus row times width. Reads go straight to the list. setItem, and a split that takes something,
 * call the menu's slotsChanged. fillStackedContents feeds every stack to a recipe solver.
 */
package game.entity;

/**
 * The crafting grid of a menu: width by height slots, read row by row. Every change to a slot is
 * reported to the menu, which recomputes the result.
 */
public class CraftingContainer implements ItemContainer {
   private final DefaultValueList<ItemStack> items;
   private final int width;
   private final int height;
   private final ContainerMenu2 menu;

   public CraftingContainer(ContainerMenu2 menu, int width, int height) {
      // Each slot starts as ItemStack.EMPTY rather than null.
      this.items = DefaultValueList.filled(width * height, ItemStack.EMPTY);
      this.menu = menu;
      this.width = width;
      this.height = height;
   }

   public int getContainerSize() {
      return this.items.size();
   }

   @Override
   public int getSize() {
      return this.items.size();
   }

   public int getWidth() {
      return this.width;
   }

   public int getHeight() {
      return this.height;
   }

   @Override
   public boolean allSlotsEmpty() {
      for (ItemStack stack : this.items) {
         if (!stack.isEmpty3()) {
            return false;
         }
      }
      return true;
   }

   @Override
   public ItemStack getItem(int slot) {
      // A slot at or past the size gives the empty stack instead of failing.
      return slot >= this.getContainerSize() ? ItemStack.EMPTY : this.items.get(slot);
   }

   @Override
   public ItemStack takeItem(int slot) {
      // Removes the whole stack without calling the menu, unlike getItemAt and setItem.
      return InventoryUtil.swapStack(this.items, slot);
   }

   /** Takes up to amount items out of the slot. */
   @Override
   public ItemStack getItemAt(int slot, int amount) {
      ItemStack stack = InventoryUtil.splitStack(this.items, slot, amount);
      // Only a real removal makes the menu recompute; an empty split leaves it alone.
      if (!stack.isEmpty3()) {
         this.menu.slotsChanged(this);
      }
      return stack;
   }

   @Override
   public void setItem(int slot, ItemStack stack) {
      this.items.set(slot, stack);
      // Called after the list changes, so the menu sees the new stack when it recomputes.
      this.menu.slotsChanged(this);
   }

   /** The change notification: a change already reached the menu when the slot was set. */
   @Override
   public void notifyChanged() {
   }

   public void clear() {
      // Clears the list without telling the menu.
      this.items.clear();
   }

   /** Counts every stack of the grid into the solver that works out which recipes it can fill. */
   public void fillStackedContents(ResourceSolver solver) {
      for (ItemStack stack : this.items) {
         solver.accountStack(stack);
      }
   }

   @Override
   public boolean canPlace(Animal player) {
      return true;
   }
}
