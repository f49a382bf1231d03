/*
 * Backs a three-slot cooking container screen. The constructor lays out the block's three slots,
 * then 36 holder slots, and registers a four-cell IndexedStore. Cells 0 and 1 feed getFuelProgress
 * and isBurning, and cells 2 and 3 feed getCookProgress. quickMoveStack relies on the menu index
 * order the constructor fixes: 0 to 2 for the block, 3 to 29 for the holder grid, and 30 to 38 for
 * the holder row. It routes items with isRecipeInput, which asks accessTarget for a recipe of
 * recipeType, and with isFuel.
 */
package game.entity;

public abstract class AbstractInventoryMenu extends AbstractTaskGoal<ItemContainer> {
   private final RecipeBookType inventory;
   private final RecipeType<? extends CookingRecipe> recipeType;
   private final IndexedStore data;
   private final ItemContainer blockEntity;
   protected final WorldBase accessTarget;

   @Override
   public boolean canAccept(SlotSource<? super ItemContainer> source) {
      return source.matches(this.blockEntity, this.accessTarget);
   }

   /**
    * Scales cell 0 against cell 1 into 0..13 when cell 0 does not exceed cell 1. A zero cell 1 is
    * replaced by 200 so the division never divides by zero. For example, cells 100 and 200 give
    * 100*13/200 = 6.
    */
   public int getFuelProgress() {
      int i = this.data.getCell(1);
      if (i == 0) {
         i = 200;
      }

      return this.data.getCell(0) * 13 / i;
   }

   /**
    * Returns cell 2 scaled against cell 3 into 0..24, or 0 when either cell is zero. For example,
    * 150 of 200 gives 150*24/200 = 18.
    */
   public int getCookProgress() {
      int i = this.data.getCell(2);
      int j = this.data.getCell(3);
      return j != 0 && i != 0 ? i * 24 / j : 0;
   }

   @Override
   public int getFillLevel() {
      return 1;
   }

   protected AbstractInventoryMenu(MenuType<?> menuType, RecipeType<? extends CookingRecipe> recipeType, RecipeBookType inventory, int i, DataHolder holder, ItemContainer blockEntity, IndexedStore data) {
      super(menuType, i);
      this.recipeType = recipeType;
      this.inventory = inventory;
      // Both checks run before any slot or data cell is used, so the indices used below refer to a
      // three-slot container and a four-cell store.
      checkContainerSize(blockEntity, 3);
      checkContainerDataCount(data, 4);
      this.blockEntity = blockEntity;
      this.data = data;
      // accessTarget is read from data slot 26 of the holder's fifth entry, cast to Animal. The
      // same entry is passed to the third slot below.
      this.accessTarget = (WorldBase) ((Animal) holder.entries[4]).dataSlots[26];
      // The adding order fixes menu indices: block slots 0, 1 and 2 become menu slots 0, 1 and 2,
      // which quickMoveStack depends on.
      this.addSlot(new Slot(blockEntity, 0, 56, 17));
      this.addSlot(new ResultSlot(this, blockEntity, 1, 56, 53));
      this.addSlot(new BatchedTransfer((Animal) holder.entries[4], blockEntity, 2, 116, 35));

      int k;
      // Menu indices 3..29 map to holder slots 9..35 in a 9-wide grid with an 18 step. For
      // example, k=1 and j=2 give holder slot 20 at (44, 102).
      for(k = 0; k < 3; ++k) {
         for(int j = 0; j < 9; ++j) {
            this.addSlot(new Slot(holder, j + k * 9 + 9, 8 + j * 18, 84 + k * 18));
         }
      }

      // Menu indices 30..38 map to holder slots 0..8 in one row at y 142.
      for(k = 0; k < 9; ++k) {
         this.addSlot(new Slot(holder, k, 8 + k * 18, 142));
      }

      this.addDataSlots(data);
   }

   @Override
   public RecipeBookType getInventoryView() {
      return this.inventory;
   }

   @Override
   public void onContentsChanged() {
      this.blockEntity.setChanged();
   }

