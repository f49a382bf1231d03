/*
 * Holds the player's stacks in three arrays behind one slot numbering: 0 to 35 main, 36 to 39
 * armor, 40 off hand. section and indexIn map a slot number onto its array and its index there,
 * and every slot accessor goes through them. add and insertItem fill matching stacks first and
 * then empty ones, changing the passed stack in place. changeCount is bumped by notifyChanged and
 * read through getChangeCount. Every slot starts as ItemStack.EMPTY, never null.
 */
package game.entity;

import java.util.Arrays;

/**
 * A player's inventory: 36 main slots (the first 9 are the hotbar), 4 armor slots and the off
 * hand, numbered in that order, and the selected hotbar slot.
 */
public class DataHolder implements ItemContainer {
   public static final int MAIN_SIZE = 36, ARMOR_SIZE = 4, HOTBAR_SIZE = 9;
   /**
    * Slots 0 to 8 of this array are the hotbar, which selected picks from.
    */
   public final ItemStack[] items = new ItemStack[MAIN_SIZE];
   public final ItemStack[] armor = new ItemStack[ARMOR_SIZE];
   public final ItemStack[] offhand = new ItemStack[1];
   public final Animal player;
   /** The fields under the index the menus read them by: 4 is the player. */
   public final Object[] entries = new Object[5];
   /**
    * These names all alias one array, so a write through any of them is seen through the others.
    */
   public final Object[] refs = this.entries, values = this.entries;
   public final Object[] players = this.entries, data = this.entries;
   /**
    * Index into items; getSelected does not bound it, so it must stay within 0 to 8 for a hotbar
    * slot.
    */
   public int selected;
   /** The stack held by the mouse while a container screen is open. */
   private ItemStack carried = ItemStack.EMPTY;

   public ItemStack getCarried() {
      return this.carried;
   }

   public void setCarried(ItemStack stack) {
      this.carried = stack;
   }

   public TextComponent getDisplayName() {
      return new TranslatableText("container.inventory");
   }

   public DataHolder(Animal player) {
      this.player = player;
      // Fills the slot that the menus read the player from.
      this.entries[4] = player;
      // The arrays start full of nulls; filling them keeps the rule that an empty slot holds
      // EMPTY, which every isEmpty3 call relies on.
      Arrays.fill(this.items, ItemStack.EMPTY);
      Arrays.fill(this.armor, ItemStack.EMPTY);
      Arrays.fill(this.offhand, ItemStack.EMPTY);
   }

   private ItemStack[] section(int slot) {
      // Example: slot 38 falls into armor and slot 40 into offhand; any slot below 0 falls into
      // items.
      return slot < MAIN_SIZE ? this.items : slot < MAIN_SIZE + ARMOR_SIZE ? this.armor : this.offhand;
   }

   private int indexIn(int slot) {
      // Example: slot 38 gives armor index 2 and slot 40 gives offhand index 0.
      return slot < MAIN_SIZE ? slot : slot < MAIN_SIZE + ARMOR_SIZE ? slot - MAIN_SIZE : slot - MAIN_SIZE - ARMOR_SIZE;
   }

   public int getContainerSize() {
      return MAIN_SIZE + ARMOR_SIZE + 1;
   }

   @Override
   public int getSize() {
      return this.getContainerSize();
   }

   @Override
   public ItemStack getItemAt(int slot, int count) {
      // Reading through this name takes the items out of the slot, exactly as removeItem does.
      return this.removeItem(slot, count);
   }

   @Override
   public boolean allSlotsEmpty() {
      return this.isEmpty();
   }

   /** The player's own inventory stays usable while the player is alive. */
   @Override
   public boolean canPlace(Animal player) {
      return this.player.isAlive();
   }

   /** The change notice under the name that the containers call: the count moves on. */
   @Override
   public void notifyChanged() {
      // Only the count moves; the screens compare it with the value they last saw to know when to
      // rebuild.
      ++this.changeCount;
   }

   public ItemStack getItem(int slot) {
      // Slots outside 0 to 40 read as EMPTY instead of throwing.
      return slot >= 0 && slot < this.getContainerSize() ? this.section(slot)[this.indexIn(slot)] : ItemStack.EMPTY;
   }

   public void setItem(int slot, ItemStack stack) {
      // No range check here: the slot must be 0 to 40, or the array index is out of bounds.
      this.section(slot)[this.indexIn(slot)] = stack;
   }

   /** Counts the changes, so the screens that list what the player can make know to list again. */
   private int changeCount;

   @Override
   public void setChanged() {
      // Goes to the interface's default, not to notifyChanged, so it does not change changeCount.
      ItemContainer.super.setChanged();
   }

   public int getChangeCount() {
      return this.changeCount;
   }

   /** The number of hotbar slots the player picks from. */
   public static int getSelectionSize() {
      return HOTBAR_SIZE;
   }

   public ItemStack getMainHandStack() {
      return this.getSelected();
   }

   public ItemStack getSelectedItem() {
      return this.getSelected();
   }

   public ItemStack getSelected() {
      // Always the main array, so the main hand is a hotbar stack.
      return this.items[this.selected];
   }

