/*
 * Static helpers for lists of item slots: clearing or splitting the stack at an index with bounds
 * checks, pulling matching items out of a container, and saving or loading slots as an "Items"
 * list of compounds. Saving records each non-empty slot with a one-byte "Slot" index, and loading
 * puts each entry back at that index.
 */
package game.entity;

import java.util.List;
import java.util.function.Predicate;

public class InventoryUtil {

	/**
	 * An out-of-range index returns EMPTY and leaves the list alone; otherwise the slot is cleared
	 * and its previous stack returned.
	 */
	public static ItemStack swapStack(List<ItemStack> list, int index) {
		return index >= 0 && index < list.size() ? list.set(index, ItemStack.EMPTY) : ItemStack.EMPTY;
	}

	public static CompoundTag writeItemsOptional(CompoundTag tag, DefaultValueList<ItemStack> items, boolean force) {
		ListTag listtag = new ListTag();
		for (int i = 0; i < items.size(); i++) {
			ItemStack itemstack = items.get(i);
			if (!itemstack.isEmpty()) {
				CompoundTag compoundtag = new CompoundTag();
				// The index is stored as one byte and readItems masks it with 255, so indexes 0 to
				// 255 round-trip: 200 is written as -56 and read back as 200.
				compoundtag.putByte("Slot", (byte)i);
				itemstack.save(compoundtag);
				listtag.add(compoundtag);
			}
		}
		// With force false, an inventory holding no items leaves the tag without an Items key.
		if (!listtag.isEmpty() || force) {
			tag.put("Items", listtag);
		}
		return tag;
	}

	public static int extractMatching(ItemContainer items, Predicate<ItemStack> stackFilter, int amount, boolean simulate) {
		int extracted = 0;
		for (int i = 0; i < items.getSize(); i++) {
			ItemStack itemstack = items.getItem(i);
			// Only what is still wanted is requested, and a negative amount stays negative, so
			// every match is taken whole. In simulate mode each match reports its full count, so
			// the total can exceed amount.
			int next = extractStack(itemstack, stackFilter, amount - extracted, simulate);
			if (next > 0 && !simulate && itemstack.isEmpty()) {
				items.setItem(i, ItemStack.EMPTY);
			}
			extracted += next;
		}
		return extracted;
	}

	public static int extractStack(ItemStack stack, Predicate<ItemStack> stackFilter, int amount, boolean simulate) {
		if (!stack.isEmpty() && stackFilter.test(stack)) {
			if (simulate) {
				return stack.getCount();
			} else {
				int i = amount < 0 ? stack.getCount() : Math.min(amount, stack.getCount());
				stack.shrink(i);
				return i;
			}
		}
		return 0;
	}

	public static CompoundTag writeItems(CompoundTag tag, DefaultValueList<ItemStack> items) {
		return writeItemsOptional(tag, items, true);
	}

	public static ItemStack takeItem(List<ItemStack> list, int index, int amount) {
		return splitStack(list, index, amount);
	}

	public static ItemStack splitStack(List<ItemStack> list, int index, int amount) {
		// Returns EMPTY for a bad index, an empty slot or an amount of zero or less; otherwise
		// split takes from the stored stack in place.
		return index >= 0 && index < list.size() && !list.get(index).isEmpty() && amount > 0 ? list.get(index).split(amount) : ItemStack.EMPTY;
	}

	public static void readItems(CompoundTag tag, DefaultValueList<ItemStack> items) {
		// Type 10 selects compound entries; entries whose slot lies outside the list are skipped,
		// and slots absent from the tag keep their current stacks.
		ListTag listtag = tag.getList("Items", 10);
		for (int i = 0; i < listtag.size(); i++) {
			CompoundTag compoundtag = listtag.getCompound(i);
			int j = compoundtag.getByte("Slot") & 255;
			if (j >= 0 && j < items.size()) {
				items.set(j, ItemStack.fromTag(compoundtag));
			}
		}
	}
}
