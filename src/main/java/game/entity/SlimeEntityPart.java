/*
 * Smelting recipe built on CookingRecipe with RecipeType.SMELTING; it reports
 * RecipeSerializer.SMELTING from getMenuType and a new slime block stack from getDefaultStack.
 */
package game.entity;

public class SlimeEntityPart extends CookingRecipe {
   public SlimeEntityPart(ResourceLocation id, String group, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
      super(RecipeType.SMELTING, id, group, ingredient, result, experience, cookingTime);
   }

   @Override
   public RecipeSerializer<?> getMenuType() {
      return RecipeSerializer.SMELTING;
   }

   @Override
   public ItemStack getDefaultStack() {
      return new ItemStack(Blocks.slimeBlock);
   }
}
