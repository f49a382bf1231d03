/*
 * Draws a row of ingredient slots, each cycling through its ingredient's candidate stacks.
 * animationTime grows by the partial ticks passed to render while Control is not held. Every Slot
 * reads it to choose the stack to show, so all slots switch together. clear resets the source, the
 * slots and the time at once.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

public class SlotBarRenderer {
   private SlotSource<?> source;
   private final List<SlotBarRenderer.Slot> slots = Lists.newArrayList();
   /**
    * Shared by every slot and counted in partial-tick units.
    */
   float animationTime;

   public void addSlot(Ingredient ingredient, int posX, int posY) {
      this.slots.add(new SlotBarRenderer.Slot(ingredient, posX, posY));
   }

   public SlotBarRenderer.Slot getSlot(int index) {
      return this.slots.get(index);
   }

   public void render(MatrixStack matrixStack, Minecraft minecraft, int offsetX, int offsetY, boolean highlightFirst, float partialTicks) {
      // Holding Control freezes the cycling.
      if (!Screen.hasControlDown()) {
         this.animationTime += partialTicks;
      }

      for(int i = 0; i < this.slots.size(); ++i) {
         SlotBarRenderer.Slot slot = this.slots.get(i);
         int j = slot.getPosX() + offsetX;
         int k = slot.getPosY() + offsetY;
         // When highlightFirst is set, the first slot gets a 24-pixel background that reaches 4
         // pixels beyond the item on each side.
         if (i == 0 && highlightFirst) {
            AbstractGui.fill(matrixStack, j - 4, k - 4, j + 20, k + 20, 822018048);
         } else {
            AbstractGui.fill(matrixStack, j, k, j + 16, k + 16, 822018048);
         }

         ItemStack itemstack = slot.getCurrentModel();
         ItemRenderer itemrenderer = minecraft.getItemRenderer();
         itemrenderer.renderItemIntoGUI(itemstack, j, k);
         // GL_GREATER: the overlay only covers the item just drawn, then back to GL_LEQUAL
         RenderSystem.depthFunc(516);
         AbstractGui.fill(matrixStack, j, k, j + 16, k + 16, 822083583);
         RenderSystem.depthFunc(515);
         // Only the first slot draws the item overlay.
         if (i == 0) {
            itemrenderer.renderItemOverlay((TextRenderer)minecraft.fonts[15], itemstack, j, k);
         }
      }

   }

   public int getSlotCount() {
      return this.slots.size();
   }

   public void clear() {
      this.source = null;
      this.slots.clear();
      this.animationTime = 0.0F;
   }

   public SlotSource<?> getSource() {
      return this.source;
   }

   public void setSource(SlotSource<?> source) {
      this.source = source;
   }

   /** The recipe shown, under the name that the recipe book screens use. */
   public void setRecipe(SlotSource<?> recipe) {
      this.setSource(recipe);
   }

   /** Adds a slot, under the name that the recipe book screens use. */
   public void addIngredient(Ingredient ingredient, int posX, int posY) {
      this.addSlot(ingredient, posX, posY);
   }

   public class Slot {
      private final Ingredient displayStack;
      private final int posX;
      private final int posY;

      public Slot(Ingredient displayStack, int posX, int posY) {
         this.displayStack = displayStack;
         this.posX = posX;
         this.posY = posY;
      }

      public int getPosX() {
         return this.posX;
      }

      public ItemStack getCurrentModel() {
         ItemStack[] stacks = this.displayStack.getItems();
         // Each stack is shown for 30 units. For example, with a time of 65 and three stacks,
         // floor(65/30) = 2 selects the third stack.
         return stacks[MathHelper.floor(SlotBarRenderer.this.animationTime / 30.0F) % stacks.length];
      }

      public int getPosY() {
         return this.posY;
      }
   }
}
