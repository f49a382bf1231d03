/*
 * Implements an in-game editor for a writable book's pages, plus a signing mode in which a title
 * is typed and the book is finalized. The constructor copies the page strings out of the item's
 * tag. Page text is edited through one TextEditor bound to the current page, and the title through
 * a second one; charTyped and keyPressed route input to one or the other depending on isSigning.
 * Page edits and cursor moves invalidate a cached PageLayout, which getLayout rebuilds lazily from
 * the wrapped page text and which then drives rendering, cursor movement and mouse hit-testing.
 * When the screen is dismissed through its buttons or the confirm key, finishBook writes the
 * changed pages into the item (and, on finalize, the author and title) and sends them in a packet.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableBoolean;
import org.apache.commons.lang3.mutable.MutableInt;

/**
 * State is split between the page list, the current page index and the two editors; the layout
 * cache and button visibility are derived from them and must be refreshed after they change.
 */
public class BookEditScreen extends Screen {
   /** The player editing the book */
   private final Animal player;
   /** The book's ItemStack */
   private final ItemStack bookData;
   /**
    * Set by page text changes, page additions and title edits; finishBook sends nothing while it
    * is false.
    */
   private boolean pageDirty;
   /**
    * Selects signing mode: keys and typed characters go to the title editor, render draws the
    * title page instead of the current page, and updateButtons swaps the button pairs.
    */
   private boolean isSigning;
   /**
    * Read only by finishBook, where it decides which slot number goes into the packet.
    */
   private final Hand hand;
   /**
    * Update ticks since the gui was opened
    */
   private int tickCount;
   /**
    * Zero-based index into pages; nextPage and prevPage keep it within the list, and the page
    * accessors check its range again.
    */
   private int currentPage;
   /** The text of the book's pages */
   private final List<String> pages = Lists.newArrayList();
   /** The title of the book */
   private String title = "";
   /**
    * Edits the current page through currentPageText and setPageText; the last argument is its
    * acceptance test, which requires fewer than 1024 characters and a wrapped height of at most
    * 128 at width 114, the same width computeLayout wraps at.
    */
   private final TextEditor editor = new TextEditor(this::currentPageText, this::setPageText, this::getClipboardText, this::setClipboardText, text -> {
      return text.length() < 1024 && this.font.getWrappedHeight(text, 114) <= 128;
   });
   /**
    * Edits the title field directly; its acceptance test allows at most 15 characters.
    */
   private final TextEditor titleEditor = new TextEditor(() -> {
      return this.title;
   }, (newTitle) -> {
      this.title = newTitle;
   }, this::getClipboardText, this::setClipboardText, (text) -> {
      return text.length() < 16;
   });
   private final TextComponent byAuthor;
   /**
    * Cursor appended after the title in signing mode; render alternates between the two styles
    * every 6 ticks.
    */
   private static final Condition cursorBlack = Condition.named("_", Style.EMPTY.withColor(ChatColor.BLACK));
   private static final Condition cursorGray = Condition.named("_", Style.EMPTY.withColor(ChatColor.GRAY));
   private static final TextComponent editTitle = new TranslatableText("book.editTitle");
   private static final TextComponent finalizeWarning = new TranslatableText("book.finalizeWarning");
   /**
    * Rebuilt by getLayout only when the layout is recomputed, so it reflects currentPage and the
    * page count as of the last invalidation.
    */
   private TextComponent pageIndicator;
   /**
    * The time of the last click - used with {@link #lastClickedLine} to detect a double click. Two clicks on the same
    * position less than 250 ms apart count as a double click.
    */
   private long lastClickTime;
   /**
    * Holds the character index of the last left click, which the next click compares against to
    * detect a double click.
    */
   private int lastClickedLine = -1;
   private ToggleButton nextPageButton;
   private ToggleButton prevPageButton;
   private TooltipButton signButton;
   private TooltipButton finalizeButton;
   private TooltipButton cancelButton;
   private TooltipButton cancelSignButton;
   /**
    * Null means stale and getLayout rebuilds it; it starts as EMPTY, but init clears it so the
    * first render computes a real layout.
    */
   private PageLayout cachedLayout = PageLayout.EMPTY;

