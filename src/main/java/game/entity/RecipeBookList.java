/*
 * Holds the current collections and page, lays out a five-by-four grid of buttons, and routes
 * clicks. render draws the page and records the hovered collection for renderTooltip. mouseClicked
 * turns pages, picks a recipe or opens the overlay. Every page change goes through
 * updateCollections, which also sends the page's recipes to the listeners. init must run before
 * render or any click, because both read the client it stores.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The pages of the recipe book: twenty collections a page, five in a row, with the page number
 * and the overlay of a collection's other recipes, which a right click opens.
 */
public class RecipeBookList implements RecipeBookHost {
   /**
    * Twenty buttons fill the five-column grid as four rows.
    */
   private static final int PER_PAGE = 20;
   private final RecipeBookPage overlay = new RecipeBookPage();
   private final List<ItemListCallback> listeners = Lists.newArrayList();
   /**
    * Replaced as a whole by updateCollections, not copied.
    */
   private List<CandidateSet> collections = Lists.newArrayList();
   private Minecraft minecraft;
   private int totalPages;
   private int currentPage;
   private int left;
   private int top;
   /**
    * Recomputed on every render; null when the mouse is over no button.
    */
   private CandidateSet hoveredCollection;
   /**
    * These two are set only by the click that chose them and are cleared at the start of every
    * click, so callers read them right after mouseClicked.
    */
   private SlotSource<?> lastClickedRecipe;
   private CandidateSet lastClickedCollection;

   public void init(Minecraft minecraft, int left, int top) {
      this.minecraft = minecraft;
      this.left = left;
      this.top = top;
   }

   @Override
   public Minecraft getState() {
      return this.minecraft;
   }

   /** The recipe book of the player. */
   @Override
   public TrackedChunkSet getRecipeFinder() {
      // Reads slot 24 of the client's fields as the LocalPlayer and returns its recipe book; init
      // must have run first.
      return ((LocalPlayer) this.minecraft.fields[24]).getRecipeBook();
   }

   /** Hands the recipes shown to the listeners. */
   @Override
   public void setRecipeList(List<SlotSource<?>> list) {
      // Every listener gets the same list object, in the order the listeners were added.
      for (ItemListCallback listener : this.listeners) {
         listener.accept(list);
      }
   }

   public void addListener(ItemListCallback listener) {
      this.listeners.add(listener);
   }

   /** Shows the collections, from the first page when resetPage or when the page no longer exists. */
   public void updateCollections(List<CandidateSet> collections, boolean resetPage) {
      this.collections = collections;
      // Rounds up: 45 collections make 3 pages, the last holding 5. No collections gives 0 pages.
      this.totalPages = (int) Math.ceil((double) collections.size() / PER_PAGE);
      // If the list shrinks below the current page, or a reset is asked for, the view goes back to
      // the first page. With 0 pages this sets page 0, which is simply empty.
      if (this.totalPages <= this.currentPage || resetPage) {
         this.currentPage = 0;
      }
      List<SlotSource<?>> shown = Lists.newArrayList();
      for (CandidateSet collection : this.pageCollections()) {
         // Only the current page's recipes are sent, not those of the whole list.
         shown.addAll(collection.getFiltered(true));
      }
      for (ItemListCallback listener : this.listeners) {
         listener.accept(shown);
      }
   }

   private List<CandidateSet> pageCollections() {
      // Both ends are clamped to the list size, so a page past the end gives an empty sublist
      // instead of an exception. Page 2 of 45 covers indices 40 to 44.
      int from = Math.min(this.currentPage * PER_PAGE, this.collections.size());
      return this.collections.subList(from, Math.min(from + PER_PAGE, this.collections.size()));
   }

   private int buttonX(int index) {
      // Button index 7 is column 2, row 1, so x is left + 61 and, from buttonY, y is top + 56.
      return this.left + 11 + 25 * (index % 5);
   }

   private int buttonY(int index) {
      return this.top + 31 + 25 * (index / 5);
   }

