package game.entity;

/**
 * A cooking recipe with its own serializer and icon.
 */
public class ModelBlockEntry extends CookingRecipe {
	/**
	 * Returns the serializer of this recipe.
	 *
	 * @return the serializer of this recipe
	 */
	@Override
	public RecipeSerializer<?> getMenuType() {
		return RecipeSerializer.SERIALIZER;
	}

	/**
	 * @param identifier the identifier of this recipe entry
	 * @param string the group of this recipe entry
	 * @param ingredient the ingredient of the output
	 * @param itemStack the stack to be created
	 * @param f the experience gained
	 * @param i the cook time needed to get the item
	 */
	public ModelBlockEntry(ResourceLocation identifier, String string, Ingredient ingredient, ItemStack itemStack, float f, int i) {
		// Always created with RecipeType.TYPE, whatever identifier is given.
		super(RecipeType.TYPE, identifier, string, ingredient, itemStack, f, i);
	}

	/**
	 * Returns an item stack of the icon block.
	 *
	 * @return an item stack of the icon block
	 */
	@Override
	public ItemStack getDefaultStack() {
		// Returns a new icon-block stack on every call, independent of the itemStack given to the
		// constructor.
		return new ItemStack(Blocks2.ICON_BLOCK);
	}
}
