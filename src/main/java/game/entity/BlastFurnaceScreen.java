/*
 * Recipe-book container screen that gives its superclass a BlastFurnaceRecipeBookWidget and the
 * blast furnace GUI texture.
 */
package game.entity;

public class BlastFurnaceScreen extends AbstractRecipeBookScreen<AbstractInventoryMenu> {
	private static final ResourceLocation texture = new ResourceLocation("textures/gui/container/blast_furnace.png");

	public BlastFurnaceScreen(AbstractInventoryMenu pMenu, DataHolder pPlayerInventory, TextComponent pTitle) {
		super(pMenu, new BlastFurnaceRecipeBookWidget(), pPlayerInventory, pTitle, texture);
	}
}