   public void render(MatrixStack matrixStack, int left, int top, int mouseX, int mouseY, float partialTicks) {
      // left and top are taken again on each render, so the button positions follow the screen if
      // it moves.
      this.left = left;
      this.top = top;
      if (this.totalPages > 1) {
         // Drawn only when there are two or more pages, as current/total counting from 1, centred
         // at left + 73.
         String page = (this.currentPage + 1) + "/" + this.totalPages;
         TextRenderer font = (TextRenderer) this.minecraft.fields[15];
         font.drawStringWithShadow(matrixStack, page, (float) (left - font.getStringWidth(page) / 2 + 73), (float) (top + 141), -1);
      }
      // Cleared before the loop, so when the mouse leaves every button no old tooltip remains.
      this.hoveredCollection = null;
      List<CandidateSet> page = this.pageCollections();
      for (int i = 0; i < page.size(); ++i) {
         int x = this.buttonX(i);
         int y = this.buttonY(i);
         List<SlotSource<?>> recipes = page.get(i).getFiltered(true);
         if (!recipes.isEmpty()) {
            // The first recipe's stack stands for the collection and is drawn 4 pixels inside the
            // 25-pixel cell.
            this.minecraft.getItemRenderer().renderItemIntoGUI(recipes.get(0).getEmptyStack(), x + 4, y + 4);
         }
         if (mouseX >= x && mouseY >= y && mouseX < x + 25 && mouseY < y + 25) {
            this.hoveredCollection = page.get(i);
         }
      }
      // The overlay is drawn last, on top of the grid.
      this.overlay.render(matrixStack, mouseX, mouseY, partialTicks);
   }

   /** The tooltip of the collection under the mouse, while no overlay covers it. */
   public void renderTooltip(MatrixStack matrixStack, int mouseX, int mouseY) {
      // Slot 10 of the client's fields is read as the current screen. Nothing is drawn while that
      // slot is null.
      if (this.hoveredCollection != null && !this.overlay.isVisible() && this.minecraft.fields[10] != null) {
         List<SlotSource<?>> recipes = this.hoveredCollection.getFiltered(true);
         if (!recipes.isEmpty()) {
            Screen screen = (Screen) this.minecraft.fields[10];
            screen.renderTextTooltip(matrixStack, screen.getTooltipFromItem(recipes.get(0).getEmptyStack()), mouseX, mouseY);
         }
      }
   }

   public void hideOverlay() {
      this.overlay.setVisible(false);
   }

   public SlotSource<?> getLastClickedRecipe() {
      return this.lastClickedRecipe;
   }

   public CandidateSet getLastClickedCollection() {
      return this.lastClickedCollection;
   }

   /**
    * A left click on a collection picks its first recipe, a right click opens the overlay of its
    * other recipes; the arrows below turn the page. Whether the click landed on the book.
    */
   public boolean mouseClicked(double mouseX, double mouseY, int button, int left, int top, int width, int height) {
      // Cleared first, so a click that selects nothing leaves both fields null.
      this.lastClickedRecipe = null;
      this.lastClickedCollection = null;
      // While the overlay shows, it takes every click. A click it handles becomes the selection,
      // any other click closes it, and either way the click counts as used.
      if (this.overlay.isVisible()) {
         if (this.overlay.mouseClicked(mouseX, mouseY, button)) {
            this.lastClickedRecipe = this.overlay.getSelectedRecipe();
            this.lastClickedCollection = this.overlay.getRecipeBook();
         } else {
            this.overlay.setVisible(false);
         }
         return true;
      }
      // The page arrows sit in a 17-pixel band starting at top + 137. They react only when there
      // is more than one page and the page can move in that direction.
      if (mouseY >= top + 137 && mouseY < top + 154 && this.totalPages > 1) {
         if (mouseX >= left + 93 && mouseX < left + 105 && this.currentPage < this.totalPages - 1) {
            ++this.currentPage;
            // Going through updateCollections sends the listeners the recipes of the new page.
            this.updateCollections(this.collections, false);
            return true;
         }
         if (mouseX >= left + 38 && mouseX < left + 50 && this.currentPage > 0) {
            --this.currentPage;
            this.updateCollections(this.collections, false);
            return true;
         }
      }
      List<CandidateSet> page = this.pageCollections();
      for (int i = 0; i < page.size(); ++i) {
         int x = this.buttonX(i);
         int y = this.buttonY(i);
         if (mouseX >= x && mouseY >= y && mouseX < x + 25 && mouseY < y + 25) {
            CandidateSet collection = page.get(i);
            List<SlotSource<?>> recipes = collection.getFiltered(true);
            // A left click on a collection with no recipes selects nothing but still counts as
            // used. So does a click with any button other than 0 or 1.
            if (button == 0 && !recipes.isEmpty()) {
               this.lastClickedRecipe = recipes.get(0);
               this.lastClickedCollection = collection;
            } else if (button == 1) {
               // The overlay is centred on the book: half the width to the right of left, and 13
               // plus half the height below top.
               this.overlay.init(this.minecraft, collection, x, y, left + width / 2, top + 13 + height / 2, 25.0F);
            }
            return true;
         }
      }
      // False only when the click hit no arrow and no button.
      return false;
   }
}