   /**
    * Copies the pages from the item's tag, if there is one, and keeps at least one page so that
    * currentPage 0 is valid.
    */
   public BookEditScreen(Animal player, ItemStack data, Hand hand) {
      super(LiteralComponent.EMPTY);
      this.pageIndicator = LiteralComponent.EMPTY;
      this.player = player;
      this.bookData = data;
      this.hand = hand;
      CompoundTag compoundnbt = data.getTag();
      if (compoundnbt != null) {
         // Each element of the 'pages' list, requested with element type 8, is copied as a string.
         NbtList listnbt = compoundnbt.getList("pages", 8);

         for(int i = 0; i < listnbt.size(); ++i) {
            this.pages.add(listnbt.getString(i));
         }
      }

      // An empty book still gets one blank page so the editor has text to bind to.
      if (this.pages.isEmpty()) {
         this.pages.add("");
      }

      // Shown under the title while signing; it uses player.getName(), while finishBook stores the
      // game profile name as the author.
      this.byAuthor = (new TranslatableText("book.byAuthor", player.getName())).formatted(ChatColor.DARK_GRAY);
   }

   /**
    * Clipboard writes are ignored when minecraft is null.
    */
   private void setClipboardText(String s) {
      if (this.minecraft != null) {
         TextEditor.setText(this.minecraft, s);
      }

   }

   /**
    * Returns an empty string instead of reading the clipboard when minecraft is null.
    */
   private String getClipboardText() {
      return this.minecraft != null ? TextEditor.getText(this.minecraft) : "";
   }

   private int getPageCount() {
      return this.pages.size();
   }

   /**
    * Called when the screen is closed.
    */
   @Override
   public void onClose() {
      ((KeyboardHandler) this.minecraft.keyBindings[65]).setPressed(false);
   }

   /**
    * Called from the main game loop to update the screen.
    */
   @Override
   public void tick() {
      super.tick();
      // Drives the blink in render and drawCursor, which show the cursor while tickCount / 6 is
      // even: ticks 0 to 5 on, 6 to 11 off.
      ++this.tickCount;
   }

   /**
    * Adds the buttons (and other controls) to the screen in question.
    */
   @Override
   protected void init() {
      // Line positions in the cached layout are stored in screen coordinates computed from width,
      // so the cache is discarded whenever the buttons are rebuilt.
      this.invalidateLayout();
      ((KeyboardHandler) this.minecraft.keyBindings[65]).setPressed(true);
      // Sign and finalize share one position, as do cancel and back; updateButtons shows only one
      // button of each pair depending on isSigning.
      this.signButton = this.addButton(new TooltipButton(this.width / 2 - 100, 196, 98, 20, new TranslatableText("book.signButton"), (button) -> {
         this.isSigning = true;
         this.updateButtons();
      }));
      this.cancelButton = this.addButton(new TooltipButton(this.width / 2 + 2, 196, 98, 20, CommonTexts.CANCEL, (button) -> {
         // Cancel closes the screen and still sends any page changes, without signing.
         this.minecraft.setScreen((Screen) null);
         this.finishBook(false);
      }));
      this.finalizeButton = this.addButton(new TooltipButton(this.width / 2 - 100, 196, 98, 20, new TranslatableText("book.finalizeButton"), (button) -> {
         // Finalize acts only in signing mode; it stores the title and author and sends the book
         // before the screen closes.
         if (this.isSigning) {
            this.finishBook(true);
            this.minecraft.setScreen((Screen) null);
         }

      }));
      this.cancelSignButton = this.addButton(new TooltipButton(this.width / 2 + 2, 196, 98, 20, CommonTexts.BACK, (button) -> {
         if (this.isSigning) {
            this.isSigning = false;
         }

         this.updateButtons();
      }));
      // Left edge of the 192-wide book texture centred on the screen; the page buttons are placed
      // relative to it.
      int i = (this.width - 192) / 2;
      int j = 2;
      this.nextPageButton = this.addButton(new ToggleButton(i + 116, 159, true, (button) -> {
         this.nextPage();
      }, true));
      this.prevPageButton = this.addButton(new ToggleButton(i + 43, 159, false, (button) -> {
         this.prevPage();
      }, true));
      // Sets the initial visibility, since all four text buttons were just added.
      this.updateButtons();
   }

   private void invalidateLayout() {
      this.cachedLayout = null;
   }

