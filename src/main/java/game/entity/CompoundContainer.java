/*
 * Maps one index range onto two containers. Slots below the first container's size go to the first
 * container unchanged. Higher slots go to the second container, minus that size. Slot reads,
 * writes and tests pick one half. Whole-container calls such as clearing, opening and change
 * notices reach both halves, first then second. The yes-or-no tests need both halves to agree.
 */
package game.entity;

/**
 * Two containers seen as one, the first one's slots before the second one's: the two halves of a
 * double chest.
 */
public class CompoundContainer implements ItemContainer {
   private final ItemContainer first;
   private final ItemContainer second;

   public CompoundContainer(ItemContainer first, ItemContainer second) {
      this.first = first;
      this.second = second;
   }

   /**
    * Compares by identity, not equals, so only the very objects given to the constructor match.
    */
   public boolean isPartOf(ItemContainer container) {
      return this.first == container || this.second == container;
   }

   @Override
   public int getSize() {
      return this.first.getSize() + this.second.getSize();
   }

   @Override
   public ItemStack getItem(int slot) {
      // The first half's size is asked again on every call, so the split follows it. With a first
      // half of 27 slots, slot 30 becomes the second half's slot 3, and slot 26 stays the first
      // half's slot 26.
      return slot >= this.first.getSize() ? this.second.getItem(slot - this.first.getSize()) : this.first.getItem(slot);
   }

   @Override
   public void setItem(int slot, ItemStack stack) {
      if (slot >= this.first.getSize()) {
         this.second.setItem(slot - this.first.getSize(), stack);
      } else {
         this.first.setItem(slot, stack);
      }
   }

   @Override
   public ItemStack getItemAt(int slot, int count) {
      return slot >= this.first.getSize() ? this.second.getItemAt(slot - this.first.getSize(), count) : this.first.getItemAt(slot, count);
   }

   @Override
   public ItemStack takeItem(int slot) {
      return slot >= this.first.getSize() ? this.second.takeItem(slot - this.first.getSize()) : this.first.takeItem(slot);
   }

   @Override
   public boolean allSlotsEmpty() {
      return this.first.allSlotsEmpty() && this.second.allSlotsEmpty();
   }

   @Override
   public int getMaxStackSize() {
      // Only the first half's limit is used; the second half's limit is never asked.
      return this.first.getMaxStackSize();
   }

   @Override
   public boolean canPlace(Animal player) {
      // A player may use the pair only when each half allows it on its own.
      return this.first.canPlace(player) && this.second.canPlace(player);
   }

   @Override
   public boolean canInsert(int slot, ItemStack stack) {
      return slot >= this.first.getSize() ? this.second.canInsert(slot - this.first.getSize(), stack) : this.first.canInsert(slot, stack);
   }

   @Override
   public void notifyChanged() {
      this.first.notifyChanged();
      this.second.notifyChanged();
   }

   @Override
   public void onOpen(Animal player) {
      this.first.onOpen(player);
      this.second.onOpen(player);
   }

   @Override
   public void onChange(Animal player) {
      this.first.onChange(player);
      this.second.onChange(player);
   }

   @Override
   public void clearContent() {
      this.first.clearContent();
      this.second.clearContent();
   }
}
