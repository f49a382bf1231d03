/*
 * A fixed-size container of item stacks whose empty slots hold ItemStack.EMPTY. addItem works on a
 * copy of the incoming stack: tryMergeIntoSlots tops up matching stacks through mergeStacks, then
 * mergeIntoFreeSlot puts any remainder into the first empty slot. add and readItems both build on
 * addItem. Listeners live in a list created on the first addListener call, and notifyChanged calls
 * them after most changes. saveItems writes only non-empty stacks and readItems passes them back
 * through addItem, so a loaded stack lands wherever merging and the first free slot put it.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Fixed number of slots set at construction. Every method that changes contents, except takeItem
 * and clearSlots's list clear, ends by calling notifyChanged so listeners see the change.
 */
public class Inventory implements TagVisitor2, ItemContainer {
   /**
    * Stays null until addListener first runs; notifyChanged skips its loop while it is null.
    */
   private List<InventoryListener> listeners;
   /**
    * Fixed at construction; the slot loops in takeMatching, mergeIntoFreeSlot and
    * tryMergeIntoSlots are bounded by this rather than by the list's size.
    */
   private final int size;
   private final DefaultValueList<ItemStack> slots;

	@Override
	public boolean allSlotsEmpty() {
		// A zero-slot inventory reports true, since the loop never runs.
		for(ItemStack itemstack : this.slots) {
			if (!itemstack.isEmpty3()) {
				return false;
			}
		}

		return true;
	}
   @Override
   public String toString() {
      // Empty stacks are filtered out, so the printed list shows no slot positions.
      return this.slots.stream().filter((stack) -> {
         return !stack.isEmpty3();
      }).collect(Collectors.toList()).toString();
   }

	/**
	 * The slot count equals the number of stacks passed; calling it with no arguments gives a
	 * zero-slot inventory.
	 */
	public Inventory(ItemStack... stacks) {
      this.size = stacks.length;
      this.slots = DefaultValueList.of(ItemStack.EMPTY, stacks);
	}

	@Override
	public void clearSlots() {
		this.slots.clear();
		this.notifyChanged();
	}

   public void readItems(NbtList pListTag) {
      // Empty decoded stacks are skipped; whatever addItem returns as not fitting is not kept.
      for(int i = 0; i < pListTag.size(); ++i) {
         ItemStack itemstack = ItemStack.fromTag(pListTag.getCompound(i));
         if (!itemstack.isEmpty3()) {
            this.addItem(itemstack);
         }
      }

   }

   public Inventory(int pDefaultValue) {
      this.size = pDefaultValue;
      this.slots = DefaultValueList.filled(pDefaultValue, ItemStack.EMPTY);
   }

   @Override
   public void visit(ResourceSolver pTo) {
      // Every slot is passed in slot order, empty ones included.
      for (ItemStack stack : this.slots) {
         pTo.addDefault(stack);
      }
   }

   public List<ItemStack> takeItems() {
      List<ItemStack> list = this.slots.stream().filter((stack) -> {
         return !stack.isEmpty3();
      }).collect(Collectors.toList());
      // The list is built before clearing, so it still holds the stacks that were removed.
      this.clearSlots();
      return list;
   }

   public ItemStack takeMatching(Item pItem, int pCount) {
      ItemStack itemstack = new ItemStack(pItem, 0);

      // Walks from the last slot to the first, asking each matching slot for only what is still
      // missing: for pCount 10, after one slot yields 7, the next request is 10 − 7 = 3.
      for(int i = this.size - 1; i >= 0; --i) {
         ItemStack itemstack1 = this.getItem(i);
         if (itemstack1.getItem().equals(pItem)) {
            int j = pCount - itemstack.getCount();
            ItemStack itemstack2 = itemstack1.split(j);
            itemstack.grow(itemstack2.getCount());
            if (itemstack.getCount() == pCount) {
               break;
            }
         }
      }

      // Listeners hear of it only when something was taken; the result may hold fewer than pCount.
      if (!itemstack.isEmpty3()) {
         this.notifyChanged();
      }

      return itemstack;
   }

	public void addListener(InventoryListener listener) {
		if (this.listeners == null) {
			this.listeners = Lists.newArrayList();
		}

		this.listeners.add(listener);
	}

   @Override
   public ItemStack takeItem(int pSlot) {
      ItemStack itemstack = this.slots.get(pSlot);
      // List.set returns the element it replaced, so the caller gets the stack that was in the
      // slot while the slot becomes EMPTY.
      return itemstack.isEmpty3() ? ItemStack.EMPTY : this.slots.set(pSlot, ItemStack.EMPTY);
   }

   private void mergeIntoFreeSlot(ItemStack pStack) {
      for(int i = 0; i < this.size; ++i) {
         ItemStack itemstack = this.getItem(i);
         if (itemstack.isEmpty3()) {
            // The whole stack goes into one slot, where setItem caps it. The source count is then
            // zeroed so that addItem sees nothing left over.
            this.setItem(i, pStack.copy());
            pStack.setCount(0);
            return;
         }
      }

   }

   @Override
   public boolean canPlace(Animal pPlayer) {
      return true;
   }

