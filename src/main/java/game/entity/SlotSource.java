/*
 * Describes a recipe-like contract over an item container. Implementations supply an id, a match
 * test against the container and a level, an assembled result and type lookups, while the defaults
 * give an empty group, no ingredients, an air stack and no swapping.
 */
package game.entity;

public interface SlotSource<C extends ItemContainer> {
   default String getGroup() {
      return "";
   }

   default DefaultValueList<Ingredient> getIngredients() {
      return DefaultValueList.empty();
   }

   default ItemStack getDefaultStack() {
      return new ItemStack(Blocks.AIR);
   }

   default boolean allowsSwapping() {
      return false;
   }

   ResourceLocation getId();

   ItemStack assemble(C container);

   boolean isValidSlot(int slot, int stackIndex);

   RecipeSerializer<?> getMenuType();

   /**
    * Returns one stack per container position, holding a fresh stack of that item's crafting
    * remainder or EMPTY when the item has none.
    */
   default DefaultValueList<ItemStack> getStacks(C container) {
      DefaultValueList<ItemStack> remainingItems = DefaultValueList.filled(container.getSize(), ItemStack.EMPTY);

      for(int i = 0; i < remainingItems.size(); ++i) {
         Item item = container.getItem(i).getItem();
         if (item.hasCraftingRemainingItem()) {
            remainingItems.set(i, new ItemStack(item.getCraftingRemainingItem()));
         }
      }

      return remainingItems;
   }

   RecipeType<?> createMenu();

   boolean matches(C container, WorldBase level);

   ItemStack getEmptyStack();
}
