/*
 * Slot source whose default createMenu returns RecipeType.EMPTY.
 */
package game.entity;

public interface Preparable extends SlotSource<CraftingContainer> {
	@Override
	default RecipeType<?> createMenu() {
		return RecipeType.EMPTY;
	}
}