   /**
    * Lazy rebuild: each mutation calls invalidateLayout, and the next call here recomputes the
    * layout and the page indicator together.
    */
   private PageLayout getLayout() {
      if (this.cachedLayout == null) {
         this.cachedLayout = this.computeLayout();
         this.pageIndicator = new TranslatableText("book.pageIndicator", this.currentPage + 1, this.getPageCount());
      }

      return this.cachedLayout;
   }

   private void updateButtons() {
      this.prevPageButton.visible = !this.isSigning && this.currentPage > 0;
      // Next stays shown on the last page because nextPage appends a page there.
      this.nextPageButton.visible = !this.isSigning;
      this.cancelButton.visible = !this.isSigning;
      this.signButton.visible = !this.isSigning;
      this.cancelSignButton.visible = this.isSigning;
      this.finalizeButton.visible = this.isSigning;
      // Finalize is enabled only once the title has a non-blank character.
      this.finalizeButton.active = !this.title.trim().isEmpty();
   }

   /**
    * Removes the empty pages at the end of the book.
    */
   private void trimTrailingEmptyPages() {
      // Walks backwards from the end, removing empty pages until the first non-empty one; a book
      // whose pages are all empty ends up with an empty list.
      ListIterator<String> listiterator = this.pages.listIterator(this.pages.size());

      while(listiterator.hasPrevious() && listiterator.previous().isEmpty()) {
         listiterator.remove();
      }

   }

   /**
    * Sends the book data to the server if it was changed, including the signing data when the book is finalized.
    */
   private void finishBook(boolean shouldFinalize) {
      // Nothing is written or sent unless a page or the title changed.
      if (this.pageDirty) {
         this.trimTrailingEmptyPages();
         NbtList listnbt = new NbtList();
         this.pages.stream().map(StringTag::valueOf).forEach(listnbt::add);
         // If trimming removed every page, the item's existing 'pages' tag is left untouched.
         if (!this.pages.isEmpty()) {
            this.bookData.addTagElement("pages", listnbt);
         }

         if (shouldFinalize) {
            this.bookData.addTagElement("author", StringTag.valueOf(this.player.getGameProfile().getName()));
            // The title is stored trimmed, matching the non-blank check that enables the finalize
            // button.
            this.bookData.addTagElement("title", StringTag.valueOf(this.title.trim()));
         }

         // For the main hand the slot is the selected index read from dataTracker[21]; otherwise
         // 40 is sent.
         int i = this.hand == Hand.MAIN_HAND ? ((DataHolder) this.player.dataTracker[21]).selected : 40;
         // The packet carries the modified stack, whether it is being finalized, and the slot.
         this.minecraft.getConnection().send(new UpdateStatusPacket(this.bookData, shouldFinalize, i));
      }

   }

