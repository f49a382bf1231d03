/*
 * Menu with one item slot and one integer value kept in cell 0 of the data store. Button clicks
 * lower, raise or set that value, and each change goes through onResize, so it is followed by
 * broadcastChanges. A creative-mode player can also take the slot's item back out. The anonymous
 * slot forwards every setChanged to slotsChanged, so item edits reach the menu too.
 */
package game.entity;

public class CounterWidget extends ContainerMenu2 {
   private final IndexedStore data;
   private final ItemContainer container;

   @Override
   public void onResize(int index, int value) {
      super.onResize(index, value);
      this.broadcastChanges();
   }

   @Override
   public boolean canAccept(Animal player) {
      return this.container.canPlace(player);
   }

   /**
    * Builds a fresh one-slot inventory and a one-cell data holder, which pass the size checks in
    * the main constructor.
    */
   public CounterWidget(int containerId) {
      this(containerId, new Inventory(1), new IntArrayHolder(1));
   }

   public CounterWidget(int containerId, ItemContainer container, IndexedStore data) {
      super(MenuType.SINGLE_SLOT, containerId);
      // The size checks run before any field is assigned, so a wrongly sized container or store
      // fails here.
      checkContainerSize(container, 1);
      checkContainerDataCount(data, 1);
      this.container = container;
      this.data = data;
      this.addSlot(new Slot(container, 0, 0, 0) {
         @Override
         public void setChanged() {
            super.setChanged();
            CounterWidget.this.slotsChanged(this.container);
         }
      });
      this.addDataSlots(data);
   }

   public ItemStack getSlot() {
      return this.container.getItem(0);
   }

   @Override
   public boolean onButtonClick(Animal player, int buttonId) {
      // Ids from 100 upwards set the value directly to (id - 100).
      if (buttonId >= 100) {
         // Example: id 105 calls onResize(0, 5); no upper limit is applied here.
         this.onResize(0, buttonId - 100);
         return true;
      } else {
         switch(buttonId) {
         case 1:
            // Ids 1 and 2 step the current value down or up by one with no bound checked here, so
            // 0 becomes -1.
            this.onResize(0, this.data.getCell(0) - 1);
            return true;
         case 2:
            this.onResize(0, this.data.getCell(0) + 1);
            return true;
         case 3:
            // Non-creative players get false and the slot is left untouched.
            if (!player.isCreative()) {
               return false;
            } else {
               ItemStack stack = this.container.takeItem(0);
               this.container.notifyChanged();
               // Give the item back to the player, dropping it if it does not fit.
               if (!((PlayerInventory) player.components[21]).add(stack)) {
                  player.dropItem(stack, false);
               }

               return true;
            }
         default:
            return false;
         }
      }
   }

   public int getValue() {
      return this.data.getCell(0);
   }
}
