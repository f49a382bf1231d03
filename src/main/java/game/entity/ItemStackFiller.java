/*
 * Fills slot 0 of a container from a storage source. fillFromStorage asks itemTable how many items
 * it can solve. If the slot can merge and is empty or already holds that many, it stops. Otherwise
 * it computes a stack cap, solves again into a list of ids and hands that list to fillSlots, which
 * moves items into slot 0 one at a time.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.Iterator;

public class ItemStackFiller<C extends ItemContainer> extends Autofiller<C> {
	private boolean canMergeFirst;

	public ItemStackFiller(AbstractTaskGoal<C> view) {
		super(view);
	}

	@Override
	protected void fillFromStorage(SlotSource<C> source, boolean flag) {
		this.canMergeFirst = this.container.canAccept(source);
		int itemCount = this.itemTable.solveAll(source, (IntList) null);
		if (this.canMergeFirst) {
			Slot slot = this.container.getSlot(0);
			ItemStack item = slot.getItem();
			if (item.isEmpty3() || itemCount <= item.getCount()) {
				return;
			}
		}
		int maxStack = this.computeMaxStack(flag, itemCount, this.canMergeFirst);
		IntArrayList list = new IntArrayList();
		if (this.itemTable.canSolve(source, list, maxStack)) {
			if (!this.canMergeFirst) {
				this.fillSlot(this.container.getSlotCount());
				this.fillSlot(0);
			}
			this.fillSlots(maxStack, list);
		}
	}

	protected void fillSlots(int maxStack, IntList list) {
		Iterator<Integer> it = list.iterator();
		Slot slot = this.container.getSlot(0);
		ItemStack result = ResourceSolver.forCount(it.next());
		if (!result.isEmpty3()) {
			int maxCount = Math.min(result.getMaxStackSize(), maxStack);
			// When merging, items already in slot 0 count against the cap: a cap of 64 with 10
			// present leaves 54 transfers.
			if (this.canMergeFirst)
				maxCount -= slot.getItem().getCount();
			for (int i = 0; i < maxCount; ++i) {
				this.transferOne(slot, result);
			}
		}
	}

	@Override
	protected void fillAllSlots() {
		this.fillSlot(this.container.getSlotCount());
		super.fillAllSlots();
	}
}