   @Override
   public boolean charTyped(char chr, int modifiers) {
      // Widgets get the character first; only characters they do not consume reach the editors.
      if (super.charTyped(chr, modifiers)) {
         return true;
      } else if (this.isSigning) {
         // Title edits mark the book dirty, so finalizing sends the book even if no page changed.
         // They also refresh the buttons, because the finalize button's enabled state depends on
         // the title.
         if (this.titleEditor.charTyped(chr)) {
            this.updateButtons();
            this.pageDirty = true;
            return true;
         } else {
            return false;
         }
      } else if (SharedConstants.isAllowedChar(chr)) {
         this.editor.insert(Character.toString(chr));
         // Needed because the cached layout also holds the cursor and selection, not only the
         // text.
         this.invalidateLayout();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
      if (super.keyPressed(keyCode, scanCode, modifiers)) {
         return true;
      } else if (this.isSigning) {
         // In signing mode every key goes to handleSigningKey and its result is returned directly;
         // no rebuild is needed because the title is not part of the page layout.
         return this.handleSigningKey(keyCode, scanCode, modifiers);
      } else if (this.handleEditKey(keyCode, scanCode, modifiers)) {
         this.invalidateLayout();
         return true;
      } else {
         return false;
      }
   }

   /**
    * Clipboard shortcuts are tested first; other keys are matched by code and mapped to editor
    * operations or to line-aware moves that need the layout.
    */
   private boolean handleEditKey(int keyCode, int scanCode, int modifiers) {
      if (Screen.isSelectAll(keyCode)) {
         this.editor.selectAll();
         return true;
      } else if (Screen.isCopy(keyCode)) {
         this.editor.copy();
         return true;
      } else if (Screen.isPaste(keyCode)) {
         this.editor.paste();
         return true;
      } else if (Screen.isCut(keyCode)) {
         this.editor.cut();
         return true;
      } else {
         switch(keyCode) {
         // Both of these codes insert a line break into the page.
         case 257:
         case 335:
            this.editor.insert("\n");
            return true;
         // A negative count deletes before the cursor, a positive one after it.
         case 259:
            this.editor.deleteText(-1);
            return true;
         case 261:
            this.editor.deleteText(1);
            return true;
         // Horizontal moves extend the selection while shift is held.
         case 262:
            this.editor.moveCursor(1, Screen.hasShiftDown());
            return true;
         case 263:
            this.editor.moveCursor(-1, Screen.hasShiftDown());
            return true;
         case 264:
            this.moveCursorDown();
            return true;
         case 265:
            this.moveCursorUp();
            return true;
         // Page keys go through the buttons' activate, so they follow the same nextPage/prevPage
         // path as clicks.
         case 266:
            this.prevPageButton.activate();
            return true;
         case 267:
            this.nextPageButton.activate();
            return true;
         case 268:
            this.moveCursorToStart();
            return true;
         case 269:
            this.moveCursorToEnd();
            return true;
         default:
            return false;
         }
      }
   }

   /**
    * Moves to the start of the wrapped line containing the cursor, not to the start of the
    * paragraph.
    */
   private void moveCursorToStart() {
      int i = this.editor.getCursor();
      int j = this.getLayout().getLineStart(i);
      this.editor.setCursorClamped(j, Screen.hasShiftDown());
   }

   /**
    * The end comes from the stripped line text, so trailing spaces and the line's newline are
    * excluded.
    */
   private void moveCursorToEnd() {
      int i = this.getLayout().getLineEnd(this.editor.getCursor());
      this.editor.setCursorClamped(i, Screen.hasShiftDown());
   }

   private void moveCursorUp() {
      this.moveCursorByLine(-1);
   }

   private void moveCursorDown() {
      this.moveCursorByLine(1);
   }

   /**
    * Moves by wrapped lines, keeping the character column clamped to the target line's length; on
    * the first or last line the cursor stays where it is.
    */
   private void moveCursorByLine(int offset) {
      int i = this.editor.getCursor();
      int j = this.getLayout().offsetCursor(i, offset);
      this.editor.setCursorClamped(j, Screen.hasShiftDown());
   }

   private boolean handleSigningKey(int keyCode, int scanCode, int modifiers) {
      switch(keyCode) {
      // Confirm finalizes and closes only if the title is non-empty; the key is consumed either
      // way.
      case 257:
      case 335:
         if (!this.title.isEmpty()) {
            this.finishBook(true);
            this.minecraft.setScreen((Screen) null);
         }

         return true;
      // Deleting from the title also updates the finalize button and marks the book dirty.
      case 259:
         this.titleEditor.deleteText(-1);
         this.updateButtons();
         this.pageDirty = true;
         return true;
      default:
         return false;
      }
   }

   /**
    * Draws the screen and all the components in it.
    */
   @Override
   public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
      this.renderBackground(matrices);
      this.setListener((GuiEventListener) null);
      RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
      this.minecraft.getTextureManager().bindTexture(BookViewScreen.BOOK_TEXTURE);
      int i = (this.width - 192) / 2;
      int j = 2;
      this.blit(matrices, i, 2, 0, 0, 192, 192);
      if (this.isSigning) {
         // The cursor after the title is drawn black or gray, alternating every 6 ticks.
         boolean flag = this.tickCount / 6 % 2 == 0;
         Condition ichatcomponent = Condition.and(Condition.named(this.title, Style.EMPTY), flag ? cursorBlack : cursorGray);
         int k = this.font.getWidth(editTitle);
         // The heading, the title and the author line are each centred within the 114-wide text
         // area that starts 36 units into the book.
         this.font.drawStyledSequenceNoShadow(matrices, editTitle, (float)(i + 36 + (114 - k) / 2), 34.0F, 0);
         int l = this.font.getSequenceWidth(ichatcomponent);
         this.font.drawSequenceNoShadow(matrices, ichatcomponent, (float)(i + 36 + (114 - l) / 2), 50.0F, 0);
         int i1 = this.font.getWidth(this.byAuthor);
         this.font.drawStyledSequenceNoShadow(matrices, this.byAuthor, (float)(i + 36 + (114 - i1) / 2), 60.0F, 0);
         this.font.drawWrappedText(finalizeWarning, i + 36, 82, 114, 0);
      } else {
         int j1 = this.font.getWidth(this.pageIndicator);
         // Right-aligns the page indicator so its right edge sits 44 units inside the book's right
         // edge.
         this.font.drawStyledSequenceNoShadow(matrices, this.pageIndicator, (float)(i - j1 + 192 - 44), 18.0F, 0);
         // Lines already carry screen coordinates and are drawn without conversion; the cursor is
         // in page coordinates and is converted in drawCursor.
         PageLayout layout = this.getLayout();

         for(PageLine line : layout.lines) {
            this.font.drawStyledSequenceNoShadow(matrices, line.component, (float)line.x, (float)line.y, -16777216);
         }

         this.drawSelectionBoxes(layout.selectionRects);
         this.drawCursor(matrices, layout.cursorPos, layout.cursorAtEnd);
      }

      super.render(matrices, mouseX, mouseY, partialTicks);
   }

