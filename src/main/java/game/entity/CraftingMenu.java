/*
 * Menu over a nine-slot crafting container plus the player's inventory. The constructor adds 45
 * slots in a fixed order, and quickMoveStack's index ranges depend on that order. Closing the menu
 * passes the player to the container's onChange, and the container's canPlace decides whether the
 * menu is still valid.
 */
package game.entity;

public class CraftingMenu extends ContainerMenu2 {
   private final ItemContainer craftingContainer;

   public CraftingMenu(int pContainerId, DataHolder pPlayerInventory) {
      // When no container is supplied, a fresh nine-slot Inventory is used.
      this(pContainerId, pPlayerInventory, new Inventory(9));
   }

   public void onClosed(Animal pPlayer) {
      super.onClosed(pPlayer);
      this.craftingContainer.onChange(pPlayer);
   }

   public boolean stillValid(Animal pPlayer) {
      return this.craftingContainer.canPlace(pPlayer);
   }

   public ItemStack quickMoveStack(Animal pPlayer, int pIndex) {
      ItemStack itemstack = ItemStack.EMPTY;
      Slot slot = this.slots.get(pIndex);
      if (slot != null && slot.mayPickup()) {
         ItemStack itemstack1 = slot.getItem();
         itemstack = itemstack1.copy();
         // Indices 0 to 8 are the grid and move into 9 to 44 with the reverse flag set; all other
         // slots move into the grid. For example, ten items that all move leave itemstack1 empty,
         // so the slot is cleared and a copy of ten is returned.
         if (pIndex < 9) {
            if (!this.moveItemStackTo(itemstack1, 9, 45, true)) {
               return ItemStack.EMPTY;
            }
         } else if (!this.moveItemStackTo(itemstack1, 0, 9, false)) {
            return ItemStack.EMPTY;
         }

         if (itemstack1.isEmpty3()) {
            slot.set(ItemStack.EMPTY);
         } else {
            slot.setChanged();
         }

         // An unchanged count means nothing moved, so EMPTY is returned.
         if (itemstack1.getCount() == itemstack.getCount()) {
            return ItemStack.EMPTY;
         }

         slot.onTake(pPlayer, itemstack1);
      }

      return itemstack;
   }

   public CraftingMenu(int pContainerId, DataHolder pPlayerInventory, ItemContainer pCraftingContainer) {
      super(MenuType.CRAFTING, pContainerId);
      checkContainerSize(pCraftingContainer, 9);
      this.craftingContainer = pCraftingContainer;
      pCraftingContainer.onOpen((Animal)pPlayerInventory.data[4]);

      // Grid slots 0 to 8 use container index j + 3i, spaced 18 pixels apart from (62, 17).
      // Inventory rows follow as slots 9 to 35 using inventory indices 9 to 35, then the hotbar as
      // slots 36 to 44 using indices 0 to 8.
      for(int i = 0; i < 3; ++i) {
         for(int j = 0; j < 3; ++j) {
            this.addSlot(new Slot(pCraftingContainer, j + i * 3, 62 + j * 18, 17 + i * 18));
         }
      }

      for(int l = 0; l < 3; ++l) {
         for(int k1 = 0; k1 < 9; ++k1) {
            this.addSlot(new Slot(pPlayerInventory, k1 + l * 9 + 9, 8 + k1 * 18, 84 + l * 18));
         }
      }

      for(int i1 = 0; i1 < 9; ++i1) {
         this.addSlot(new Slot(pPlayerInventory, i1, 8 + i1 * 18, 142));
      }

   }
}
