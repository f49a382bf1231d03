/*
 * A recipe-book container screen for the furnace menu, drawn with the furnace texture and using a
 * SmeltableRecipeToggle for its recipe book.
 */
package game.entity;

public class FurnaceRenderer extends AbstractRecipeBookScreen<FurnaceMenu2> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/container/furnace.png");

	public FurnaceRenderer(FurnaceMenu2 furnaceMenu, DataHolder inventory, TextComponent textComponent) {
		super(furnaceMenu, new SmeltableRecipeToggle(), inventory, textComponent, TEXTURE);
	}
}
