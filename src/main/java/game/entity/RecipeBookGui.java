/*
 * Recipe book panel drawn beside a container screen. init binds the client, the menu and the
 * player's recipe book, and updateLayout builds the search box, the filter button and one tab per
 * category. updateRecipes refreshes every collection against the item counts gathered in
 * itemHelper, then filters by match, candidates, search text and the forced flag. Clicks place a
 * recipe, focus the search box, toggle filtering or switch tab, and open and forced changes reach
 * the server through sendRecipeBookState. init must run before any other call, and searchBox
 * exists only after updateLayout.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;

import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class RecipeBookGui extends AbstractGui implements Renderer, GridPlacer<Ingredient>, ItemListCallback, GuiEventListener {
   private static final TextComponent SEARCH_HINT = new TranslatableText("gui.recipebook.search_hint").withStyle(ChatColor.ITALIC).withStyle(ChatColor.GRAY);
   /**
    * Change count of the player's DataHolder at the last rebuild; tick compares against it to
    * decide when to recompute recipes.
    */
   private int lastLayoutKey;
   private static final TextComponent craftableText = new TranslatableText("gui.recipebook.toggleRecipes.craftable");
   private int screenHeight;
   protected Minecraft minecraft;
   private static final TextComponent toggleAllText = new TranslatableText("gui.recipebook.toggleRecipes.all");
   private EffectWidget selectedTab;
   private int screenWidth;
   private int xOffset;
   /**
    * Set when the chat key focuses the search box, so the character typed by that same key press
    * is swallowed; it is cleared on the next key press or release.
    */
   private boolean ignoreKey;
   private ClientRecipeBook recipeBook;
   private String lastSearchText = "";
   private final ResourceSolver itemHelper;
   protected final SlotBarRenderer ghostRecipe = new SlotBarRenderer();
   private EditBox searchBox;
   private final List<EffectWidget> tabButtons = Lists.newArrayList();
   protected static final ResourceLocation RECIPE_BOOK_TEXTURE = new ResourceLocation("textures/gui/recipe_book.png");
   private final RecipeBookList recipeBookPage = new RecipeBookList();
   protected AbstractTaskGoal<?> menu;
   protected BlitWidget filterButton;

   /**
    * Tabs stack downward 27 px apart, 30 px left of the 147-wide book; with screenWidth 400 and
    * xOffset 86, x = 126 − 86 − 30 = 10.
    */
   private void updateTabPositions() {
      int x = (this.screenWidth - 147) / 2 - this.xOffset - 30;
      int y = (this.screenHeight - 166) / 2 + 3;
      int tabSpacing = 27;
      int index = 0;

      for (EffectWidget tab : this.tabButtons) {
         RecipeBookCategory category = tab.getMenu();
         // A non-search tab gets a slot only when hasActiveEffect holds, and index does not
         // advance for skipped tabs, so the column has no gaps.
         if (category != RecipeBookCategory.CRAFTING_SEARCH && category != RecipeBookCategory.FURNACE_SEARCH) {
            if (tab.hasActiveEffect(this.recipeBook)) {
               tab.setPosition(x, y + 27 * index++);
               tab.triggerShake(this.minecraft);
            }
            continue;
         }

         // search tabs are always shown
         tab.visible = true;
         tab.setPosition(x, y + 27 * index++);
      }
   }

   @Override
   public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
      this.ignoreKey = false;
      return GuiEventListener.super.keyReleased(keyCode, scanCode, modifiers);
   }

   /**
    * Closing also hides the page overlay, and the new state is sent to the server either way.
    */
   protected void setOpen(boolean open) {
      this.recipeBook.setLoaded(this.menu.getInventoryView(), open);
      if (!open) {
         this.recipeBookPage.hideOverlay();
      }

      this.sendRecipeBookState();
   }

   /**
    * Drops searchBox and selectedTab, so updateLayout must rebuild them before they are used
    * again, and turns key repeat back off.
    */
   public void close() {
      this.searchBox = null;
      this.selectedTab = null;
      ((KeyboardHandler)this.minecraft.instances[65]).setRepeatEnabled(false);
   }

   private void updateRecipes(boolean resetPage) {
      // Order matters here: each collection is first updated against the current item counts,
      // because the match and candidate checks read that result.
      List recipes = this.recipeBook.getRecipes(this.selectedTab.getMenu());
      recipes.forEach((Consumer<CandidateSet>)(collection -> collection.update(this.itemHelper, this.menu.getFillLevel(), this.menu.getTickCount(), this.recipeBook)));
      List filtered = Lists.newArrayList(recipes);
      filtered.removeIf((Predicate<CandidateSet>)(collection -> !collection.hasMatched()));
      filtered.removeIf((Predicate<CandidateSet>)(collection -> !collection.hasCandidates()));
      String search = this.searchBox.getValue();
      if (!search.isEmpty()) {
         // The search runs on the lowercased text against the recipe output search index, and the
         // linked set keeps only the collections it returned.
         ObjectLinkedOpenHashSet matches = new ObjectLinkedOpenHashSet<>(this.minecraft.getSearchableContainer(SearchManager.RECIPE_OUTPUT).search(search.toLowerCase(Locale.ROOT)));
         filtered.removeIf((Predicate<CandidateSet>)(collection -> !matches.contains(collection)));
      }

      // When the forced flag is set for this book type, only collections with a confirmed recipe
      // remain.
      if (this.recipeBook.isForced(this.menu.getInventoryView())) {
         filtered.removeIf((Predicate<CandidateSet>)(collection -> !collection.hasConfirmed()));
      }

      // resetPage is true only when a tab switch calls this; every other caller passes false.
      this.recipeBookPage.updateCollections(filtered, resetPage);
   }

   private void onSearchChanged() {
      // Re-filters only when the lowercased text actually changed, so keys that edit nothing skip
      // the rebuild.
      String search = this.searchBox.getValue().toLowerCase(Locale.ROOT);
      this.applySearchCommand(search);
      if (!search.equals(this.lastSearchText)) {
         this.updateRecipes(false);
         this.lastSearchText = search;
      }

   }

   /**
    * Flips the forced flag for the current book type and returns the new value for the button.
    */
   private boolean toggleFiltering() {
      RecipeBookType bookType = this.menu.getInventoryView();
      boolean filtering = !this.recipeBook.isForced(bookType);
      this.recipeBook.setForced(bookType, filtering);
      return filtering;
   }

   protected TextComponent getCraftableText() {
      return craftableText;
   }

   private void applySearchCommand(String search) {
      // An exact match on the lowercased search text switches the language to en_pt, stores its
      // code in the GameSettings at instances[67], reloads resources and saves options; it returns
      // early if that language is already selected.
      if ("excitedze".equals(search)) {
         LanguageManager languageManager = this.minecraft.getLanguageManager();
         LanguageInfo language = languageManager.getLanguage("en_pt");
         if (languageManager.getSelected().compareCode(language) == 0) {
            return;
         }

         languageManager.setSelected(language);
         ((GameSettings)this.minecraft.instances[67]).language = language.getCode();
         this.minecraft.reloadResources();
         ((GameSettings)this.minecraft.instances[67]).saveOptions();
      }

   }

   public RecipeBookGui() {
      this.itemHelper = new ResourceSolver();
   }

   public boolean isVisible() {
      return this.recipeBook.isLoaded(this.menu.getInventoryView());
   }

   /**
    * Rebuilds the recipes whenever the DataHolder's change count moves, then ticks the search box;
    * nothing runs while the book is hidden.
    */
   public void tick() {
      if (this.isVisible()) {
         if (this.lastLayoutKey != ((DataHolder)((LocalPlayer)this.minecraft.instances[24]).components[21]).getChangeCount()) {
            this.resetRecipes();
            this.lastLayoutKey = ((DataHolder)((LocalPlayer)this.minecraft.instances[24]).components[21]).getChangeCount();
         }

         this.searchBox.tick();
      }

   }

   @Override
   public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      // Everything is pushed 100 units forward in z and popped at the end, and the hint replaces
      // the search box only while the box is unfocused and empty.
      if (this.isVisible()) {
         RenderSystem.pushMatrix();
         RenderSystem.translatef(0.0F, 0.0F, 100.0F);
         this.minecraft.getTextureManager().bindTexture(RECIPE_BOOK_TEXTURE);
         RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
         // The 147×166 book is centred and then shifted left by xOffset; for example, screenWidth
         // 400 and xOffset 86 give left = 126 − 86 = 40.
         int left = (this.screenWidth - 147) / 2 - this.xOffset;
         int top = (this.screenHeight - 166) / 2;
         this.blit(matrixStack, left, top, 1, 1, 147, 166);
         if (!this.searchBox.isFocused() && this.searchBox.getValue().isEmpty()) {
            this.drawString(matrixStack, (TextRenderer)this.minecraft.instances[15], SEARCH_HINT, left + 25, top + 14, -1);
         } else {
            this.searchBox.render(matrixStack, mouseX, mouseY, partialTicks);
         }

         Iterator tabIterator = this.tabButtons.iterator();

         while(tabIterator.hasNext()) {
            EffectWidget tab = (EffectWidget)tabIterator.next();
            tab.render(matrixStack, mouseX, mouseY, partialTicks);
         }

         this.filterButton.render(matrixStack, mouseX, mouseY, partialTicks);
         this.recipeBookPage.render(matrixStack, left, top, mouseX, mouseY, partialTicks);
         RenderSystem.popMatrix();
      }

   }

   public void toggleVisibility() {
      this.setOpen(!this.isVisible());
   }

   @Override
   public boolean isMouseOver(double mouseX, double mouseY) {
      return false;
   }

   /**
    * Page tooltips come first, then the filter label if a Screen is present at instances[10], then
    * the ghost slot tooltips.
    */
   public void renderOverlay(MatrixStack matrixStack, int left, int top, int mouseX, int mouseY) {
      if (this.isVisible()) {
         this.recipeBookPage.renderTooltip(matrixStack, mouseX, mouseY);
         if (this.filterButton.isHovered()) {
            TextComponent toggleText = this.getToggleText();
            if (((Screen)this.minecraft.instances[10]) != null) {
               ((Screen)this.minecraft.instances[10]).renderTooltip(matrixStack, toggleText, mouseX, mouseY);
            }
         }

         this.renderItemTooltip(matrixStack, left, top, mouseX, mouseY);
      }

   }

   @Override
   public void placeItem(Iterator<Ingredient> ingredients, int slotIndex, int maxAmount, int row, int column) {
      // Each call consumes exactly one ingredient from the shared iterator, so an empty ingredient
      // still advances it while adding no ghost slot.
      Ingredient ingredient = ingredients.next();
      if (!ingredient.isEmpty()) {
         Slot slot = this.menu.slots.get(slotIndex);
         this.ghostRecipe.addSlot(ingredient, slot.xPos, slot.yPos);
      }

   }

   /**
    * A wide screen shifts the book 86 px left, while a narrow width keeps it centred with an
    * offset of 0.
    */
   public void updateLayout(boolean widthTooNarrow) {
      this.xOffset = widthTooNarrow ? 0 : 86;
      int left = (this.screenWidth - 147) / 2 - this.xOffset;
      int top = (this.screenHeight - 166) / 2;
      // Counts are cleared and refilled from the player's DataHolder and from the menu before
      // updateRecipes reads them.
      this.itemHelper.clearCounts();
      ((DataHolder)((LocalPlayer)this.minecraft.instances[24]).components[21]).fillSolver(this.itemHelper);
      this.menu.registerGoals(this.itemHelper);
      // The old search text is carried into the new box, so rebuilding the layout keeps the query.
      String previousSearch = this.searchBox != null ? this.searchBox.getValue() : "";
      this.searchBox = new EditBox((TextRenderer)this.minecraft.instances[15], left + 25, top + 14, 80, 14, new TranslatableText("itemGroup.search"));
      this.searchBox.setMaxLength(50);
      this.searchBox.setTextShadow(false);
      this.searchBox.setVisible(true);
      this.searchBox.setEnabledColor(16777215);
      this.searchBox.setValue(previousSearch);
      this.recipeBookPage.init(this.minecraft, left, top);
      this.recipeBookPage.addListener(this);
      // The button starts in the state of the current forced flag.
      this.filterButton = new BlitWidget(left + 110, top + 12, 26, 16, this.recipeBook.isForced(this.menu.getInventoryView()));
      this.positionToggleButton();
      this.tabButtons.clear();
      Iterator categoryIterator = RecipeBookCategory.getCategories(this.menu.getInventoryView()).iterator();

      while(categoryIterator.hasNext()) {
         RecipeBookCategory category = (RecipeBookCategory)categoryIterator.next();
         this.tabButtons.add(new EffectWidget(category));
      }

      // Keeps the previously chosen category across rebuilds; if it no longer has a tab, or none
      // was chosen, the first tab is used, which needs at least one category.
      if (this.selectedTab != null) {
         this.selectedTab = this.tabButtons.stream().filter((tab) -> {
            return tab.getMenu().equals(this.selectedTab.getMenu());
         }).findFirst().orElse((EffectWidget)null);
      }

      if (this.selectedTab == null) {
         this.selectedTab = this.tabButtons.get(0);
      }

      this.selectedTab.setReversed(true);
      this.updateRecipes(false);
      this.updateTabPositions();
   }

   /**
    * Returns true when the book is hidden; otherwise true only if the point lies outside the given
    * rectangle, outside the 147-wide strip to its left, and the selected tab is not hovered.
    */
   public boolean isClickOutsideBounds(double mouseX, double mouseY, int left, int top, int width, int height, int button) {
      if (!this.isVisible()) {
         return true;
      } else {
         boolean outsideGui = mouseX < (double)left || mouseY < (double)top || mouseX >= (double)(left + width) || mouseY >= (double)(top + height);
         // The book strip uses strict bounds on all sides, unlike the half-open container
         // rectangle.
         boolean insideBook = (double)(left - 147) < mouseX && mouseX < (double)left && (double)top < mouseY && mouseY < (double)(top + height);
         return outsideGui && !insideBook && !this.selectedTab.isHovered();
      }
   }

   @Override
   public boolean charTyped(char codePoint, int modifiers) {
      // Swallows the character that comes with the chat-key press that just focused the search
      // box.
      if (this.ignoreKey) {
         return false;
      } else if (this.isVisible() && !((LocalPlayer)this.minecraft.instances[24]).isSpectator()) {
         if (this.searchBox.charTyped(codePoint, modifiers)) {
            this.onSearchChanged();
            return true;
         } else {
            return GuiEventListener.super.charTyped(codePoint, modifiers);
         }
      } else {
         return false;
      }
   }

   public void refresh() {
      this.updateTabPositions();
      if (this.isVisible()) {
         this.updateRecipes(false);
      }

   }

   @Override
   public boolean mouseClicked(double mouseX, double mouseY, int button) {
      if (this.isVisible() && !((LocalPlayer)this.minecraft.instances[24]).isSpectator()) {
         // The page receives the book's own bounds, computed the same way as in render.
         if (this.recipeBookPage.mouseClicked(mouseX, mouseY, button, (this.screenWidth - 147) / 2 - this.xOffset, (this.screenHeight - 166) / 2, 147, 166)) {
            SlotSource recipe = this.recipeBookPage.getLastClickedRecipe();
            CandidateSet collection = this.recipeBookPage.getLastClickedCollection();
            if (recipe != null && collection != null) {
               // Clicking the recipe already shown as a ghost, while it is not confirmed, is left
               // unhandled instead of placing it.
               if (!collection.isConfirmed(recipe) && this.ghostRecipe.getSource() == recipe) {
                  return false;
               }

               // Placement goes to the PlayerInteractionController with the window id of the menu
               // the player holds and whether shift is down; the book then closes unless xOffset
               // is 86.
               this.ghostRecipe.clear();
               ((PlayerInteractionController)this.minecraft.instances[83]).handlePlaceRecipe(((ContainerMenu2)((LocalPlayer)this.minecraft.instances[24]).components[11]).windowId, recipe, Screen.hasShiftDown());
               if (!this.isClosedPosition()) {
                  this.setOpen(false);
               }
            }

            return true;
         } else if (this.searchBox.mouseClicked(mouseX, mouseY, button)) {
            return true;
         } else if (this.filterButton.mouseClicked(mouseX, mouseY, button)) {
            // The filter click flips the flag, mirrors it on the button, sends it to the server
            // and then re-filters, in that order.
            boolean filtering = this.toggleFiltering();
            this.filterButton.setReversed(filtering);
            this.sendRecipeBookState();
            this.updateRecipes(false);
            return true;
         } else {
            Iterator tabIterator = this.tabButtons.iterator();

            while(tabIterator.hasNext()) {
               EffectWidget tab = (EffectWidget)tabIterator.next();
               if (tab.mouseClicked(mouseX, mouseY, button)) {
                  // Clicking the tab that is already selected only consumes the click; switching
                  // to a new tab resets the page.
                  if (this.selectedTab != tab) {
                     this.selectedTab.setReversed(false);
                     this.selectedTab = tab;
                     this.selectedTab.setReversed(true);
                     this.updateRecipes(true);
                  }

                  return true;
               }
            }

            return false;
         }
      } else {
         return false;
      }
   }

   public void slotChanged(Slot slot) {
      // Only slots whose activeIndex is below the menu capacity clear the ghost recipe; null slots
      // and higher indices are ignored.
      if (slot != null && slot.activeIndex < this.menu.getCapacity()) {
         this.ghostRecipe.clear();
         if (this.isVisible()) {
            this.resetRecipes();
         }
      }

   }

   /**
    * Runs the same count refresh as updateLayout without rebuilding any widgets.
    */
   private void resetRecipes() {
      this.itemHelper.clearCounts();
      ((DataHolder)((LocalPlayer)this.minecraft.instances[24]).components[21]).fillSolver(this.itemHelper);
      this.menu.registerGoals(this.itemHelper);
      this.updateRecipes(false);
   }

   protected void positionToggleButton() {
      this.filterButton.setLayout(152, 41, 28, 18, RECIPE_BOOK_TEXTURE);
   }

   private TextComponent getToggleText() {
      return this.filterButton.isReversed() ? this.getCraftableText() : toggleAllText;
   }

   protected void sendRecipeBookState() {
      // Nothing is sent without a connection, and the open and forced values are read from the
      // recipe book's manager.
      if (this.minecraft.getConnection() != null) {
         RecipeBookType bookType = this.menu.getInventoryView();
         boolean open = this.recipeBook.getManager().isLoaded(bookType);
         boolean filtering = this.recipeBook.getManager().isForced(bookType);
         this.minecraft.getConnection().sendPacket(new RecipeSettingsPacket(bookType, open, filtering));
      }

   }

   public void showGhostRecipe(SlotSource<?> recipe, List<Slot> slots) {
      // The output goes into the first given slot, then placeItems receives the menu's fill level,
      // tick count and slot count along with an iterator over the ingredients.
      ItemStack output = recipe.getEmptyStack();
      this.ghostRecipe.setSource(recipe);
      this.ghostRecipe.addSlot(Ingredient.of(output), slots.get(0).xPos, slots.get(0).yPos);
      this.placeItems(this.menu.getFillLevel(), this.menu.getTickCount(), this.menu.getSlotCount(), recipe, recipe.getIngredients().iterator(), 0);
   }

   private boolean isClosedPosition() {
      // True for the wide layout, where updateLayout set the 86 px offset.
      return this.xOffset == 86;
   }

   @Override
   public void accept(List<SlotSource<?>> recipes) {
      // Every recipe in the list is marked seen on the LocalPlayer at instances[24].
      Iterator recipeIterator = recipes.iterator();

      while(recipeIterator.hasNext()) {
         SlotSource recipe = (SlotSource)recipeIterator.next();
         ((LocalPlayer)this.minecraft.instances[24]).markRecipeSeen(recipe);
      }

   }

   private void renderItemTooltip(MatrixStack matrixStack, int left, int top, int mouseX, int mouseY) {
      ItemStack hovered = null;

      // Each ghost slot is a 16×16 hit box offset by left and top, so slot x 20 with left 100
      // covers mouse x 120–135. When slots overlap, the last match wins because the loop does not
      // stop.
      for(int index = 0; index < this.ghostRecipe.getSlotCount(); ++index) {
         SlotBarRenderer.Slot ghostSlot = this.ghostRecipe.getSlot(index);
         int slotX = ghostSlot.getPosX() + left;
         int slotY = ghostSlot.getPosY() + top;
         if (mouseX >= slotX && mouseY >= slotY && mouseX < slotX + 16 && mouseY < slotY + 16) {
            hovered = ghostSlot.getCurrentModel();
         }
      }

      if (hovered != null && ((Screen)this.minecraft.instances[10]) != null) {
         ((Screen)this.minecraft.instances[10]).renderTextTooltip(matrixStack, ((Screen)this.minecraft.instances[10]).getTooltipFromItem(hovered), mouseX, mouseY);
      }

   }

   public int calculateGuiLeft(boolean widthTooNarrow, int width, int xSize) {
      // With the book visible on a wide screen, width 400 and xSize 176 give 177 + (400 − 176 −
      // 200) / 2 = 189; otherwise the result is (400 − 176) / 2 = 112.
      int left;
      if (this.isVisible() && !widthTooNarrow) {
         left = 177 + (width - xSize - 200) / 2;
      } else {
         left = (width - xSize) / 2;
      }

      return left;
   }

   public void init(int width, int height, Minecraft minecraft, boolean widthTooNarrow, AbstractTaskGoal<?> menu) {
      this.minecraft = minecraft;
      this.screenWidth = width;
      this.screenHeight = height;
      // The menu is also stored in the LocalPlayer's components[11], which mouseClicked later
      // reads for the window id.
      this.menu = menu;
      ((LocalPlayer)this.minecraft.instances[24]).components[11] = menu;
      this.recipeBook = ((LocalPlayer)this.minecraft.instances[24]).getRecipeBook();
      this.lastLayoutKey = ((DataHolder)((LocalPlayer)this.minecraft.instances[24]).components[21]).getChangeCount();
      // Widgets are built only when the book is already visible, so searchBox stays null until
      // updateLayout runs.
      if (this.isVisible()) {
         this.updateLayout(widthTooNarrow);
      }

      ((KeyboardHandler)this.minecraft.instances[65]).setRepeatEnabled(true);
   }

   @Override
   public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
      this.ignoreKey = false;
      if (this.isVisible() && !((LocalPlayer)this.minecraft.instances[24]).isSpectator()) {
         // Key code 256 closes the book only in the narrow layout; after that check, a focused and
         // visible search box swallows every other key.
         if (keyCode == 256 && !this.isClosedPosition()) {
            this.setOpen(false);
            return true;
         } else if (this.searchBox.keyPressed(keyCode, scanCode, modifiers)) {
            this.onSearchChanged();
            return true;
         } else if (this.searchBox.isFocused() && this.searchBox.isVisible() && keyCode != 256) {
            return true;
         } else if (((GameSettings)this.minecraft.instances[67]).keyBindChat.matchesKey(keyCode, scanCode) && !this.searchBox.isFocused()) {
            // The chat key focuses the search box and sets ignoreKey for the character event that
            // follows.
            this.ignoreKey = true;
            this.searchBox.updateFocus(true);
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   public void renderGhostRecipe(MatrixStack matrixStack, int left, int top, boolean bigResultSlot, float partialTicks) {
      this.ghostRecipe.render(matrixStack, this.minecraft, left, top, bigResultSlot, partialTicks);
   }

   @Override
   public boolean shouldShiftOnOpen(boolean widthTooNarrow) {
      return false;
   }
}
