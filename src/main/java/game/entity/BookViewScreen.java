/*
 * Keeps a page list and a current page, draws that page's text, and turns pages from the Page Up
 * and Page Down keys. A turn goes through onPreviousPage or onNextPage to selectPage, which here
 * applies the page at once through sendPageSelect. Both setPage and sendPageSelect clamp the
 * current page into 0..getLastPage, so render can always index the list when the book has pages.
 */
package game.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a book one page at a time. Page up and page down turn the pages; a subclass decides what a
 * turn or a chosen page does (a lectern asks the server, which then sends the page to show).
 */
public class BookViewScreen extends Screen {
    public static final ResourceLocation BOOK_TEXTURE = new ResourceLocation("textures/gui/book.png");
    private static final int KEY_PAGE_UP = 266;
    private static final int KEY_PAGE_DOWN = 267;
    /**
     * Starts as EMPTY rather than null, so getLastPage and render work before any setPage call.
     */
    private PageAction contents = PageAction.EMPTY;
    /**
     * Stays within 0..getLastPage once setPage or sendPageSelect has run; it is 0 for an empty
     * book.
     */
    private int currentPage;

    public BookViewScreen() {
        super(LiteralComponent.EMPTY);
    }

    /** Shows another book, keeping the page where the new book has it. */
    public void setPage(PageAction contents) {
        this.contents = contents;
        this.currentPage = MathHelper.clamp(this.currentPage, 0, this.getLastPage());
    }

    /** Shows the page, clamped to the book; true when the page shown changed. */
    public boolean sendPageSelect(int page) {
        // With 3 pages, asking for page 5 clamps to 2; if page 2 is already shown, nothing changes
        // and the result is false.
        int clamped = MathHelper.clamp(page, 0, this.getLastPage());
        if (clamped != this.currentPage) {
            this.currentPage = clamped;
            return true;
        }

        return false;
    }

    /** The player asks for the page: here it is shown at once. */
    protected boolean selectPage(int page) {
        return this.sendPageSelect(page);
    }

    private int getLastPage() {
        // The floor of 0 keeps the clamp range valid for an empty book; 3 pages give a last page
        // of 2.
        return Math.max(0, this.contents.getPageCount() - 1);
    }

    @Override
    protected void init() {
        this.initButtons();
    }

    /** The button that closes the book, 200 wide under the page, where a lectern puts its two. */
    protected void initButtons() {
        this.addButton(new TooltipButton(this.width / 2 - 100, 196, 200, 20, CommonTexts.DONE, (button) -> {
            // Setting no screen closes the book.
            this.minecraft.setScreen((Screen) null);
        }));
    }

    protected void onPreviousPage() {
        // At the first page a turn back asks for nothing, so selectPage never sees -1.
        if (this.currentPage > 0) {
            this.selectPage(this.currentPage - 1);
        }
    }

    protected void onNextPage() {
        if (this.currentPage < this.getLastPage()) {
            this.selectPage(this.currentPage + 1);
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_PAGE_UP) {
            this.onPreviousPage();
            // The key is reported handled even when no turn happens at either end of the book.
            return true;
        } else if (keyCode == KEY_PAGE_DOWN) {
            this.onNextPage();
            return true;
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(matrices);
        // getPage on an empty list would fail, so an empty book draws no text.
        if (this.contents.getPageCount() > 0) {
            this.font.drawStringNoShadow(matrices, this.contents.getPage(this.currentPage), (float) (this.width / 2 - 56), 32.0F, 0);
        }

        // The parent draws after the page text, so the buttons lie over it.
        super.render(matrices, mouseX, mouseY, partialTicks);
    }

    /** The pages of a book. */
    public static class PageAction {
        public static final PageAction EMPTY = new PageAction(Collections.emptyList());
        private final List<String> pages;

        public PageAction(List<String> pages) {
            this.pages = pages;
        }

        /** The pages of the written book in the stack; a stack without pages gives none. */
        public static PageAction forIndex(ItemStack stack) {
            return forIndex(new BookScreen.WrittenBookContents(stack));
        }

        /** The pages that were read from a written book. */
        public static PageAction forIndex(BookScreen.WrittenBookContents contents) {
            List<String> pages = new ArrayList<>();
            for (int i = 0; i < contents.getPageCount(); ++i) {
                pages.add(contents.getPage(i));
            }

            return new PageAction(pages);
        }

        public int getPageCount() {
            return this.pages.size();
        }

        public String getPage(int page) {
            return this.pages.get(page);
        }
    }
}