   private void drawCursor(MatrixStack matrices, Point cursorPos, boolean cursorAtEnd) {
      if (this.tickCount / 6 % 2 == 0) {
         Point point = this.pageToScreen(cursorPos);
         // Inside the text a bar 1 unit wide is filled, from one unit above the line to 9 below
         // its top; at the end of the text an underscore glyph is drawn instead.
         if (!cursorAtEnd) {
            fill(matrices, point.x, point.y - 1, point.x + 1, point.y + 9, -16777216);
         } else {
            this.font.drawStringNoShadow(matrices, "_", (float)point.x, (float)point.y, 0);
         }
      }

   }

   /**
    * Selection rectangles are already in screen coordinates. Texturing is disabled and a color
    * logic op is enabled so the quads combine with the text beneath, and both states are restored
    * after the draw.
    */
   private void drawSelectionBoxes(Rect[] array) {
      Tessellator tessellator = Tessellator.getInstance();
      BufferBuilder bufferbuilder = tessellator.getBuffer();
      RenderSystem.color4f(0.0F, 0.0F, 255.0F, 255.0F);
      RenderSystem.disableTexture();
      RenderSystem.enableColorLogicOp();
      RenderSystem.logicOp(GlState.LogicOp.OR_REVERSE);
      bufferbuilder.begin(7, CurveConstants.POSITION);

      // Each rectangle becomes four vertices, starting at the bottom-left and going round to the
      // top-left.
      for(Rect rect : array) {
         int i = rect.getX();
         int j = rect.getY();
         int k = i + rect.getWidth();
         int l = j + rect.getHeight();
         bufferbuilder.vertex(i, l, 0.0D).endVertex();
         bufferbuilder.vertex(k, l, 0.0D).endVertex();
         bufferbuilder.vertex(k, j, 0.0D).endVertex();
         bufferbuilder.vertex(i, j, 0.0D).endVertex();
      }

      tessellator.draw();
      RenderSystem.disableColorLogicOp();
      RenderSystem.enableTexture();
   }

   /**
    * Inverse of pageToScreen; the page text origin is 36 units right of the book's left edge and
    * 32 down. With width 400 the book starts at 104, so screen (150, 50) maps to page (10, 18).
    */
   private Point screenToPageCoords(Point point) {
      int i = (this.width - 192) / 2;
      return new Point(point.x - i - 36, point.y - 32);
   }

   private Point pageToScreen(Point point) {
      int i = (this.width - 192) / 2;
      return new Point(point.x + i + 36, point.y + 32);
   }

