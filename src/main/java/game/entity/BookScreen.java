package game.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a written book one page at a time; page up and page down turn the pages.
 */
public class BookScreen extends Screen {
    private static final int KEY_PAGE_UP = 266;
    private static final int KEY_PAGE_DOWN = 267;
    private final WrittenBookContents contents;
    private int page;

    public BookScreen(WrittenBookContents contents) {
        super(new TranslatableText("book.view.title"));
        this.contents = contents;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_PAGE_UP && this.page > 0) {
            --this.page;
            return true;
        } else if (keyCode == KEY_PAGE_DOWN && this.page < this.contents.getPageCount() - 1) {
            ++this.page;
            return true;
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(matrices);
        if (this.contents.getPageCount() > 0) {
            this.font.drawStringNoShadow(matrices, this.contents.getPage(this.page), (float) (this.width / 2 - 56), 32.0F, 0);
        }
        super.render(matrices, mouseX, mouseY, partialTicks);
    }

    /** The pages of a written book, as its stack holds them. */
    public static class WrittenBookContents {
        private final List<String> pages = new ArrayList<>();

        public WrittenBookContents(ItemStack stack) {
            CompoundTag tag = stack.getTag();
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
