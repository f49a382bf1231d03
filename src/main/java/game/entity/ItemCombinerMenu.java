/*
 * Builds the three combining slots followed by the player's inventory. A change to the inputs
 * recomputes the result: the anonymous input inventory's notifyChanged calls slotsChanged, which
 * calls findTarget only for that container. The result slot leaves take rules to shouldContinue
 * and start. Closing the menu returns the inputs through the world access, and stillValid rests on
 * canBeUsedBy. quickMoveStack routes shift-clicks between these slot ranges.
 */
package game.entity;

/**
 * A menu that combines the stacks of two input slots into one result, at a block in the level.
 * Slots 0 and 1 are the inputs, slot 2 the result, then the player's main inventory (3-29) and
 * hotbar (30-38). The subclass makes the result, says when it may be taken and what taking it
 * does, and at which block the menu stays usable.
 */
public abstract class ItemCombinerMenu extends ContainerMenu2 {
   protected final SingleSlotInventory resultSlots = new SingleSlotInventory();
   protected final ItemContainer inputSlots = new Inventory(2) {
      @Override
      public void notifyChanged() {
         // A change of the inputs makes the menu work out the result again.
         super.notifyChanged();
         ItemCombinerMenu.this.slotsChanged(this);
      }
   };
   /**
    * Supplies the level and position of the menu's block, used when closing and by stillValid.
    */
   protected final WorldAccess access;

   /**
    * Called when the player takes the result; returns the taken stack.
    */
   protected abstract ItemStack start(Animal player, ItemStack stack);

   /**
    * Whether the player may take the result; hasItem tells whether the result slot holds one.
    */
   protected abstract boolean shouldContinue(Animal player, boolean hasItem);

   /**
    * Whether the block at the menu's place is the one the menu belongs to.
    */
   protected abstract boolean canBeUsedBy(BlockStateImpl state);

   /**
    * Works out the result from the inputs and puts it into the result slot.
    */
   public abstract void findTarget();

   /**
    * Whether a shift-clicked stack goes into the second input rather than the first.
    */
   protected boolean hasTarget(ItemStack stack) {
      // By default a shift-clicked stack is tried in the first input and then the second.
      return false;
   }

   public ItemCombinerMenu(MenuType<?> menuType, int id, DataHolder inventory, WorldAccess access) {
      super(menuType, id);
      this.access = access;
      // The input and result slots sit to the left and right of the arrow that the screen draws
      // at (99, 45).
      this.addSlot(new Slot(this.inputSlots, 0, 27, 47));
      // Added after input 0 and before the result, which gives this slot index 1 and the result
      // index 2; quickMoveStack's index tests depend on that order.
      this.addSlot(new Slot(this.inputSlots, 1, 76, 47));
      this.addSlot(new Slot(this.resultSlots, 2, 134, 47) {
         @Override
         public boolean isValid(ItemStack stack) {
            // The result slot is output only.
            return false;
         }

         @Override
         public boolean mayPickup(Animal player) {
            return ItemCombinerMenu.this.shouldContinue(player, this.hasItem());
         }

         @Override
         public ItemStack onTake(Animal player, ItemStack stack) {
            return ItemCombinerMenu.this.start(player, stack);
         }
      });

      // Added after the three combining slots, which places the player's slots from index 3 on.
      this.addPlayerInventorySlots(inventory);
   }

   @Override
   public void slotsChanged(ItemContainer container) {
      super.slotsChanged(container);
      // The result container also reaches this method, and the identity check keeps it from
      // triggering a recompute.
      if (container == this.inputSlots) {
         this.findTarget();
      }
   }

   @Override
   public void removed(Animal player) {
      super.removed(player);
      // The inputs go back to the player when the menu closes.
      this.access.execute((level, pos) -> {
         // Only the inputs are passed to clearContainer, not the result slot.
         this.clearContainer(player, level, this.inputSlots);
      });
   }

   @Override
   public boolean stillValid(Animal player) {
      return stillValid(this.access, player, this::canBeUsedBy);
   }

   @Override
   public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
      // Delegates to isValid, so a subclass can override that one method to change double-click
      // gathering.
      return this.isValid(stack, slot);
   }

   /**
    * Whether a double click may gather the stack from this slot.
    */
   public boolean isValid(ItemStack stack, Slot slot) {
      return super.canTakeItemForPickAll(stack, slot);
   }

   @Override
   public ItemStack quickMoveStack(Animal player, int index) {
      // Returns a copy of the slot's stack as it was before moving, or EMPTY when nothing could be
      // moved.
      ItemStack itemstack = ItemStack.EMPTY;
      Slot slot = this.slots.get(index);

      if (slot != null && slot.mayPickup()) {
         ItemStack itemstack1 = slot.getItem();
         itemstack = itemstack1.copy();

         if (index == 2) {
            // The result goes into the player's inventory, hotbar end first.
            if (!this.moveItemStackTo(itemstack1, 3, 39, true)) {
               return ItemStack.EMPTY;
            }

            slot.checkTakeAchievements(itemstack1, itemstack);
         } else if (index != 0 && index != 1) {
            // From a player slot (3-38) the stack goes into the inputs. When hasTarget is true the
            // range 1-2 tries only slot 1; otherwise 0-2 tries slot 0 and then slot 1.
            if (index < 39) {
               int first = this.hasTarget(itemstack) ? 1 : 0;
               if (!this.moveItemStackTo(itemstack1, first, 2, false)) {
                  return ItemStack.EMPTY;
               }
            }
         } else if (!this.moveItemStackTo(itemstack1, 3, 39, false)) {
            return ItemStack.EMPTY;
         }

         // A fully moved stack leaves the slot set to empty; a partial move only marks the slot
         // changed.
         if (itemstack1.isEmpty3()) {
            slot.set(ItemStack.EMPTY);
         } else {
            slot.setChanged();
         }

         // A count equal to the snapshot means nothing moved, for example a stack of 64 facing
         // full slots, so EMPTY is returned and onTake is skipped.
         if (itemstack1.getCount() == itemstack.getCount()) {
            return ItemStack.EMPTY;
         }

         slot.onTake(player, itemstack1);
      }

      return itemstack;
   }
}
