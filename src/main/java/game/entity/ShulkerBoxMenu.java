/*
 * Asks the chest menu for three rows and intercepts addSlot. Each of the first 27 slots is
 * replaced with one at the same place that refuses any item whose block is a ShulkerBoxBlock. From
 * the 28th slot on, slots pass through unchanged.
 */
package game.entity;

/**
 * The menu of a shulker box: three rows of nine slots that take anything but another shulker box,
 * above the player's inventory and hotbar.
 */
public class ShulkerBoxMenu extends ChestMenu {
   public ShulkerBoxMenu(int containerId, ItemContainer playerInventory, ItemContainer container) {
      super(MenuType.SHULKER_BOX, containerId, playerInventory, container, 3);
   }

   @Override
   protected Slot addSlot(Slot slot) {
      if (this.menuSlots.size() >= 27) {
         return super.addSlot(slot);
      }
      // The new slot's index is the current slot count, not the index of the slot passed in.
      return super.addSlot(new Slot(slot.container, this.menuSlots.size(), slot.xPos, slot.yPos) {
         @Override
         public boolean isValid(ItemStack stack) {
            return !(Block.getBlockByItem(stack.getItem()) instanceof ShulkerBoxBlock);
         }
      });
   }
}
