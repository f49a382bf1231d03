/*
 * Result slot of a crafting grid. isValid rejects every insert. Taking the result consumes one
 * item from each grid slot and returns recipe remainders to the grid, the player's inventory, or
 * the ground. pendingAmount collects crafted counts from quick-craft and remove, and onSetItem
 * applies them once through releaseUsing before resetting the count to zero.
 */
package game.entity;

public class ItemStackMergeSlot extends Slot {
   private final CraftingContainer slots;
   private final Animal player;
   private int pendingAmount;

   @Override
   protected void onQuickCraftAmount(int amount) {
      this.pendingAmount += amount;
   }

   @Override
   public ItemStack onTake(Animal taker, ItemStack stack) {
      this.onSetItem(stack);
      DefaultValueList<ItemStack> nonnulllist = ((WorldBase)taker.fields[26]).getDimensionData().getRemainingItems(RecipeType.CRAFTING, this.slots, (WorldBase)taker.fields[26]);

      // Each non-empty grid slot loses one item and is re-read, so the merge below sees what is
      // left.
      for(int i = 0; i < nonnulllist.size(); ++i) {
         ItemStack itemstack = this.slots.getItem(i);
         ItemStack itemstack1 = nonnulllist.get(i);
         if (!itemstack.isEmpty3()) {
            this.slots.removeItem(i, 1);
            itemstack = this.slots.getItem(i);
         }

         if (!itemstack1.isEmpty3()) {
            // A remainder fills an empty slot, merges into a matching stack with equal tags, or
            // else goes to the inventory; if the inventory refuses it, the remainder is dropped.
            if (itemstack.isEmpty3()) {
               this.slots.setItem(i, itemstack1);
            } else if (ItemStack.areItemsSame(itemstack, itemstack1) && ItemStack.areShareTagsEqual(itemstack, itemstack1)) {
               itemstack1.grow(itemstack.getCount());
               this.slots.setItem(i, itemstack1);
            } else if (!((PlayerInventory)this.player.data[21]).add(itemstack1)) {
               this.player.drop(itemstack1, false);
            }
         }
      }

      return stack;
   }

   @Override
   public boolean isValid(ItemStack stack) {
      return false;
   }

   public ItemStackMergeSlot(Animal player, CraftingContainer slots, ItemContainer container, int index, int x, int y) {
      super(container, index, x, y);
      this.player = player;
      this.slots = slots;
   }

   @Override
   protected void onQuickCraft(ItemStack stack, int amount) {
      this.pendingAmount += amount;
      this.onSetItem(stack);
   }

   @Override
   protected void onSetItem(ItemStack stack) {
      if (this.pendingAmount > 0) {
         stack.releaseUsing((WorldBase)this.player.fields[26], this.player, this.pendingAmount);
      }

      if (this.container instanceof PendingTargetHolder) {
         ((PendingTargetHolder)this.container).stopTracking(this.player);
      }

      // Reset so that each crafted amount is applied only once.
      this.pendingAmount = 0;
   }

   @Override
   public ItemStack remove(int amount) {
      if (this.mayPickup()) {
         // Capped at the current stack size; for example, remove(64) on a stack of 1 adds 1.
         this.pendingAmount += Math.min(amount, this.getItem().getCount());
      }

      return super.remove(amount);
   }
}