   /**
    * Called when the mouse is clicked. Args : mouseX, mouseY, clickedButton
    */
   @Override
   public boolean mouseClicked(double mouseX, double mouseY, int button) {
      // Clicks that super does not consume are always reported as handled; only the left button
      // moves the cursor or selects.
      if (super.mouseClicked(mouseX, mouseY, button)) {
         return true;
      } else {
         if (button == 0) {
            long i = ArrayUtil.getMillis();
            PageLayout layout = this.getLayout();
            int j = layout.getCharIndexAt(this.font, this.screenToPageCoords(new Point((int)mouseX, (int)mouseY)));
            if (j >= 0) {
               // A second click at the same character index within 250 ms selects the word there;
               // if a selection already exists, as after such a double click, it selects the whole
               // page instead.
               if (j == this.lastClickedLine && i - this.lastClickTime < 250L) {
                  if (!this.editor.hasSelection()) {
                     this.selectWordAt(j);
                  } else {
                     this.editor.selectAll();
                  }
               } else {
                  // A single click places the cursor, extending the selection if shift is held.
                  this.editor.setCursorClamped(j, Screen.hasShiftDown());
               }

               this.invalidateLayout();
            }

            // Recorded for every left click, so a third click is compared against the second.
            this.lastClickedLine = j;
            this.lastClickTime = i;
         }

         return true;
      }
   }

