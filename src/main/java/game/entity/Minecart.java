/*
 * Cooking recipe of type SMELTING whose serializer is RecipeSerializer.BLASTING and whose default
 * stack is a new blast-furnace item stack.
 */
package game.entity;

public class Minecart extends CookingRecipe {
    public Minecart(ResourceLocation idIn, String groupIn, Ingredient ingredientIn, ItemStack resultIn, float experienceIn, int cookTimeIn) {
        super(RecipeType.SMELTING, idIn, groupIn, ingredientIn, resultIn, experienceIn, cookTimeIn);
    }

    public RecipeSerializer<?> getMenuType() {
        return RecipeSerializer.BLASTING;
    }

    public ItemStack getDefaultStack() {
        return new ItemStack(Blocks2.BLAST_FURNACE);
    }
}
