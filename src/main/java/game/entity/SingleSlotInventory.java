/*
 * A one-slot item container that also remembers one recipe source and awards it to a player on
 * stopTracking. Every slot index argument is ignored, and all access goes to index 0.
 */
package game.entity;

public class SingleSlotInventory implements PendingTargetHolder, ItemContainer {
   /**
    * A list of one element, initially ItemStack.EMPTY.
    */
   private final DefaultValueList<ItemStack> slots = DefaultValueList.filled(1, ItemStack.EMPTY);
   private SlotSource<?> container;

   @Override
   public int getSize() {
      return 1;
   }

   @Override
   public boolean allSlotsEmpty() {
      for(ItemStack stack : this.slots) {
         if (!stack.isEmpty3()) {
            return false;
         }
      }

      return true;
   }

   @Override
   public ItemStack getItemAt(int slot, int amount) {
      // Both slot and amount are ignored; this makes the same call as takeItem, so any requested
      // amount yields whatever swapStack returns for index 0.
      return InventoryUtil.swapStack(this.slots, 0);
   }

   @Override
   public ItemStack takeItem(int slot) {
      return InventoryUtil.swapStack(this.slots, 0);
   }

   @Override
   public ItemStack getItem(int slot) {
      return this.slots.get(0);
   }

   @Override
   public void setItem(int slot, ItemStack stack) {
      this.slots.set(0, stack);
   }

   @Override
   public void clear() {
      this.slots.clear();
   }

   @Override
   public boolean canPlace(Animal animal) {
      return true;
   }

   @Override
   public void setTarget(SlotSource<?> container) {
      this.container = container;
   }

   @Override
   public SlotSource<?> getTarget() {
      return this.container;
   }

   /** Remembers the recipe whose result the slot now holds. */
   public void setRecipeUsed(SlotSource<?> recipe) {
      this.setTarget(recipe);
   }

   /** Credits the player with the recipe whose result the slot held. */
   public void awardUsedRecipes(Animal player) {
      // Delegates to stopTracking, so both award the same stored recipe.
      this.stopTracking(player);
   }

   @Override
   public void stopTracking(Animal player) {
      // Nothing is awarded until a recipe has been set; container is not cleared afterward, so a
      // later call awards it again.
      if (this.container != null) {
         player.awardRecipes(java.util.Collections.singletonList(this.container));
      }
   }

   @Override
   public void notifyChanged() {
   }
}
