package game.entity;

/**
 * One input, one result: the stonecutter offers every recipe of this kind whose ingredient
 * matches the stack in its input slot.
 */
public class StonecuttingRecipe extends IngredientRecipe {
   public StonecuttingRecipe(ResourceLocation id, String group, Ingredient ingredient, ItemStack result) {
      super(RecipeType.STONECUTTING, RecipeSerializer.STONECUTTING, id, group, ingredient, result);
   }

   @Override
   public boolean matches(ItemContainer container, WorldBase level) {
      return this.ingredient.test(container.getItem(0));
   }

   /** The result that the recipe makes, as the screen shows it. */
   public ItemStack getResultItem() {
      return this.getEmptyStack();
   }

   @Override
   public ItemStack getDefaultStack() {
      return new ItemStack(Blocks2.stonecutter);
   }
}
