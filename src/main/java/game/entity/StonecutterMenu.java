package game.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu indices: 0 is the input, 1 the result, 2 to 28 main inventory, 29 to 37 hotbar. The input
 * offers every stonecutting recipe whose ingredient it matches; the player picks one by its index
 * in that list.
 */
public class StonecutterMenu extends ContainerMenu2 {
   private final WorldAccess access;
   private final WorldBase level;
   private final IntAccessor selectedRecipeIndex = IntAccessor.ofLocal();
   private List<StonecuttingRecipe> recipes = new ArrayList<>();
   /**
    * The item the recipe list was made for; only a change of item makes the list again.
    */
   private ItemStack input = ItemStack.EMPTY;
   /**
    * Does nothing until a screen installs a listener.
    */
   private Runnable slotUpdateListener = () -> {};
   private final Slot inputSlot;
   private final Slot resultSlot;
   private final SingleSlotInventory resultContainer = new SingleSlotInventory();
   private final ItemContainer container = new Inventory(1) {
      @Override
      public void notifyChanged() {
         super.notifyChanged();
         StonecutterMenu.this.slotsChanged(this);
         StonecutterMenu.this.slotUpdateListener.run();
      }
   };

   public StonecutterMenu(int containerId, DataHolder playerInventory) {
      this(containerId, playerInventory, WorldAccess.EMPTY);
   }

   public StonecutterMenu(int containerId, DataHolder playerInventory, WorldAccess access) {
      super(MenuType.STONECUTTER, containerId);
      this.access = access;
      // the world of the player held by the inventory
      this.level = (WorldBase) ((Animal) playerInventory.values[4]).values[26];
      this.selectedRecipeIndex.set(-1);
      // The input and the result sit in the first and last columns of the inventory grid, level
      // with the middle row of the recipe grid that the screen draws from (52, 14).
      this.inputSlot = this.addSlot(new Slot(this.container, 0, 8, 14 + 18));
      this.resultSlot = this.addSlot(new Slot(this.resultContainer, 1, 8 + 8 * 18, 14 + 18) {
         @Override
         public boolean isValid(ItemStack stack) {
            // The result slot is output only.
            return false;
         }

         @Override
         public ItemStack onTake(Animal player, ItemStack stack) {
            stack.releaseUsing((WorldBase) player.values[26], player, stack.getCount());
            StonecutterMenu.this.resultContainer.awardUsedRecipes(player);
            // Each take uses one item of the input; the result is made again while some is left.
            StonecutterMenu.this.inputSlot.remove(1);
            if (StonecutterMenu.this.inputSlot.hasItem()) {
               StonecutterMenu.this.setupResultSlot();
            }

            StonecutterMenu.this.access.execute((level, pos) -> {
               level.playSound((Animal) null, pos, SoundEvents.STONECUTTER, Context.BLOCKS, 1.0F, 1.0F);
            });
            return super.onTake(player, stack);
         }
      });

      this.addPlayerInventorySlots(playerInventory);

      // Keeps the selected recipe in sync with the client.
      this.addDataSlot(this.selectedRecipeIndex);
   }

   public int getSelectedRecipeIndex() {
      return this.selectedRecipeIndex.get();
   }

   public List<StonecuttingRecipe> getRecipes() {
      return this.recipes;
   }

   public int getNumRecipes() {
      return this.recipes.size();
   }

   public boolean hasInputItem() {
      return this.inputSlot.hasItem() && !this.recipes.isEmpty();
   }

   public void registerUpdateListener(Runnable listener) {
      this.slotUpdateListener = listener;
   }

   @Override
   public boolean stillValid(Animal player) {
      return stillValid(this.access, player, Blocks2.stonecutter);
   }

   /**
    * Picks the recipe at the index of the list; an index outside the list picks nothing and
    * answers false.
    */
   @Override
   public boolean clickMenuButton(Animal player, int id) {
      if (id >= 0 && id < this.recipes.size()) {
         this.selectedRecipeIndex.set(id);
         this.setupResultSlot();
         return true;
      }

      return false;
   }

   @Override
   public void slotsChanged(ItemContainer container) {
      super.slotsChanged(container);
      ItemStack stack = this.inputSlot.getItem();
      if (stack.getItem() != this.input.getItem()) {
         this.input = stack.copy();
         this.setupRecipeList(container, stack);
      }
   }

   /**
    * A new input clears the choice and the result and lists the recipes that take it.
    */
   private void setupRecipeList(ItemContainer container, ItemStack stack) {
      this.recipes.clear();
      this.selectedRecipeIndex.set(-1);
      this.resultSlot.set(ItemStack.EMPTY);
      if (!stack.isEmpty3()) {
         this.recipes = this.level.getRecipeManager().getRecipesFor(RecipeType.STONECUTTING, container, this.level);
      }
   }

   private void setupResultSlot() {
      if (!this.recipes.isEmpty() && this.selectedRecipeIndex.get() >= 0 && this.selectedRecipeIndex.get() < this.recipes.size()) {
         StonecuttingRecipe recipe = this.recipes.get(this.selectedRecipeIndex.get());
         this.resultContainer.setRecipeUsed(recipe);
         this.resultSlot.set(recipe.assemble(this.container));
      } else {
         this.resultSlot.set(ItemStack.EMPTY);
      }

      this.broadcastChanges();
   }

   @Override
   public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
      // A double click gathers nothing from the result.
      return slot.container != this.resultContainer && super.canTakeItemForPickAll(stack, slot);
   }

   @Override
   public ItemStack quickMoveStack(Animal player, int index) {
      ItemStack itemstack = ItemStack.EMPTY;
      Slot slot = this.slots.get(index);

      if (slot != null && slot.hasItem()) {
         ItemStack itemstack1 = slot.getItem();
         itemstack = itemstack1.copy();

         if (index == 1) {
            // The result goes into the player's inventory, hotbar end first.
            if (!this.moveItemStackTo(itemstack1, 2, 38, true)) {
               return ItemStack.EMPTY;
            }

            slot.checkTakeAchievements(itemstack1, itemstack);
         } else if (index == 0) {
            if (!this.moveItemStackTo(itemstack1, 2, 38, false)) {
               return ItemStack.EMPTY;
            }
         } else if (this.level.getRecipeManager().getRecipeFor(RecipeType.STONECUTTING, new Inventory(itemstack1), this.level).isPresent()) {
            // A stack that some recipe takes goes into the input.
            if (!this.moveItemStackTo(itemstack1, 0, 1, false)) {
               return ItemStack.EMPTY;
            }
         } else if (index >= 2 && index < 29) {
            if (!this.moveItemStackTo(itemstack1, 29, 38, false)) {
               return ItemStack.EMPTY;
            }
         } else if (index >= 29 && index < 38 && !this.moveItemStackTo(itemstack1, 2, 29, false)) {
            return ItemStack.EMPTY;
         }

         if (itemstack1.isEmpty3()) {
            slot.set(ItemStack.EMPTY);
         } else {
            slot.setChanged();
         }

         if (itemstack1.getCount() == itemstack.getCount()) {
            return ItemStack.EMPTY;
         }

         slot.onTake(player, itemstack1);
      }

      return itemstack;
   }

   @Override
   public void removed(Animal player) {
      super.removed(player);
      // The input goes back to the player when the menu closes.
      this.access.execute((level, pos) -> {
         this.clearContainer(player, level, this.container);
      });
   }
}
