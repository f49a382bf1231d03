/*
 * Builds the menu for a rideable animal's inventory. The mount's container slots come first, then
 * 27 main player slots and 9 hotbar slots, so menu indices below the container size address the
 * mount. transferStackInSlot uses that layout to route shift-clicked stacks between the two sides.
 * canInteractWith ends access when the container refuses the player, the mount dies or it moves
 * out of reach.
 */
package game.entity;

public class ContainerPlayerInventory extends ContainerMenu2 {
   private final AbstractTameableRideable horse;
   private final ItemContainer container;

   public ContainerPlayerInventory(int containerId, DataHolder playerInventory, ItemContainer contents, AbstractTameableRideable horse) {
      super(null, containerId);
      this.container = contents;
      this.horse = horse;
      int i = 3;
      contents.onOpen((Animal)playerInventory.entries[4]);
      int j = -18;
      // Menu slot 0 accepts only a saddle, and only while its own mayPickup() is false and the
      // mount is active.
      this.addSlot(new Slot(contents, 0, 8, 18) {
         @Override
         public boolean isValid(ItemStack stack) {
            return stack.getItem() == Items.SADDLE && !this.mayPickup() && horse.isActive();
         }

         @Override
         public boolean isActive() {
            return horse.isActive();
         }
      });
      // Menu slot 1 holds a single item that the mount approves through isValidSaddle, and it is
      // active only while canSaddle() holds.
      this.addSlot(new Slot(contents, 1, 8, 36) {
         @Override
         public boolean isActive() {
            return horse.canSaddle();
         }

         @Override
         public int getMaxStackSize() {
            return 1;
         }

         @Override
         public boolean isValid(ItemStack stack) {
            return horse.isValidSaddle(stack);
         }
      });
      if (horse instanceof AbstractChestedHorse && ((AbstractChestedHorse)horse).hasChest()) {
         for(int row = 0; row < 3; ++row) {
            for(int column = 0; column < ((AbstractChestedHorse)horse).getInventoryColumns(); ++column) {
               // Chest slots fill row by row from container index 2. With 5 columns, row 1 column
               // 2 is index 2 + 2 + 5 = 9, drawn at x 116, y 36.
               this.addSlot(new Slot(contents, 2 + column + row * ((AbstractChestedHorse)horse).getInventoryColumns(), 80 + column * 18, 18 + row * 18));
            }
         }
      }

      for(int row = 0; row < 3; ++row) {
         for(int column = 0; column < 9; ++column) {
            // Animal indices 9..35 form the main grid. Row 0 is drawn at y 84 because of the -18
            // shift.
            this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 102 + row * 18 + -18));
         }
      }

      for(int column = 0; column < 9; ++column) {
         // Animal indices 0..8 form the hotbar, drawn on its own row at y 142.
         this.addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
      }

   }

   @Override
   public void onContentsChanged(Animal player) {
      super.onContentsChanged(player);
      this.container.onChange(player);
   }

   @Override
   public boolean canInteractWith(Animal player) {
      // Compares squared distance against the square of 8, so the reach is 8 blocks.
      return this.container.canPlace(player) && this.horse.isAlive() && this.horse.distanceToSqr(player) < 8.0F * 8.0F;
   }

   /**
    * Take a stack from the specified inventory slot.
    */
   @Override
   public ItemStack transferStackInSlot(Animal player, int index) {
      ItemStack result = ItemStack.EMPTY;
      Slot slot = this.slots.get(index);
      if (slot != null && slot.mayPickup()) {
         ItemStack stack = slot.getItem();
         // The result is copied before any move, so it reports the stack as it was.
         result = stack.copy();
         int containerSize = this.container.getSize();
         if (index < containerSize) {
            // A stack from the mount is moved into the player range, from containerSize to the
            // last slot, with the last flag set to true.
            if (!this.moveItemStackTo(stack, containerSize, this.slots.size(), true)) {
               return ItemStack.EMPTY;
            }
         } else if (this.getSlot(1).isValid(stack) && !this.getSlot(1).mayPickup()) {
            if (!this.moveItemStackTo(stack, 1, 2, false)) {
               return ItemStack.EMPTY;
            }
         } else if (this.getSlot(0).isValid(stack)) {
            if (!this.moveItemStackTo(stack, 0, 1, false)) {
               return ItemStack.EMPTY;
            }
         } else if (containerSize <= 2 || !this.moveItemStackTo(stack, 2, containerSize, false)) {
            // the 27 main inventory slots follow the container, then the 9 hotbar slots
            int hotbarStart = containerSize + 27;
            int hotbarEnd = hotbarStart + 9;
            // Example: with containerSize 17, the main slots are 17..43 and the hotbar is 44..52.
            // A hotbar stack moves into the main slots, and a main stack moves into the hotbar.
            if (index >= hotbarStart && index < hotbarEnd) {
               if (!this.moveItemStackTo(stack, containerSize, hotbarStart, false)) {
                  return ItemStack.EMPTY;
               }
            } else if (index >= containerSize && index < hotbarStart) {
               if (!this.moveItemStackTo(stack, hotbarStart, hotbarEnd, false)) {
                  return ItemStack.EMPTY;
               }
            } else if (!this.moveItemStackTo(stack, hotbarStart, hotbarStart, false)) {
               return ItemStack.EMPTY;
            }

            return ItemStack.EMPTY;
         }

         // An emptied stack is replaced with EMPTY in the slot; otherwise the slot is only marked
         // changed.
         if (stack.isEmpty3()) {
            slot.set(ItemStack.EMPTY);
         } else {
            slot.setChanged();
         }
      }

      return result;
   }
}