   /**
    * Called when the mouse is moved while a button is held down.
    */
   @Override
   public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
      if (super.mouseDragged(mouseX, mouseY, button, dragX, dragY)) {
         return true;
      } else {
         // Dragging moves the cursor while keeping the anchor, which extends the selection to the
         // drag point.
         if (button == 0) {
            int i = this.getLayout().getCharIndexAt(this.font, this.screenToPageCoords(new Point((int)mouseX, (int)mouseY)));
            this.editor.setCursorClamped(i, true);
            this.invalidateLayout();
         }

         return true;
      }
   }

   /**
    * Returns the index of the last offset less than or equal to i; the offsets must be sorted
    * ascending. Arrays.binarySearch gives the match or -(insertion point) - 1, and -(j + 2) turns
    * a miss into insertion point - 1. With offsets {0, 10, 25}, i = 12 gives -3 and then 1, while
    * i = 25 gives 2.
    */
   static int findLineIndex(int[] offsets, int i) {
      int j = Arrays.binarySearch(offsets, i);
      return j < 0 ? -(j + 2) : j;
   }

   /**
    * Selects from the word break before index i to the one after it.
    */
   private void selectWordAt(int i) {
      String s = this.currentPageText();
      this.editor.setSelection(TextWrapper.findWordBreak(s, -1, i, false), TextWrapper.findWordBreak(s, 1, i, false));
   }

   /**
    * On the last page it tries to append one; the index only advances if that succeeded, so at the
    * 100-page limit it stays put.
    */
   private void nextPage() {
      if (this.currentPage < this.getPageCount() - 1) {
         ++this.currentPage;
      } else {
         this.addPageIfRoom();
         if (this.currentPage < this.getPageCount() - 1) {
            ++this.currentPage;
         }
      }

      // Refreshing after the index change lets the previous-page button appear from the second
      // page onward and resets the editor to the new page.
      this.updateButtons();
      this.refreshEditor();
   }

   /**
    * Caps the book at 100 pages; an appended page marks the book dirty even while it stays empty,
    * and finishBook later trims trailing empty pages.
    */
   private void addPageIfRoom() {
      if (this.getPageCount() < 100) {
         this.pages.add("");
         this.pageDirty = true;
      }

   }

   private void prevPage() {
      if (this.currentPage > 0) {
         --this.currentPage;
      }

      this.updateButtons();
      this.refreshEditor();
   }

   /**
    * Resets the editor state for the page now shown and forces a new layout and page indicator.
    */
   private void refreshEditor() {
      this.editor.reset();
      this.invalidateLayout();
   }

   /**
    * Falls back to an empty string when currentPage is out of range.
    */
   private String currentPageText() {
      return this.currentPage >= 0 && this.currentPage < this.pages.size() ? this.pages.get(this.currentPage) : "";
   }

   /**
    * Writes are dropped when currentPage is out of range; otherwise the book is marked dirty and
    * the cached layout is discarded.
    */
   private void setPageText(String text) {
      if (this.currentPage >= 0 && this.currentPage < this.pages.size()) {
         this.pages.set(this.currentPage, text);
         this.pageDirty = true;
         this.invalidateLayout();
      }

   }

   /**
    * Wraps the current page at width 114. Each wrapped line gets its start offset, its text
    * stripped of trailing spaces and newlines, and a screen position 9 units below the previous
    * line. The cursor and the anchor then give the cursor position and the selection rectangles.
    * Empty text returns the shared EMPTY layout.
    */
   private PageLayout computeLayout() {
      String s = this.currentPageText();
      if (s.isEmpty()) {
         return PageLayout.EMPTY;
      } else {
         int i = this.editor.getCursor();
         int j = this.editor.getAnchor();
         IntList intlist = new IntArrayList();
         List<PageLine> list = Lists.newArrayList();
         // A line counter and a flag recording whether the most recent wrapped line ended with a
         // newline; both are updated inside the callback.
         MutableInt mutableint = new MutableInt();
         MutableBoolean mutableboolean = new MutableBoolean();
         TextWrapper styledtextproperties = this.font.getGlyphLayout();
         styledtextproperties.forEachWrappedLine(s, 114, Style.EMPTY, true, (style, start, end) -> {
            int i1 = mutableint.getAndIncrement();
            String s1 = s.substring(start, end);
            mutableboolean.setValue(s1.endsWith("\n"));
            String s2 = StringUtils.stripEnd(s1, " \n");
            Point linePos = this.pageToScreen(new Point(0, i1 * 9));
            // Offsets are unstripped start indices, so they stay valid character positions in s.
            intlist.add(start);
            list.add(new PageLine(style, s2, linePos.x, linePos.y));
         });
         int[] lineStarts = intlist.toIntArray();
         // cursorAtEnd is true whenever the cursor is at the end of the text, which drawCursor
         // uses to choose the underscore.
         boolean flag = i == s.length();
         Point cursor;
         // A cursor after a trailing newline belongs on a new empty line below the last one, at x
         // 0.
         if (flag && mutableboolean.isTrue()) {
            cursor = new Point(0, list.size() * 9);
         } else {
            // Otherwise x is the font width of the text from the line start to the cursor, and y
            // is the line index times 9.
            int k = findLineIndex(lineStarts, i);
            int l = this.font.getStringWidth(s.substring(lineStarts[k], i));
            cursor = new Point(l, k * 9);
         }

         List<Rect> list1 = Lists.newArrayList();
         // A selection exists only when the cursor and anchor differ; it is built from the lower
         // index to the higher one, whichever end the cursor is on.
         if (i != j) {
            int i1 = Math.min(i, j);
            int j1 = Math.max(i, j);
            int k1 = findLineIndex(lineStarts, i1);
            int l1 = findLineIndex(lineStarts, j1);
            // Within one line, a single rectangle spans the two positions.
            if (k1 == l1) {
               int i2 = k1 * 9;
               int j2 = lineStarts[k1];
               list1.add(this.makeLineRect(s, styledtextproperties, i1, j1, i2, j2));
            } else {
               // Across lines, the first rectangle runs from the selection start to the start of
               // the next line, middle lines are covered in full, and the last runs from its line
               // start to the selection end.
               int k2 = k1 + 1 > lineStarts.length ? s.length() : lineStarts[k1 + 1];
               list1.add(this.makeLineRect(s, styledtextproperties, i1, k2, k1 * 9, lineStarts[k1]));

               for(int l2 = k1 + 1; l2 < l1; ++l2) {
                  int i3 = l2 * 9;
                  String s1 = s.substring(lineStarts[l2], lineStarts[l2 + 1]);
                  int j3 = (int)styledtextproperties.widthOf(s1);
                  list1.add(this.makeSelectionRect(new Point(0, i3), new Point(j3, i3 + 9)));
               }

               list1.add(this.makeLineRect(s, styledtextproperties, lineStarts[l1], j1, l1 * 9, lineStarts[l1]));
            }
         }

         return new PageLayout(s, cursor, flag, lineStarts, list.toArray(new PageLine[0]), list1.toArray(new Rect[0]));
      }
   }

   /**
    * Measures the text from the line start to each end position, giving x positions in page
    * coordinates; the rectangle is 9 tall from lineY. For a line starting at 20 with a selection
    * from 23 to 27, it spans from the width of text 20..23 to the width of text 20..27.
    */
   private Rect makeLineRect(String text, TextWrapper textProperties, int startPos, int endPos, int lineY, int lineStart) {
      String s = text.substring(lineStart, startPos);
      String s1 = text.substring(lineStart, endPos);
      Point start = new Point((int)textProperties.widthOf(s), lineY);
      Point end = new Point((int)textProperties.widthOf(s1), lineY + 9);
      return this.makeSelectionRect(start, end);
   }

   /**
    * Converts both corners to screen coordinates and normalises them, so width and height are
    * never negative whichever corner comes first.
    */
   private Rect makeSelectionRect(Point start, Point end) {
      Point screenStart = this.pageToScreen(start);
      Point screenEnd = this.pageToScreen(end);
      int i = Math.min(screenStart.x, screenEnd.x);
      int j = Math.max(screenStart.x, screenEnd.x);
      int k = Math.min(screenStart.y, screenEnd.y);
      int l = Math.max(screenStart.y, screenEnd.y);
      return new Rect(i, k, j - i, l - k);
   }

   static class Point {
      public final int x;
      public final int y;

      Point(int x, int y) {
         this.x = x;
         this.y = y;
      }
   }

   /**
    * Snapshot of one page's rendering: lineOffsets[i] is the text index where wrapped line i
    * starts, and lines[i] holds that line's stripped text and screen position, the two arrays
    * being index-aligned.
    */
   static class PageLayout {
      /**
       * Used for empty pages: one empty line at offset 0, with the cursor at (0, 0) and marked as
       * at the end.
       */
      static final PageLayout EMPTY = new PageLayout("", new Point(0, 0), true, new int[]{0}, new BookEditScreen.PageLine[]{new BookEditScreen.PageLine(Style.EMPTY, "", 0, 0)}, new Rect[0]);
      private final String text;
      final Point cursorPos;
      final boolean cursorAtEnd;
      private final int[] lineOffsets;
      final BookEditScreen.PageLine[] lines;
      final Rect[] selectionRects;

      public PageLayout(String text, Point cursorPos, boolean cursorAtEnd, int[] ints, BookEditScreen.PageLine[] textpositions, Rect[] rects) {
         this.text = text;
         this.cursorPos = cursorPos;
         this.cursorAtEnd = cursorAtEnd;
         this.lineOffsets = ints;
         this.lines = textpositions;
         this.selectionRects = rects;
      }

      /**
       * The point is in page coordinates. Rows are 9 tall; a point above the first row yields 0
       * and one below the last yields the text length. Integer division truncates toward zero, so
       * y from -8 to -1 still lands on row 0. Within a row, the number of characters that fit
       * before x is added to the row's start offset.
       */
      public int getCharIndexAt(TextRenderer fontrenderer, Point point) {
         int i = point.y / 9;
         if (i < 0) {
            return 0;
         } else if (i >= this.lines.length) {
            return this.text.length();
         } else {
            BookEditScreen.PageLine line = this.lines[i];
            return this.lineOffsets[i] + fontrenderer.getGlyphLayout().fitPrefixLength(line.text, point.x, line.style);
         }
      }

      public int getLineStart(int cursor) {
         int i = BookEditScreen.findLineIndex(this.lineOffsets, cursor);
         return this.lineOffsets[i];
      }

      /**
       * Uses the stripped line length, so the end excludes trailing spaces and the newline.
       */
      public int getLineEnd(int cursor) {
         int i = BookEditScreen.findLineIndex(this.lineOffsets, cursor);
         return this.lineOffsets[i] + this.lines[i].text.length();
      }

      /**
       * Keeps the cursor's column in characters, clamped to the target line's length. With offsets
       * {0, 20}, a cursor at 12 moving down onto a 5-character line lands at 20 + min(12, 5) = 25.
       * Targets outside the line range leave the cursor unchanged.
       */
      public int offsetCursor(int cursor, int offset) {
         int i = BookEditScreen.findLineIndex(this.lineOffsets, cursor);
         int j = i + offset;
         int k;
         if (0 <= j && j < this.lineOffsets.length) {
            int l = cursor - this.lineOffsets[i];
            int i1 = this.lines[j].text.length();
            k = this.lineOffsets[j] + Math.min(l, i1);
         } else {
            k = cursor;
         }

         return k;
      }
   }

   /**
    * One wrapped line ready to draw: text is kept for hit-testing and line-end calculations, and
    * component is its styled form, built once here.
    */
   static class PageLine {
      final Style style;
      final String text;
      final TextComponent component;
      final int x;
      final int y;

      public PageLine(Style style, String text, int x, int y) {
         this.style = style;
         this.text = text;
         this.x = x;
         this.y = y;
         this.component = (new LiteralComponent(text)).setStyle(style);
      }
   }
}
