/*
 * Accepts a stack when the owning menu's isFuel says so, or when it is an empty bucket.
 * getMaxItemStack caps buckets at one per slot, while every other item keeps the base slot's
 * limit.
 */
package game.entity;

/**
 * A furnace's fuel slot: it takes only fuel and empty buckets, and a bucket one at a time.
 */
public class ResultSlot extends Slot {
   private final AbstractInventoryMenu menu;

   public ResultSlot(AbstractInventoryMenu menu, ItemContainer container, int index, int x, int y) {
      super(container, index, x, y);
      this.menu = menu;
   }

   @Override
   public boolean mayPlace(ItemStack stack) {
      return this.menu.isFuel(stack) || stack.getItem() == Items.BUCKET;
   }

   @Override
   public int getMaxItemStack(ItemStack stack) {
      return stack.getItem() == Items.BUCKET ? 1 : super.getMaxItemStack(stack);
   }
}
