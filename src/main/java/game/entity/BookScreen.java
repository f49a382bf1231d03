/*
 * Opens the reading screen for a written book: WrittenBookContents copies the strings of the
 * stack's "pages" list, and the constructor turns them into a PageAction for BookViewScreen, which
 * clamps, turns and draws the pages.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a written book one page at a time: the book reading screen, given the book's pages.
 */
public class BookScreen extends BookViewScreen {
    public BookScreen(WrittenBookContents contents) {
        // A new screen starts at page 0, so setPage leaves it there, and a book with no pages
        // still gives page 0.
        this.setPage(BookViewScreen.PageAction.forIndex(contents));
    }

    /** The pages of a written book, as its stack holds them. */
    public static class WrittenBookContents {
        private final List<String> pages = new ArrayList<>();

        public WrittenBookContents(ItemStack stack) {
            CompoundTag tag = stack.getTag();
            // A stack without a tag gives a book of no pages rather than failing.
            if (tag != null) {
                ListTag list = tag.getList("pages", 8);
                for (int i = 0; i < list.size(); ++i) {
                    this.pages.add(list.getString(i));
                }
            }
        }

        public int getPageCount() {
            return this.pages.size();
        }

        public String getPage(int page) {
            return this.pages.get(page);
        }
    }
}
