package game.entity;

import java.util.Set;

/**
 * Storage of item stacks addressed by slot index, from 0 to getSize() - 1.
 */
public interface ItemContainer extends Container {
   void setItem(int slot, ItemStack stack);

   ItemStack getItem(int slot);

   ItemStack getItemAt(int x, int y);

   /**
    * Takes up to count items out of the slot; the same as getItemAt.
    */
   default ItemStack removeItem(int slot, int count) {
      return this.getItemAt(slot, count);
   }

   /**
    * Returns the container's size (number of slots).
    */
   int getSize();

   /**
    * Checks if this container contains any of the given items.
    */
   default boolean containsAny(Set<Item> items) {
      for(int i = 0; i < this.getSize(); ++i) {
         ItemStack itemstack = this.getItem(i);
         // A matching stack with count 0 does not count as present.
         if (items.contains(itemstack.getItem()) && itemstack.getCount() > 0) {
            return true;
         }
      }

      return false;
   }

   default void onChange(Animal player) {
   }

   default int getMaxStackSize() {
      // By default each slot holds at most 64.
      return 64;
   }

   boolean allSlotsEmpty();

   ItemStack takeItem(int slot);

   boolean canPlace(Animal player);

   default boolean canInsert(int index, ItemStack itemStack) {
      // By default any stack is accepted in any slot.
      return true;
   }

   void notifyChanged();

   /**
    * The change notification under its other name.
    */
   default void setChanged() {
      this.notifyChanged();
   }

   default boolean isEmpty() {
      return this.allSlotsEmpty();
   }

   /**
    * Empties every slot.
    */
   default void clearContent() {
      for (int i = 0; i < this.getSize(); ++i) {
         this.setItem(i, ItemStack.EMPTY);
      }
   }

   default void clearSlots() {
      this.clearContent();
   }

   /** Empties every slot, under the name that containers with their own storage override. */
   default void clear() {
      this.clearContent();
   }

   default void onOpen(Animal player) {
   }

   /**
    * Sums counts across every slot. For example, stacks of 10 and 5 give 15, and an absent item
    * gives 0.
    */
   default int countOf(Item item) {
      int i = 0;

      for(int j = 0; j < this.getSize(); ++j) {
         ItemStack itemstack = this.getItem(j);
         if (itemstack.getItem().equals(item)) {
            i += itemstack.getCount();
         }
      }

      return i;
   }
}
