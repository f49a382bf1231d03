package game.entity;

import java.util.Arrays;

/**
 * A player's inventory: 36 main slots (the first 9 are the hotbar), 4 armor slots and the off
 * hand, numbered in that order, and the selected hotbar slot.
 */
public class DataHolder {
   public static final int MAIN_SIZE = 36, ARMOR_SIZE = 4, HOTBAR_SIZE = 9;
   public final ItemStack[] items = new ItemStack[MAIN_SIZE];
   public final ItemStack[] armor = new ItemStack[ARMOR_SIZE];
   public final ItemStack[] offhand = new ItemStack[1];
   public final Animal player;
   public int selected;

   public DataHolder(Animal player) {
      this.player = player;
      Arrays.fill(this.items, ItemStack.EMPTY);
      Arrays.fill(this.armor, ItemStack.EMPTY);
      Arrays.fill(this.offhand, ItemStack.EMPTY);
   }

   private ItemStack[] section(int slot) {
      return slot < MAIN_SIZE ? this.items : slot < MAIN_SIZE + ARMOR_SIZE ? this.armor : this.offhand;
   }

   private int indexIn(int slot) {
      return slot < MAIN_SIZE ? slot : slot < MAIN_SIZE + ARMOR_SIZE ? slot - MAIN_SIZE : slot - MAIN_SIZE - ARMOR_SIZE;
   }

   public int getContainerSize() {
      return MAIN_SIZE + ARMOR_SIZE + 1;
   }

   public ItemStack getItem(int slot) {
      return slot >= 0 && slot < this.getContainerSize() ? this.section(slot)[this.indexIn(slot)] : ItemStack.EMPTY;
   }

   public void setItem(int slot, ItemStack stack) {
      this.section(slot)[this.indexIn(slot)] = stack;
   }

   public ItemStack getSelected() {
      return this.items[this.selected];
   }

   public ItemStack removeItem(int slot, int count) {
      ItemStack stack = this.getItem(slot);
      if (stack.isEmpty3() || count <= 0) {
         return ItemStack.EMPTY;
      }
      ItemStack taken = stack.split(count);
      if (stack.isEmpty3()) {
         this.setItem(slot, ItemStack.EMPTY);
      }
      return taken;
   }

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
            int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
            held.grow(moved);
            stack.shrink(moved);
            continue;
         }
         slot = this.findEmptySlot();
         if (slot < 0) {
            return false;
         }
         this.items[slot] = stack.copy();
         stack.setCount(0);
      }
      return true;
   }

   public boolean insertItem(ItemStack stack) {
      return this.add(stack);
   }

   /** Gives the stack back to the player, or drops what does not fit. */
   public void placeItemBack(WorldBase level, ItemStack stack) {
      if (!this.add(stack) && !stack.isEmpty3()) {
         this.player.drop(stack, false);
      }
   }

   public boolean isEmpty() {
      for (int i = 0; i < this.getContainerSize(); i++) {
         if (!this.getItem(i).isEmpty3()) {
            return false;
         }
      }
      return true;
   }

   public void clearContent() {
      Arrays.fill(this.items, ItemStack.EMPTY);
      Arrays.fill(this.armor, ItemStack.EMPTY);
      Arrays.fill(this.offhand, ItemStack.EMPTY);
   }
}
