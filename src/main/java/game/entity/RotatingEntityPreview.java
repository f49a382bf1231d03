/*
 * A recipe-book panel that draws a recipe as a ghost and, in one slot, cycles through an item set
 * supplied by subclasses. showGhostRecipe records that slot and restarts the cycle.
 * renderGhostRecipe adds to the timer and draws the current item between two overlay fills.
 * slotChanged drops the cycling slot when a slot below the menu size changes. The item set is
 * fetched once and cached.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class RotatingEntityPreview extends RecipeBookGui {
   private float timer;
   private Set<Item> entities;
   private Item currentEntity;
   private Iterator<Item> entityIterator;
   private Slot slot;

   @Override
   protected void positionToggleButton() {
      this.filterButton.initTextureValues(152, 182, 28, 18, RECIPE_BOOK_TEXTURE);
   }

   @Override
   public void renderGhostRecipe(MatrixStack matrixStack, int left, int top, boolean flag, float partialTicks) {
      super.renderGhostRecipe(matrixStack, left, top, flag, partialTicks);
      if (this.slot != null) {
         if (!Screen.hasControlDown()) {
            // The timer grows by partialTicks on each render call and pauses while Control is
            // held.
            this.timer += partialTicks;
         }

         int i = this.slot.xPos + left;
         int j = this.slot.yPos + top;
         AbstractGui.fill(matrixStack, i, j, i + 16, j + 16, 822018048);
         this.minecraft.getItemRenderer().renderItemIntoGui((LocalPlayer)this.minecraft.clientFields[24], this.onSearchChanged().getDefaultStack(), i, j);
         // The second fill is drawn under a changed depth function, and the previous depth
         // function is restored afterwards.
         RenderSystem.depthFunc(516);
         AbstractGui.fill(matrixStack, i, j, i + 16, j + 16, 822083583);
         RenderSystem.depthFunc(515);
      }

   }

   private Item onSearchChanged() {
      // The shown item advances only when none is chosen yet or more than 30 has built up, and the
      // timer then restarts from zero.
      if (this.currentEntity == null || this.timer > 30.0F) {
         this.timer = 0.0F;
         // When the iterator runs out it starts again from the beginning of the cached set, so
         // getEntities must return a non-empty set.
         if (this.entityIterator == null || !this.entityIterator.hasNext()) {
            if (this.entities == null) {
               this.entities = this.getEntities();
            }

            this.entityIterator = this.entities.iterator();
         }

         this.currentEntity = this.entityIterator.next();
      }

      return this.currentEntity;
   }

   protected abstract Set<Item> getEntities();

   @Override
   public void slotChanged(Slot changedSlot) {
      super.slotChanged(changedSlot);
      if (changedSlot != null && changedSlot.activeIndex < this.menu.getSize()) {
         this.slot = null;
      }

   }

   @Override
   public void showGhostRecipe(SlotSource<?> recipe, List<Slot> slots) {
      ItemStack itemstack = recipe.getEmptyStack();
      this.ghostRecipe.setRecipe(recipe);
      // The recipe result is placed at slot 2, and slot 1 becomes the cycling slot.
      this.ghostRecipe.addIngredient(Ingredient.of(itemstack), slots.get(2).xPos, slots.get(2).yPos);
      DefaultValueList nonnulllist = recipe.getIngredients();
      this.slot = slots.get(1);
      if (this.entities == null) {
         this.entities = this.getEntities();
      }

      this.entityIterator = this.entities.iterator();
      // Clearing the current item makes the next render pick the first item of the new cycle.
      this.currentEntity = null;
      Iterator iterator = nonnulllist.iterator();

      // Only the first two ingredients are placed, in slots 0 and 1. Empty ingredients are
      // skipped, and the loop stops early when there are fewer.
      for (int i = 0; i < 2; ++i) {
         if (!iterator.hasNext()) {
            return;
         }

         Ingredient ingredient = (Ingredient) iterator.next();
         if (!ingredient.isEmpty()) {
            Slot slot = slots.get(i);
            this.ghostRecipe.addIngredient(ingredient, slot.xPos, slot.yPos);
         }
      }

   }
}
