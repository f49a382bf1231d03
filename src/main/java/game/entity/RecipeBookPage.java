/*
 * Shows a popup grid of recipe buttons over the screen. init builds one button per recipe: first
 * those from getFiltered(true), marked craftable, then those from getFiltered(false) unless the
 * furnace book check is true. The grid has 4 columns for up to 16 entries and 5 beyond that, and
 * its origin is shifted in whole steps to stay near the screen. render draws a tiled background
 * sized from the button count and then each button. A left click stores the hit button's recipe as
 * selectedRecipe. The inner button classes read minecraft, isFurnace and ticks from this page, so
 * init must run before render.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RecipeBookPage extends AbstractGui implements Renderer, GuiEventListener {
   private final List<RecipeBookPage.RecipeButton> recipeButtons = Lists.newArrayList();
   private int posY;
   private CandidateSet recipeBook;
   private SlotSource<?> selectedRecipe;
   /**
    * Only ever set to true in init and never cleared, so once set it stays set for later init
    * calls on the same page.
    */
   boolean isFurnace;
   private boolean visible;
   /**
    * Grows by partialTicks on each visible render; buttons divide it by 30 to pick which item of
    * an ingredient to show.
    */
   float ticks;
   static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/recipe_book.png");
   private int posX;
    Minecraft minecraft;
   public RecipeBookPage() {
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   public void init(Minecraft minecraft, CandidateSet recipeBook,  int x, int y, int screenWidth, int screenHeight, float step) {
      this.minecraft = minecraft;
      this.recipeBook = recipeBook;
      if (((LocalPlayer)minecraft.entries[24]).slots[11] instanceof AbstractInventoryMenu) {
         this.isFurnace = true;
      }

      boolean flag = ((LocalPlayer)minecraft.entries[24]).getRecipeBook().isFurnaceRecipeBook((AbstractTaskGoal) ((LocalPlayer)minecraft.entries[24]).slots[11]);
      List<SlotSource<?>> list = recipeBook.getFiltered(true);
      List<SlotSource<?>> list1 = flag ? Collections.emptyList() : recipeBook.getFiltered(false);
      int i = list.size();
      int j = i + list1.size();
      // k is the column count and l the row count; for 20 recipes, k is 5 and l is ceil(20 / 5) =
      // 4.
      int k = j <= 16 ? 4 : 5;
      int l = (int)Math.ceil((double)((float)j / (float)k));
      this.posX = x;
      this.posY = y;
      // Estimates the right edge from 25 pixels per column; for posX 300 with 3 recipes, f is 375,
      // and on a 300-wide screen f1 is 350, so with step 10 the shift is (int)2.5 = 2 steps,
      // giving posX 280.
      float f = (float)(this.posX + Math.min(j, k) * 25);
      float f1 = (float)(screenWidth + 50);
      if (f > f1) {
         this.posX = (int)((float)this.posX - step * (float)((int)((f - f1) / step)));
      }

      float f2 = (float)(this.posY + l * 25);
      float f3 = (float)(screenHeight + 50);
      if (f2 > f3) {
         // Uses ceil, unlike the horizontal case, so an overflow of 25 with step 10 moves up 3
         // steps, or 30 pixels.
         this.posY = (int)((float)this.posY - step * (float)MathHelper.ceil((f2 - f3) / step));
      }

      float f4 = (float)this.posY;
      float f5 = (float)(screenHeight - 100);
      // Here the difference is negative, so subtracting a negative step count moves the grid down;
      // posY 50 on a 200-high screen gives ceil(-50 / 10) = -5 and posY 100.
      if (f4 < f5) {
         this.posY = (int)((float)this.posY - step * (float)MathHelper.ceil((f4 - f5) / step));
      }

      this.visible = true;
      this.recipeButtons.clear();

      // Index i1 maps to column i1 % k and row i1 / k at a 25-pixel pitch, and indexes below i
      // come from the craftable list.
      for(int i1 = 0; i1 < j; ++i1) {
         boolean flag1 = i1 < i;
         SlotSource<?> recipe = flag1 ? list.get(i1) : list1.get(i1 - i);
         int j1 = this.posX + 4 + 25 * (i1 % k);
         int k1 = this.posY + 5 + 25 * (i1 / k);
         if (this.isFurnace) {
            this.recipeButtons.add(new RecipeBookPage.FurnaceRecipeButton(j1, k1, recipe, flag1));
         } else {
            this.recipeButtons.add(new RecipeBookPage.RecipeButton(j1, k1, recipe, flag1));
         }
      }

      // Clears any selection from the previous init so a stale recipe is not reported.
      this.selectedRecipe = null;
   }

   /**
    * Draws a nine-slice frame from the texture at (u, v): corners, edge strips and a cellSize
    * square per cell, with a border strip right of and below each cell. The right and bottom
    * corners sit at 2 * border + count * cellSize from the origin; 4 columns of 24 with border 4
    * put them at posX + 104.
    */
   private void drawBackground(MatrixStack matrixStack, int columns, int rows, int cellSize, int border, int u, int v) {
      this.blit(matrixStack, this.posX, this.posY, u, v, border, border);
      this.blit(matrixStack, this.posX + border * 2 + columns * cellSize, this.posY, u + cellSize + border, v, border, border);
      this.blit(matrixStack, this.posX, this.posY + border * 2 + rows * cellSize, u, v + cellSize + border, border, border);
      this.blit(matrixStack, this.posX + border * 2 + columns * cellSize, this.posY + border * 2 + rows * cellSize, u + cellSize + border, v + cellSize + border, border, border);

      for(int i = 0; i < columns; ++i) {
         this.blit(matrixStack, this.posX + border + i * cellSize, this.posY, u + border, v, cellSize, border);
         this.blit(matrixStack, this.posX + border + (i + 1) * cellSize, this.posY, u + border, v, border, border);

         for(int j = 0; j < rows; ++j) {
            if (i == 0) {
               this.blit(matrixStack, this.posX, this.posY + border + j * cellSize, u, v + border, border, cellSize);
               this.blit(matrixStack, this.posX, this.posY + border + (j + 1) * cellSize, u, v + border, border, border);
            }

            this.blit(matrixStack, this.posX + border + i * cellSize, this.posY + border + j * cellSize, u + border, v + border, cellSize, cellSize);
            this.blit(matrixStack, this.posX + border + (i + 1) * cellSize, this.posY + border + j * cellSize, u + border, v + border, border, cellSize);
            this.blit(matrixStack, this.posX + border + i * cellSize, this.posY + border + (j + 1) * cellSize, u + border, v + border, cellSize, border);
            // This junction piece starts one pixel up and left and is one pixel larger, so it
            // overlaps the strips around it.
            this.blit(matrixStack, this.posX + border + (i + 1) * cellSize - 1, this.posY + border + (j + 1) * cellSize - 1, u + border, v + border, border + 1, border + 1);
            if (i == columns - 1) {
               this.blit(matrixStack, this.posX + border * 2 + columns * cellSize, this.posY + border + j * cellSize, u + cellSize + border, v + border, border, cellSize);
               this.blit(matrixStack, this.posX + border * 2 + columns * cellSize, this.posY + border + (j + 1) * cellSize, u + cellSize + border, v + border, border, border);
            }
         }

         this.blit(matrixStack, this.posX + border + i * cellSize, this.posY + border * 2 + rows * cellSize, u + border, v + cellSize + border, cellSize, border);
         this.blit(matrixStack, this.posX + border + (i + 1) * cellSize, this.posY + border * 2 + rows * cellSize, u + border, v + cellSize + border, border, border);
      }

   }

   @Override
   public boolean changeFocus(boolean focus) {
      return false;
   }

   public SlotSource<?> getSelectedRecipe() {
      return this.selectedRecipe;
   }

   @Override
   public boolean isMouseOver(double mouseX, double mouseY) {
      return false;
   }

   public CandidateSet getRecipeBook() {
      return this.recipeBook;
   }

   public boolean isVisible() {
      return this.visible;
   }

   @Override
   public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
      // Only button 0 is handled, and the first button that reports a hit wins; on a miss,
      // selectedRecipe keeps its previous value.
      if (mouseButton != 0) {
         return false;
      } else {
         for(RecipeBookPage.RecipeButton recipeButton : this.recipeButtons) {
            if (recipeButton.mouseClicked(mouseX, mouseY, mouseButton)) {
               this.selectedRecipe = recipeButton.recipe;
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      if (this.visible) {
         this.ticks += partialTicks;
         RenderSystem.enableBlend();
         RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
         this.minecraft.getTextureManager().bindTexture(TEXTURE);
         RenderSystem.pushMatrix();
         // Moves drawing 170 units along z for everything up to popMatrix, so the popup layers
         // over content drawn at lower depth.
         RenderSystem.translatef(0.0F, 0.0F, 170.0F);
         // Columns and rows are recomputed from the button count with the same 16-entry rule as
         // init, so the background matches the button grid.
         int i = this.recipeButtons.size() <= 16 ? 4 : 5;
         int j = Math.min(this.recipeButtons.size(), i);
         int k = MathHelper.ceil((float)this.recipeButtons.size() / (float)i);
         int l = 24;
         int i1 = 4;
         int j1 = 82;
         int k1 = 208;
         this.drawBackground(matrixStack, j, k, 24, 4, 82, 208);
         RenderSystem.disableBlend();

         for(RecipeBookPage.RecipeButton recipeButton : this.recipeButtons) {
            recipeButton.render(matrixStack, mouseX, mouseY, partialTicks);
         }

         RenderSystem.popMatrix();
      }

   }

   class FurnaceRecipeButton extends RecipeButton {
       public FurnaceRecipeButton(int x, int y, SlotSource<?> recipe, boolean craftable) {
         super(x,y,recipe,craftable);
      }

      @Override
      protected void populateIcons(SlotSource<?> recipe) {
         // Shows only the first ingredient's items at a fixed point; a recipe with no ingredients
         // makes get(0) throw.
         ItemStack[] items = recipe.getIngredients().get(0).getItems();
         this.icons.add(new RecipeBookPage.RecipeButton.Icon(10, 10, items));
      }
   }

    class RecipeButton extends BaseWidget implements GridPlacer<Ingredient> {
      private final boolean craftable;
      final SlotSource<?> recipe;
      protected final List<RecipeBookPage.RecipeButton.Icon> icons = Lists.newArrayList();

      public RecipeButton (int x, int y, SlotSource<?> recipe, boolean craftable) {
         // The size passed to super is replaced right away, so every button is 24 by 24.
         super(x, y, 200, 20, LiteralComponent.EMPTY);
          this.width = 24;
          this.height = 24;
         this.recipe = recipe;
         this.craftable = craftable;
         // Called from the constructor, so an override runs before any subclass constructor body;
         // icons is still usable because its initializer runs before this call.
         this.populateIcons(recipe);
      }

      protected void populateIcons(SlotSource<?> recipe) {
         // placeItem below takes one ingredient per call and turns the row and column it is given
         // into an icon position.
         this.placeItems(3, 3, -1, recipe, recipe.getIngredients().iterator(), 0);
      }

      @Override
      public void renderButton(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
         RenderSystem.enableAlphaTest();
          minecraft.getTextureManager().bindTexture(RecipeBookPage.TEXTURE);
         // Texture u is 152 when craftable and 178 when not; v is 78, or 130 for furnace buttons,
         // plus 26 when hovered, giving one sprite per state.
         int i = 152;
         if (!this.craftable) {
            i += 26;
         }

         int j = isFurnace ? 130 : 78;
         if (this.isHovered()) {
            j += 26;
         }

         this.blit(matrixStack, this.x, this.y, i, j, this.width, this.height);

         for(RecipeBookPage.RecipeButton.Icon icon : this.icons) {
            RenderSystem.pushMatrix();
            float f = 0.42F;
            // Positions are divided by 0.42 because the scale is applied afterwards; x 100 plus
            // icon x 3 gives 103 / 0.42 - 3, which truncates to 242.
            int k = (int)((float)(this.x + icon.x) / 0.42F - 3.0F);
            int l = (int)((float)(this.y + icon.y) / 0.42F - 3.0F);
            RenderSystem.scalef(0.42F, 0.42F, 1.0F);
            // Cycles through the ingredient's items every 30 ticks; at 75 ticks with 2 items,
            // floor(2.5) = 2 and 2 % 2 picks item 0.
            minecraft.getItemRenderer().renderAndDecorateItem(icon.items[MathHelper.floor(ticks / 30.0F) % icon.items.length], k, l);
            RenderSystem.popMatrix();
         }

         RenderSystem.disableAlphaTest();
      }

      @Override
      public void placeItem(Iterator<Ingredient> ingredients, int slot, int amount, int row, int column) {
         // next() is called even for an empty ingredient, so the iterator stays in step with the
         // slots; empty ones simply add no icon.
         ItemStack[] items = ingredients.next().getItems();
         if (items.length != 0) {
            // Slots sit 7 pixels apart from an inset of 3, so row 1, column 2 lands at (17, 10)
            // within the button.
            this.icons.add(new RecipeBookPage.RecipeButton.Icon(3 + column * 7, 3 + row * 7, items));
         }

      }

      /**
       * Holds a position relative to its button and the items that render cycles through.
       */
      public class Icon
      {
         public final ItemStack[] items;
         public final int x;
         public final int y;

         public Icon(int x, int y, ItemStack[] items)
         {
            this.x = x;
            this.y = y;
            this.items = items;
         }
      }
   }
}
