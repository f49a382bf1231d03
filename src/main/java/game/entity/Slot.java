/*
 * View of one index in an ItemContainer: reads, writes and removals go to the container at that
 * index, and set and onTake mark it changed. Permission and size checks chain through overridable
 * methods, so a subclass that overrides one link changes every method that reaches it.
 */
package game.entity;

import com.mojang.datafixers.util.Pair;

public class Slot {
   public final ItemContainer container;
   private final int slot;
   public final int yPos;
   public int activeIndex;
   public final int xPos;

   protected void onQuickCraftAmount(int amount) {
   }

   protected void onQuickCraft(ItemStack stack, int amount) {
   }

   public void set(ItemStack stack) {
      this.container.setItem(this.slot, stack);
      this.setChanged();
   }

   protected void onSetItem(ItemStack stack) {
   }

   public ItemStack onTake(Animal thePlayer, ItemStack stack) {
      this.setChanged();
      return stack;
   }

   public boolean isActive() {
      return true;
   }

   public boolean mayPickup() {
      // True exactly when the slot holds a non-empty stack; hasItem returns the same value.
      return !this.getItem().isEmpty3();
   }

   public boolean hasItem() {
      return this.mayPickup();
   }

   public Slot(ItemContainer inventoryIn, int index, int xPosition, int yPosition) {
      this.container = inventoryIn;
      this.slot = index;
      this.xPos = xPosition;
      this.yPos = yPosition;
   }

   public ItemStack remove(int amount) {
      return this.container.getItemAt(this.slot, amount);
   }

   public boolean mayPlace(Animal playerIn) {
      return true;
   }

   public int getMaxStackSize() {
      return this.container.getMaxStackSize();
   }

   public ItemStack getItem() {
      return this.container.getItem(this.slot);
   }

   public void setChanged() {
      // The change notification is forwarded to container.notifyChanged.
      this.container.notifyChanged();
   }

   public boolean isValid(ItemStack stack) {
      return true;
   }

   public void checkTakeAchievements(ItemStack oldStackIn, ItemStack newStackIn) {
      // Counts items gained; old 3 and new 5 calls onQuickCraft with 2, while no gain calls
      // nothing.
      int i = newStackIn.getCount() - oldStackIn.getCount();
      if (i > 0) {
         this.onQuickCraft(newStackIn, i);
      }

   }

   public Pair<ResourceLocation, ResourceLocation> getBackground() {
      return null;
   }

   /** Whether the stack may be put into this slot. */
   public boolean mayPlace(ItemStack stack) {
      return this.isValid(stack);
   }

   /** Whether the player may take the stack out of this slot. */
   public boolean mayPickup(Animal player) {
      // Goes through mayPlace(Animal), so overriding that also changes pickup permission.
      return this.mayPlace(player);
   }

   public int getMaxStackSize(ItemStack stack) {
      // Resolves through getMaxItemStack to the container's limit unless a subclass overrides
      // either step.
      return this.getMaxItemStack(stack);
   }

   public int getMaxItemStack(ItemStack stack) {
      return this.getMaxStackSize();
   }
}
