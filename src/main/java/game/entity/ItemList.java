/*
 * Holds an owner, a list of controllers and a separately given size, with index reads that fall
 * back to Controllers.EMPTY.
 */
package game.entity;

import com.google.common.base.MoreObjects;

import java.util.List;

public class ItemList {
	private final List<Controller> items;

	private final ItemListOwner owner;
	private final int size;

	public int getSize() {
		return this.size;
	}

	public Controller getItem(int i) {
		// Bounds come from the list's length, not from size; an index outside it or a null entry
		// gives EMPTY.
		return i >= 0 && i < this.items.size() ? MoreObjects.firstNonNull(this.items.get(i), Controllers.EMPTY) : Controllers.EMPTY;
	}

	public ItemList(ItemListOwner owner, List<Controller> items, int size) {
		this.owner = owner;
		this.items = items;
		this.size = size;
	}
}