   @Override
   public int getSlotCount() {
      return 2;
   }

   @Override
   public void registerGoals(ResourceSolver solver) {
      if (this.blockEntity instanceof TagVisitor2) {
         ((TagVisitor2)this.blockEntity).visit(solver);
      }

   }

   protected AbstractInventoryMenu(MenuType<?> menuType, RecipeType<? extends CookingRecipe> recipeType, RecipeBookType inventory, int i, DataHolder holder) {
      // Gives the menu its own empty three-slot Inventory and four-cell holder in place of a
      // block's container and data.
      this(menuType, recipeType, inventory, i, holder, new Inventory(3), new IntArrayHolder(4));
   }

   protected boolean isRecipeInput(ItemStack stack) {
      // Wraps the stack in a one-slot Inventory and reports whether the world's recipes hold any
      // recipeType match for it.
      return this.accessTarget.getDimensionData().getRecipe(this.recipeType, new Inventory(new ItemStack[]{stack}), this.accessTarget).isPresent();
   }

   @Override
   public ItemStack quickMoveStack(Animal player, int i) {
      ItemStack itemStack = ItemStack.EMPTY;
      Slot slot = this.slots.get(i);
      // The copy taken below is what a successful move returns. An absent slot, or one that
      // refuses pickup, returns EMPTY untouched.
      if (slot != null && slot.mayPickup()) {
         ItemStack itemStack2 = slot.getItem();
         itemStack = itemStack2.copy();
         // Menu slot 2 empties into the holder range 3..38, with the reverse flag set.
         if (i == 2) {
            if (!this.moveItemStackTo(itemStack2, 3, 39, true)) {
               return ItemStack.EMPTY;
            }

            slot.checkTakeAchievements(itemStack2, itemStack);
         } else if (i != 1 && i != 0) {
            // A holder item tries slot 0 if a recipe accepts it, else slot 1 if it is fuel.
            // Otherwise it moves between the grid (3..29) and the row (30..38).
            if (this.isRecipeInput(itemStack2)) {
               if (!this.moveItemStackTo(itemStack2, 0, 1, false)) {
                  return ItemStack.EMPTY;
               }
            } else if (this.isFuel(itemStack2)) {
               if (!this.moveItemStackTo(itemStack2, 1, 2, false)) {
                  return ItemStack.EMPTY;
               }
            } else if (i >= 3 && i < 30) {
               if (!this.moveItemStackTo(itemStack2, 30, 39, false)) {
                  return ItemStack.EMPTY;
               }
            } else if (i >= 30 && i < 39 && !this.moveItemStackTo(itemStack2, 3, 30, false)) {
               return ItemStack.EMPTY;
            }
         } else if (!this.moveItemStackTo(itemStack2, 3, 39, false)) {
            return ItemStack.EMPTY;
         }

         // This check and the count comparison below look at the live stack that moveItemStackTo
         // shrank. Equal counts mean nothing moved, so EMPTY is returned.
         if (itemStack2.isEmpty3()) {
            slot.set(ItemStack.EMPTY);
         } else {
            slot.setChanged();
         }

         if (itemStack2.getCount() == itemStack.getCount()) {
            return ItemStack.EMPTY;
         }

         // onTake receives the remaining stack after the slot has been updated.
         slot.onTake(player, itemStack2);
      }

      return itemStack;
   }

   @Override
   public int getTickCount() {
      return 1;
   }

   @Override
   public void attemptAction(boolean bl, SlotSource<?> source, Animal player) {
      (new ItemStackFiller<>(this)).fill(player, source, bl);
   }

   @Override
   public boolean canInteract(Animal player) {
      return this.blockEntity.canPlace(player);
   }

   public boolean isBurning() {
      return this.data.getCell(0) > 0;
   }

   @Override
   public int getCapacity() {
      return 3;
   }

   protected boolean isFuel(ItemStack stack) {
      return AbstractFurnaceTileEntity.isFuel(stack);
   }
}
