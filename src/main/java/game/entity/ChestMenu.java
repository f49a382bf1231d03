/*
 * Lays out the slots of a chest-style menu in a fixed order: the container's rows first, then the
 * player's three inventory rows, then the hotbar. quickMoveStack depends on that order, since
 * every index below rows times nine is a container slot. The player inventory's vertical position
 * follows the row count, so the same layout fits three and six rows.
 */
package game.entity;

/**
 * A chest, barrel or chested animal's storage: rows of nine container slots above the player's
 * inventory and hotbar.
 */
public class ChestMenu extends AbstractContainerMenu {
   private final ItemContainer container;
   private final int containerRows;

   public ChestMenu(MenuType<?> menuType, int containerId, ItemContainer playerInventory, ItemContainer container, int rows) {
      super(menuType, containerId);
      this.container = container;
      this.containerRows = rows;
      // onOpen is only called when the player inventory is a DataHolder, since only that type
      // supplies the player.
      if (playerInventory instanceof DataHolder holder) {
         container.onOpen(holder.player);
      }
      // Moves the player's slots down by 18 pixels per container row above four: 3 rows give -18
      // and 6 rows give 36.
      int offset = (rows - 4) * 18;

      for (int row = 0; row < rows; ++row) {
         for (int column = 0; column < 9; ++column) {
            // Container slot index is column plus row times nine, so row 2 column 4 is slot 22 and
            // sits at x 80, y 54.
            this.addSlot(new Slot(container, column + row * 9, 8 + column * 18, 18 + row * 18));
         }
      }

      for (int row = 0; row < 3; ++row) {
         for (int column = 0; column < 9; ++column) {
            // The main inventory uses player slots 9 to 35; with 3 rows the top row sits at y 103
            // - 18 = 85.
            this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 103 + row * 18 + offset));
         }
      }

      for (int column = 0; column < 9; ++column) {
         // The hotbar is player slots 0 to 8, added last; with 3 rows it sits at y 161 - 18 = 143.
         this.addSlot(new Slot(playerInventory, column, 8 + column * 18, 161 + offset));
      }
   }

   public static ChestMenu threeRows(int containerId, ItemContainer playerInventory, ItemContainer container) {
      return new ChestMenu(MenuType.GENERIC_9X3, containerId, playerInventory, container, 3);
   }

   /** Three rows for a single chest, six for a double chest, after the container's size. */
   public static ChestMenu create(int containerId, ItemContainer playerInventory, ItemContainer container) {
      // More than 27 slots picks the six-row type; any other size, including a small one, gets
      // three rows.
      return container.getSize() > 27
            ? new ChestMenu(MenuType.GENERIC_9X6, containerId, playerInventory, container, 6)
            : threeRows(containerId, playerInventory, container);
   }

   public int getRowCount() {
      return this.containerRows;
   }

   public ItemContainer getContainer() {
      return this.container;
   }

   @Override
   public boolean stillValid(Animal player) {
      // Whether the menu stays open depends only on the container's canPlace check for the player.
      return this.container.canPlace(player);
   }

   /** Container stacks go to the player's slots, the player's stacks into the container. */
   @Override
   public ItemStack quickMoveStack(Animal player, int index) {
      ItemStack result = ItemStack.EMPTY;
      // Menu indices follow the order of addSlot in the constructor.
      Slot slot = this.menuSlots.get(index);
      if (slot != null && slot.hasItem()) {
         ItemStack stack = slot.getItem();
         result = stack.copy();
         // With 3 rows this is 27, so indices 0 to 26 are the chest and 27 to 62 belong to the
         // player.
         int containerSlots = this.containerRows * 9;
         if (index < containerSlots) {
            // A container stack is offered to every player slot, from containerSlots up to the end
            // of the list; the true flag is only passed in this direction.
            if (!this.moveItemStackTo(stack, containerSlots, this.menuSlots.size(), true)) {
               // Returning EMPTY when nothing moved tells the caller to stop.
               return ItemStack.EMPTY;
            }
         } else if (!this.moveItemStackTo(stack, 0, containerSlots, false)) {
            return ItemStack.EMPTY;
         }

         // The slot is cleared once its stack is used up; otherwise it is only marked changed so
         // the change gets noticed.
         if (stack.isEmpty3()) {
            slot.set(ItemStack.EMPTY);
         } else {
            slot.setChanged();
         }
      }
      // The result is the copy taken before the move, so it shows what the slot held at the start.
      return result;
   }

   @Override
   public void removed(Animal player) {
      super.removed(player);
      // The container hears of the close only after the base menu has handled the removal.
      this.container.onChange(player);
   }
}
