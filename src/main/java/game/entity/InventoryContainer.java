/*
 * Menu with five container slots in one row above 27 player storage slots and 9 hotbar slots, 41
 * in all. Shift-clicking moves stacks between the container slots and the player slots, and
 * closing the menu notifies the container.
 */
package game.entity;

public class InventoryContainer extends AbstractContainerMenu {
   private final ItemContainer inventory;

   public InventoryContainer(int id, DataHolder playerInventory) {
      // Without a container given, a new Inventory(5) is used.
      this(id, playerInventory, new Inventory(5));
   }

   public InventoryContainer(int id, DataHolder playerInventory, ItemContainer inventory) {
      super(MenuType.HOPPER, id);
      this.inventory = inventory;
      checkContainerSize(inventory, 5);
      // The container is told it was opened by the Animal held in entries[4] of the player
      // inventory.
      inventory.onOpen((Animal)playerInventory.entries[4]);
      int i = 51;

      for(int j = 0; j < 5; ++j) {
         // Menu slots 0 to 4 map to container indices 0 to 4, 18 pixels apart from x 44 at y 20;
         // index 4 sits at x 116.
         this.addSlot(new Slot(inventory, j, 44 + j * 18, 20));
      }

      for(int k = 0; k < 3; ++k) {
         for(int l = 0; l < 9; ++l) {
            // Player indices 9 to 35 become menu slots 5 to 31; row 1, column 2 is player index 20
            // at x 44, y 69.
            this.addSlot(new Slot(playerInventory, l + k * 9 + 9, 8 + l * 18, 18 + k * 18 + 33));
         }
      }

      for(int i1 = 0; i1 < 9; ++i1) {
         // Hotbar indices 0 to 8 become the last nine menu slots, 32 to 40, at y 109.
         this.addSlot(new Slot(playerInventory, i1, 8 + i1 * 18, 109));
      }

   }

   @Override
   public boolean canInsert(Animal player) {
      return this.inventory.canPlace(player);
   }

   @Override
   public ItemStack quickMove(Animal player, int index) {
      ItemStack itemstack = ItemStack.EMPTY;
      Slot slot = this.slots.get(index);
      if (slot != null && slot.mayPickup()) {
         ItemStack itemstack1 = slot.getItem();
         itemstack = itemstack1.copy();
         // Items shift-clicked from the container go to player slots, filled from the end. Animal
         // items go into the container from the start. If nothing moves, EMPTY is returned.
         if (index < this.inventory.getSize()) {
            if (!this.moveItemStackTo(itemstack1, this.inventory.getSize(), this.slots.size(), true)) {
               return ItemStack.EMPTY;
            }
         } else if (!this.moveItemStackTo(itemstack1, 0, this.inventory.getSize(), false)) {
            return ItemStack.EMPTY;
         }

         // An emptied source slot is cleared to EMPTY; a partly moved one is only marked changed.
         if (itemstack1.isEmpty3()) {
            slot.set(ItemStack.EMPTY);
         } else {
            slot.setChanged();
         }
      }

      // The returned copy holds the stack as it was before the move.
      return itemstack;
   }

   @Override
   public void onRemove(Animal player) {
      super.onRemove(player);
      // The container's onChange hook runs after the superclass close handling.
      this.inventory.onChange(player);
   }
}
