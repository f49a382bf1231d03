/*
 * Crafting rule that needs exactly one written book plus at least one writable book, with no other
 * items anywhere in the grid. matches and assemble run the same scan, but assemble returns an
 * empty stack wherever matches would return false. The result is a copy of the written book whose
 * count is the writable-book count plus one. For example, one written book and three writable
 * books give four. Empty slots are skipped, so the books may sit in any arrangement.
 */
package game.entity;

public class StackCountRecipe extends BaseRule {
   public StackCountRecipe(ResourceLocation id) {
      super(id);
   }

   @Override
   public boolean matches(CraftingContainer inventory, WorldBase level) {
      int count = 0;
      ItemStack book = ItemStack.EMPTY;

      for(int j = 0; j < inventory.getContainerSize(); ++j) {
         ItemStack stack = inventory.getItem(j);
         if (!stack.isEmpty3()) {
            if (stack.getItem() == Items.WRITTEN_BOOK) {
               // A second written book rejects the grid.
               if (!book.isEmpty3()) {
                  return false;
               }

               book = stack;
            } else {
               // Any other non-empty item rejects the grid.
               if (stack.getItem() != Items.WRITABLE_BOOK) {
                  return false;
               }

               ++count;
            }
         }
      }

      return !book.isEmpty3() && count > 0;
   }

   @Override
   public ItemStack assemble(CraftingContainer inventory) {
      int count = 0;
      ItemStack book = ItemStack.EMPTY;

      for(int j = 0; j < inventory.getContainerSize(); ++j) {
         ItemStack stack = inventory.getItem(j);
         if (!stack.isEmpty3()) {
            if (stack.getItem() == Items.WRITTEN_BOOK) {
               if (!book.isEmpty3()) {
                  return ItemStack.EMPTY;
               }

               book = stack;
            } else {
               if (stack.getItem() != Items.WRITABLE_BOOK) {
                  return ItemStack.EMPTY;
               }

               ++count;
            }
         }
      }

      if (!book.isEmpty3() && count >= 1) {
         ItemStack result = book.copy();
         result.setCount(count + 1);
         return result;
      } else {
         return ItemStack.EMPTY;
      }
   }

   @Override
   public boolean isValidSlot(int width, int height) {
      // Only grids of at least 3 by 3 accept this rule.
      return width >= 3 && height >= 3;
   }

   @Override
   public RecipeType<?> createMenu() {
      return RecipeType.BOOK_CLONING;
   }

   @Override
   public RecipeSerializer<?> getMenuType() {
      return RecipeSerializer.STACK_COUNT;
   }
}
