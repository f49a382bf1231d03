package game.entity;

/**
 * The player's inventory under the name that part of the callers use, with the stack carried on
 * the cursor; see {@link DataHolder}.
 */
public class PlayerInventory extends DataHolder {
   private ItemStack cursorStack = ItemStack.EMPTY;

   public PlayerInventory(Animal player) {
      super(player);
   }

   public static boolean isValidHotbarIndex(int index) {
      return index >= 0 && index < HOTBAR_SIZE;
   }

   public void setStack(int slot, ItemStack stack) {
      this.setItem(slot, stack);
   }

   public ItemStack getStack(int slot) {
      return this.getItem(slot);
   }

   public ItemStack getCursorStack() {
      return this.cursorStack;
   }

   public void setCursorStack(ItemStack stack) {
      this.cursorStack = stack;
   }
}
