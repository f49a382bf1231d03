/*
 * Extends DataHolder with name aliases used by some callers, hotbar index checks, and the stack
 * held on the cursor. The hotbar covers slots 0 to HOTBAR_SIZE - 1, and pickSlot moves a stack
 * into it by changing the selected slot and swapping stacks.
 */
package game.entity;

/**
 * The player's inventory under the name that part of the callers use, with the stack carried on
 * the cursor; see {@link DataHolder}.
 */
public class PlayerInventory extends DataHolder {
   /**
    * Starts as ItemStack.EMPTY rather than null.
    */
   private ItemStack cursorStack = ItemStack.EMPTY;

   public PlayerInventory(Animal player) {
      super(player);
   }

   public static boolean isValidHotbarIndex(int index) {
      // True for 0 to HOTBAR_SIZE - 1, and false for negatives and for HOTBAR_SIZE itself.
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

   public static int getSelectionSize() {
      return HOTBAR_SIZE;
   }

   public static boolean isHotbarSlot(int index) {
      return isValidHotbarIndex(index);
   }

   /**
    * Brings the stack in slot into the hotbar: into the selected slot when it is empty, else into
    * the first empty hotbar slot, else in place of the selected one; the two stacks swap.
    */
   public void pickSlot(int slot) {
      // Example: the selected slot 0 holds a sword and hotbar slot 3 is the first empty one, so
      // selected becomes 3. The stack from slot then goes into 3 and slot receives the empty
      // stack. When no hotbar slot is empty, selected stays and the sword swaps into slot.
      if (!this.getItem(this.selected).isEmpty()) {
         for (int hotbar = 0; hotbar < HOTBAR_SIZE; ++hotbar) {
            if (this.getItem(hotbar).isEmpty()) {
               this.selected = hotbar;
               break;
            }
         }
      }

      // The stack is taken after any change to selected, so the swap always uses the final
      // selected slot. When slot equals selected, the swap leaves both unchanged.
      ItemStack held = this.getItem(this.selected);
      this.setItem(this.selected, this.getItem(slot));
      this.setItem(slot, held);
   }
}