   private void mergeStacks(ItemStack pself_, ItemStack pOther) {
      // Moves as much as the target can take under the smaller of the two limits. With a limit of
      // 64, a target of 60 and a source of 10, j is min(10, 4) = 4, leaving 64 and 6. A full
      // target gives j ≤ 0 and nothing changes.
      int i = Math.min(this.getMaxStackSize(), pOther.getMaxStackSize());
      int j = Math.min(pself_.getCount(), i - pOther.getCount());
      if (j > 0) {
         pOther.grow(j);
         pself_.shrink(j);
         this.notifyChanged();
      }
   }

   @Override
   public int getSize() {
      return size;
   }

   @Override
   public void setItem(int pSlot, ItemStack pStack) {
      this.slots.set(pSlot, pStack);
      // The stack is stored first and capped afterwards, so the caller's own stack object is the
      // one trimmed.
      if (!pStack.isEmpty3() && pStack.getCount() > this.getMaxStackSize()) {
         pStack.setCount(this.getMaxStackSize());
      }

      this.notifyChanged();
   }

   public boolean hasSpaceFor(ItemStack pStack) {
      boolean flag = false;

      for(ItemStack itemstack : this.slots) {
         // True on the first empty slot or on a matching stack below its own maximum; it does not
         // check that the whole stack would fit.
         if (itemstack.isEmpty3() || this.canStack(itemstack, pStack) && itemstack.getCount() < itemstack.getMaxStackSize()) {
            flag = true;
            break;
         }
      }

      return flag;
   }

   @Override
   public ItemStack getItem(int pSlot) {
      // Indices outside the list return EMPTY instead of throwing.
      return pSlot >= 0 && pSlot < this.slots.size() ? this.slots.get(pSlot) : ItemStack.EMPTY;
   }

   public ItemStack getStack(int slot) {
      return this.getItem(slot);
   }

   /** Takes the very stack out of the slot that holds it, if any does. */
   public void removeItem(ItemStack stack) {
      for (int slot = 0; slot < this.getSize(); ++slot) {
         if (this.getItem(slot) == stack) {
            this.setItem(slot, ItemStack.EMPTY);
            break;
         }
      }
   }

   /** Whether a slot holds a stack of the same item with the same tag. */
   public boolean contains(ItemStack stack) {
      for (ItemStack slotStack : this.slots) {
         if (ItemStack.areItemsEqualWithTags(slotStack, stack)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Puts the stack in as far as there is room, and leaves in the stack what did not fit; whether
    * all of it went in.
    */
   public boolean add(ItemStack stack) {
      ItemStack rest = this.addItem(stack);
      // addItem worked on a copy, so the leftover count is written back to the caller's stack.
      stack.setCount(rest.getCount());
      return rest.isEmpty3();
   }

   /**
    * Notifies all registered listeners that the contents changed.
    */
   @Override
   public void notifyChanged() {
      if (this.listeners != null) {
         // Listeners are called in the order they were added.
         for(InventoryListener listener : this.listeners) {
            listener.accept(this);
         }
      }

   }

   private void tryMergeIntoSlots(ItemStack pStack) {
      for(int i = 0; i < this.size; ++i) {
         ItemStack itemstack = this.getItem(i);
         // Scans from slot 0 and stops as soon as the stack is used up.
         if (this.canStack(itemstack, pStack)) {
            this.mergeStacks(pStack, itemstack);
            if (pStack.isEmpty3()) {
               return;
            }
         }
      }

   }

   private boolean canStack(ItemStack pFirst, ItemStack pSecond) {
      // Items are compared by reference, and their share tags must also be equal.
      return pFirst.getItem() == pSecond.getItem() && ItemStack.areShareTagsEqual(pFirst, pSecond);
   }

	public void removeListener(InventoryListener pListener) {
		this.listeners.remove(pListener);
	}

   @Override
   public ItemStack getItemAt(int pSlot, int pAmount) {
      // Notifies only when the split actually produced items.
      ItemStack itemstack = InventoryUtil.splitStack(this.slots, pSlot, pAmount);
      if (!itemstack.isEmpty3()) {
         this.notifyChanged();
      }

      return itemstack;
   }

   public NbtList saveItems() {
      NbtList listtag = new NbtList();

      for(int i = 0; i < this.getSize(); ++i) {
         ItemStack itemstack = this.getItem(i);
         // Empty slots are not written, so the list can be shorter than getSize.
         if (!itemstack.isEmpty3()) {
            listtag.add(itemstack.save(new CompoundTag()));
         }
      }

      return listtag;
   }



   public ItemStack addItem(ItemStack pStack) {
      // Works on a copy, so the argument is left unchanged; returns EMPTY when everything fit,
      // otherwise the leftover copy.
      ItemStack itemstack = pStack.copy();
      this.tryMergeIntoSlots(itemstack);
      if (itemstack.isEmpty3()) {
         return ItemStack.EMPTY;
      } else {
         this.mergeIntoFreeSlot(itemstack);
         return itemstack.isEmpty3() ? ItemStack.EMPTY : itemstack;
      }
   }

}
