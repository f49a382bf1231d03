/*
 * Three-slot trade grid in which slots 0 and 1 are inputs and slot 2 shows the output. Any change
 * to an input slot recomputes the result from the Pipeline's recipe list using selectionHint. The
 * matched offer is stored, its xp becomes stage and a copy of its sell item goes into slot 2, and
 * slot 2's stack is then handed to the Pipeline. Only the Pipeline's trading player may place
 * items.
 */
package game.entity;

import java.util.Iterator;

public class CraftingGrid implements ItemContainer {
   private MerchantOffer result;
   private int stage;
   private int selectionHint;
   private final DefaultValueList<ItemStack> slots = DefaultValueList.filled(3, ItemStack.EMPTY);
   private final Pipeline finder;

   @Override
   public ItemStack getItem(int index) {
      return this.slots.get(index);
   }

   public int getStage() {
      return this.stage;
   }

   @Override
   public boolean canPlace(Animal player) {
      return this.finder.getTradingPlayer() == player;
   }

   public CraftingGrid(Pipeline finder) {
      this.finder = finder;
   }

   @Override
   public boolean allSlotsEmpty() {
      Iterator<ItemStack> iterator = this.slots.iterator();

      ItemStack stack;
      do {
         if (!iterator.hasNext()) {
            return true;
         }

         stack = iterator.next();
      } while(stack.isEmpty3());

      return false;
   }

   public MerchantOffer getResult() {
      return this.result;
   }

   public void update() {
      this.updateResult();
   }

   public void updateResult() {
      this.result = null;
      ItemStack firstInput;
      ItemStack secondInput;
      // With slot 0 empty, slot 1 is used as the sole input. For example, slot 0 empty and slot 1
      // holding a stack gives the lookups (stack, EMPTY) and then (EMPTY, stack).
      if (this.slots.get(0).isEmpty3()) {
         firstInput = this.slots.get(1);
         secondInput = ItemStack.EMPTY;
      } else {
         firstInput = this.slots.get(0);
         secondInput = this.slots.get(1);
      }

      if (firstInput.isEmpty3()) {
         this.setItem(2, ItemStack.EMPTY);
         this.stage = 0;
      } else {
         RecipeList recipes = this.finder.getItems();
         // With no recipes, result stays null and slot 2 keeps its stack, which is still passed on
         // below.
         if (!recipes.isEmpty()) {
            // try the inputs in both orders
            MerchantOffer offer = recipes.findRecipe(firstInput, secondInput, this.selectionHint);
            if (offer == null || offer.isOutOfStock()) {
               // result keeps this first offer even if it is out of stock. So when the swapped
               // lookup also fails, getResult can return it while slot 2 is cleared.
               this.result = offer;
               offer = recipes.findRecipe(secondInput, firstInput, this.selectionHint);
            }

            if (offer != null && !offer.isOutOfStock()) {
               this.result = offer;
               this.setItem(2, offer.getSellItemCopy());
               this.stage = offer.getXp();
            } else {
               this.setItem(2, ItemStack.EMPTY);
               this.stage = 0;
            }
         }

         this.finder.setItem(this.getItem(2));
      }

   }

   public void setDifficulty(int selectionHint) {
      this.selectionHint = selectionHint;
      this.updateResult();
   }

   @Override
   public void clear() {
      this.slots.clear();
   }

   @Override
   public void setItem(int index, ItemStack stack) {
      this.slots.set(index, stack);
      if (!stack.isEmpty3() && stack.getCount() > this.getMaxStackSize()) {
         stack.setCount(this.getMaxStackSize());
      }

      // Writing slot 2 does not trigger a recompute, which is why updateResult can set the output
      // without recursing.
      if (this.isIngredientSlot(index)) {
         this.updateResult();
      }

   }

   @Override
   public ItemStack takeItem(int slot) {
      return InventoryUtil.swapStack(this.slots, slot);
   }

   private boolean isIngredientSlot(int stack) {
      return stack == 0 || stack == 1;
   }

   @Override
   public void notifyChanged() {
      this.updateResult();
   }

   @Override
   public ItemStack getItemAt(int slot, int amount) {
      ItemStack stack = this.slots.get(slot);
      // Taking from a non-empty output slot removes the whole stack, whatever amount is asked.
      if (slot == 2 && !stack.isEmpty3()) {
         return InventoryUtil.splitStack(this.slots, slot, stack.getCount());
      } else {
         ItemStack removed = InventoryUtil.splitStack(this.slots, slot, amount);
         if (!removed.isEmpty3() && this.isIngredientSlot(slot)) {
            this.updateResult();
         }

         return removed;
      }
   }

   @Override
   public int getSize() {
      return this.slots.size();
   }
}