   /** Takes the very stack out of the slot that holds it, if any does. */
   public void removeItem(ItemStack stack) {
      for (int slot = 0; slot < this.getSize(); ++slot) {
         // Compares by identity, so only that very object is removed, and only the first slot
         // holding it.
         if (this.getItem(slot) == stack) {
            this.setItem(slot, ItemStack.EMPTY);
            break;
         }
      }
   }

   public ItemStack removeItem(int slot, int count) {
      ItemStack stack = this.getItem(slot);
      // An empty slot or a count of zero or below takes nothing and leaves the slot as it was.
      if (stack.isEmpty3() || count <= 0) {
         return ItemStack.EMPTY;
      }
      // split takes the items off the stack in the slot itself, so the slot shrinks in place.
      ItemStack taken = stack.split(count);
      // A stack split down to nothing is replaced by EMPTY, so the slot never holds an empty stack
      // object of its own.
      if (stack.isEmpty3()) {
         this.setItem(slot, ItemStack.EMPTY);
      }
      return taken;
   }

   /**
    * Whatever was there is returned whole and the slot becomes EMPTY, even when it already was.
    */
   public ItemStack takeItem(int slot) {
      ItemStack stack = this.getItem(slot);
      this.setItem(slot, ItemStack.EMPTY);
      return stack;
   }

   public int findEmptySlot() {
      for (int i = 0; i < this.items.length; i++) {
         if (this.items[i].isEmpty3()) {
            return i;
         }
      }
      return -1;
   }

   /** The first main slot holding the same item that still has room, or -1. */
   public int findSlotFor(ItemStack stack) {
      for (int i = 0; i < this.items.length; i++) {
         ItemStack held = this.items[i];
         // A slot needs the same item and tags, a stackable item and room left; a full or
         // unstackable stack is passed over.
         if (!held.isEmpty3() && held.isSameItemSameTags(stack) && held.isStackable() && held.getCount() < held.getMaxStackSize()) {
            return i;
         }
      }
      return -1;
   }

   public int indexOf(ItemStack stack) {
      for (int i = 0; i < this.items.length; i++) {
         if (!this.items[i].isEmpty3() && this.items[i].isSameItemSameTags(stack)) {
            return i;
         }
      }
      return -1;
   }

   /** Puts the stack into matching slots, then into empty ones; returns whether all went in. */
   public boolean add(ItemStack stack) {
      while (!stack.isEmpty3()) {
         int slot = this.findSlotFor(stack);
         if (slot >= 0) {
            ItemStack held = this.items[slot];
            // Example: adding 20 onto a stack of 50 with a maximum of 64 moves 14, leaving 6 for
            // the next pass of the loop.
            int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
            held.grow(moved);
            stack.shrink(moved);
            continue;
         }
         slot = this.findEmptySlot();
         if (slot < 0) {
            // No room anywhere: false is returned with the leftover still in the passed stack, and
            // earlier merges stay done.
            return false;
         }
         // A copy goes in and the passed stack drops to zero, which ends the loop.
         this.items[slot] = stack.copy();
         stack.setCount(0);
      }
      return true;
   }

   public boolean insertItem(ItemStack stack) {
      return this.add(stack);
   }

   /** Puts the stack into the slot, onto what lies there or into it when empty; -1 finds room anywhere. */
   public boolean insertItem(int slot, ItemStack stack) {
      if (slot < 0) {
         return this.add(stack);
      }
      ItemStack held = this.getItem(slot);
      if (held.isEmpty3()) {
         // An empty slot takes the whole stack as a copy, with no check of the stack limit.
         this.setItem(slot, stack.copy());
         stack.setCount(0);
         return true;
      }
      if (!held.isSameItemSameTags(stack)) {
         // A different item leaves both the slot and the stack untouched.
         return false;
      }
      int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
      held.grow(moved);
      stack.shrink(moved);
      // True only when everything fit; otherwise the remainder stays in the passed stack.
      return stack.isEmpty3();
   }

   /**
    * Called once the items have been moved about. This inventory keeps no count of its changes,
    * so there is nobody to tell.
    */
   public void release() {
   }

   /** Counts the plain stacks of the main inventory into the solver. */
   public void fillSolver(ResourceSolver solver) {
      for (ItemStack stack : this.items) {
         // Only the main array is offered; armor and the off hand are never counted.
         solver.addIfPossible(stack);
      }
   }

   /** Gives the stack back to the player, or drops what does not fit. */
   public void placeItemBack(WorldBase level, ItemStack stack) {
      // add shrinks the stack as it goes, so only the part that did not fit is dropped.
      if (!this.add(stack) && !stack.isEmpty3()) {
         this.player.drop(stack, false);
      }
   }

   public boolean isEmpty() {
      // Covers all 41 slots, armor and the off hand included.
      for (int i = 0; i < this.getContainerSize(); i++) {
         if (!this.getItem(i).isEmpty3()) {
            return false;
         }
      }
      return true;
   }

   public void clearContent() {
      // The carried stack, the selected slot and changeCount are left as they were.
      Arrays.fill(this.items, ItemStack.EMPTY);
      Arrays.fill(this.armor, ItemStack.EMPTY);
      Arrays.fill(this.offhand, ItemStack.EMPTY);
   }
}
