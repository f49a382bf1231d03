/*
 * Abstract vertically scrolling list of equal-height entries for a GUI screen. Entries live in an
 * inner list that attaches each inserted or replaced entry to this list, so an entry can ask it
 * for hit testing. Row positions, hit testing, maximum scroll and the scrollbar thumb are all
 * derived from top, bottom, left, width, itemHeight, headerHeight and scrollAmount, and
 * setScrollAmount clamps the scroll to [0, getMaxScroll()]. render draws the background, optional
 * header, visible rows, edge shadows, scrollbar and overlay in that order, while the mouse and key
 * handlers update scroll, selection and focus.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public abstract class ScrollableList<E extends ScrollableList.Entry<E>> extends AbstractContainerEventHandler implements Renderer {

    protected final Minecraft minecraft;
    protected int width;
    /**
     * Vertical coordinate used only by render's shadow pass, as one edge of the lower background
     * band whose other edge is bottom.
     */
    protected int yPos;
    protected int top;
    protected int bottom;
    protected int right;
    protected int left;
    /**
     * Fixed height of every row in pixels: rows draw itemHeight - 4 of content, and scrolling, hit
     * testing and content height all step by this value.
     */
    protected final int itemHeight;
    protected boolean scrollable = true;
    /**
     * Extra space before the first row, added to the content height and to every row top; it is
     * forced to 0 when the header is disabled.
     */
    protected int headerHeight;
    private List<E> children = new ScrollableList.EntryList();
    private boolean draggingScrollbar;
    private boolean highlightSelected = true;
    private boolean renderHeader;
    /**
     * Pixels scrolled from the top, kept in [0, getMaxScroll()] by setScrollAmount.
     */
    private double scrollAmount;
    /**
     * May be null; removeEntry clears it when the selected instance itself is removed.
     */
    private E selected;
    private boolean showBackground = true;
    private boolean showShadows = true;
    /**
     * Space at the bottom excluded from the visible area, which raises getMaxScroll by the same
     * amount.
     */
    protected int footerHeight = 0;

    /**
     * left starts at 0 and right at widthIn, so the list spans its full width until setLeftPos
     * moves it.
     */
    public ScrollableList(Minecraft mcIn, int widthIn, int yPosIn, int topIn, int bottomIn, int itemHeight) {
        this.minecraft = mcIn;
        this.width = widthIn;
        this.yPos = yPosIn;
        this.top = topIn;
        this.bottom = bottomIn;
        this.itemHeight = itemHeight;
        this.left = 0;
        this.right = widthIn;
    }

    public void setFooterHeight(int footerHeightIn) {
        this.footerHeight = footerHeightIn;
    }

    /**
     * Resets left to 0 as the constructor does, so an earlier setLeftPos offset is dropped.
     * scrollAmount is left as it is until the next setScrollAmount call clamps it.
     */
    public void updateBounds(int widthIn, int yPosIn, int topIn, int bottomIn) {
        this.width = widthIn;
        this.yPos = yPosIn;
        this.top = topIn;
        this.bottom = bottomIn;
        this.left = 0;
        this.right = widthIn;
    }

    public void setShowBackground(boolean renderHeaderIn) {
        this.showBackground = renderHeaderIn;
    }

    public void setShowShadows(boolean showShadow) {
        this.showShadows = showShadow;
    }

    /**
     * Passing false zeroes headerHeight whatever height is given, so a hidden header takes no
     * space.
     */
    public void setRenderHeader(boolean renderHeaderIn, int headerHeightIn) {
        this.renderHeader = renderHeaderIn;
        this.headerHeight = headerHeightIn;
        if (!renderHeaderIn) {
            this.headerHeight = 0;
        }
    }

    /**
     * Fixed 220-pixel row width; the row area is centred on left + width / 2.
     */
    public int getRowWidth() {
        return 220;
    }

    public E getSelectedEntry() {
        return this.selected;
    }

    public void setSelected(E entry) {
        this.selected = entry;
    }

    public void setHighlightSelected(boolean selected) {
        this.highlightSelected = selected;
    }

    /**
     * Picks the brightness of the selection frame's outer quad in renderItems: true gives white
     * (1.0), false gives mid-grey (0.5).
     */
    protected boolean shouldHighlightEntry() {
        return false;
    }

    /**
     * Walks every entry index but draws only rows that overlap the top..bottom window, each entry
     * rendering itself at its scrolled row top.
     */
    protected void renderItems(MatrixStack matrices, int rowX, int rowY, int mouseXIn, int mouseYIn, float partialTicks) {
        int i = this.getItemCount();
        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder bufferBuilder = tessellator.getBuilder();

        for (int j = 0; j < i; ++j) {
            int yPos = this.getRowTop(j);
            int yPos2 = this.getItemBottom(j);

            // A row is drawn if any part of it lies in the window; e.g. with top 32, itemHeight 20
            // and a row top of 20, the row ends at 40 and is still drawn.
            if (yPos2 >= this.top && yPos <= this.bottom) {
                // Because render passes rowY = top + 4 - scroll, this equals getRowTop(j), and
                // entryHeight leaves a 4-pixel gap between rows.
                int entryTop = rowY + j * this.itemHeight + this.headerHeight;
                int entryHeight = this.itemHeight - 4;
                E entry = this.getEntry(j);
                int rowWidth = this.getRowWidth();

                int rowStart = this.left + this.width / 2 - rowWidth / 2;
                int rowEnd = this.left + this.width / 2 + rowWidth / 2;
                // The frame is two flat quads: an outer one reaching 2 pixels beyond the entry in
                // the frame colour, then a black one inset by 1, which leaves a 1-pixel border.
                // Texturing is turned off for the fills and back on afterwards.
                if (this.highlightSelected && this.isSelectedAt(j)) {
                    RenderSystem.disableTexture();
                    float f = this.shouldHighlightEntry() ? 1.0F : 0.5F;
                    RenderSystem.color4f(f, f, f, 1.0F);
                    bufferBuilder.begin(7, CurveConstants.POSITION_COLOR);
                    bufferBuilder.createDoubleVector(rowStart, entryTop + entryHeight + 2, 0.0D).endVertex();
                    bufferBuilder.createDoubleVector(rowEnd, entryTop + entryHeight + 2, 0.0D).endVertex();
                    bufferBuilder.createDoubleVector(rowEnd, entryTop - 2, 0.0D).endVertex();
                    bufferBuilder.createDoubleVector(rowStart, entryTop - 2, 0.0D).endVertex();
                    tessellator.draw();
                    RenderSystem.color4f(0.0F, 0.0F, 0.0F, 1.0F);
                    bufferBuilder.begin(7, CurveConstants.POSITION_COLOR);
                    bufferBuilder.createDoubleVector(rowStart + 1, entryTop + entryHeight + 1, 0.0D).endVertex();
                    bufferBuilder.createDoubleVector(rowEnd - 1, entryTop + entryHeight + 1, 0.0D).endVertex();
                    bufferBuilder.createDoubleVector(rowEnd - 1, entryTop - 1, 0.0D).endVertex();
                    bufferBuilder.createDoubleVector(rowStart + 1, entryTop - 1, 0.0D).endVertex();
                    tessellator.draw();
                    RenderSystem.enableTexture();
                }

                // hovered is true only when the pointer is inside the list bounds and
                // getEntryAtPosition resolves to this same entry; content starts at getRowLeft(),
                // 2 pixels right of the frame edge.
                entry.renderEntry(matrices, j, yPos, this.getRowLeft(), rowWidth, entryHeight, mouseXIn, mouseYIn, this.isMouseOver(mouseXIn, mouseYIn) && Objects.equals(this.getEntryAtPosition(mouseXIn, mouseYIn), entry), partialTicks);
            }
        }

    }

    /**
     * Row content starts 2 pixels inside the centred row area; e.g. left 0 and width 400 give 200
     * - 110 + 2 = 92.
     */
    public int getRowLeft() {
        return this.left + this.width / 2 - this.getRowWidth() / 2 + 2;
    }

    /**
     * Adds the row width to getRowLeft, e.g. 92 + 220 = 312 for the example above.
     */
    public int getListBottom() {
        return this.getRowLeft() + this.getRowWidth();
    }

    /**
     * Empty hook, run first in render before the list background is drawn.
     */
    protected void renderBackgroundHook(MatrixStack matrices) {

    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.renderBackgroundHook(matrices);
        // The scrollbar column is 6 pixels wide, spanning from getScrollbarPosition() to that
        // value plus 6.
        int i = this.getScrollbarPosition();
        int j = i + 6;
        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder bufferBuilder = tessellator.getBuilder();
        // Tiles the background texture over the list area, one repeat per 32 pixels, tinted with
        // vertex colour 32. The v coordinate shifts by the whole-pixel scroll so the pattern moves
        // with the content.
        if (this.showBackground) {
            this.minecraft.getTextureManager().bindTexture(AbstractGui.BACKGROUND_LOCATION);
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            float f = 32.0F;
            bufferBuilder.begin(7, CurveConstants.POSITION_TEX_COLOR);
            bufferBuilder.createDoubleVector(this.left, this.bottom, 0.0D).fromUv((float) this.left / f, (float) (this.bottom + (int) this.getScrollAmount()) / f).createColorInt(32, 32, 32, 255).endVertex();
            bufferBuilder.createDoubleVector(this.right, this.bottom, 0.0D).fromUv((float) this.right / f, (float) (this.bottom + (int) this.getScrollAmount()) / f).createColorInt(32, 32, 32, 255).endVertex();
            bufferBuilder.createDoubleVector(this.right, this.top, 0.0D).fromUv((float) this.right / f, (float) (this.top + (int) this.getScrollAmount()) / f).createColorInt(32, 32, 32, 255).endVertex();
            bufferBuilder.createDoubleVector(this.left, this.top, 0.0D).fromUv((float) this.left / f, (float) (this.top + (int) this.getScrollAmount()) / f).createColorInt(32, 32, 32, 255).endVertex();
            tessellator.draw();
        }

        int k = this.getRowLeft();
        // Scrolled top of the content, 4 pixels below top, shared by the header and the rows.
        int l = this.top + 4 - (int) this.getScrollAmount();
        if (this.renderHeader) {
            this.renderExtra(matrices, k, l, tessellator);
        }

        this.renderItems(matrices, k, l, mouseX, mouseY, partialTicks);
        // Shadow pass. First it redraws the background texture at depth -100 over the strip from y
        // 0 to top and over the band from yPos to bottom, with one depth function set for that
        // draw and another afterwards. Then it draws 4-pixel black gradients that are opaque at
        // the top and bottom edges and fade to transparent toward the inside.
        if (this.showShadows) {
            this.minecraft.getTextureManager().bindTexture(AbstractGui.BACKGROUND_LOCATION);
            RenderSystem.enableDepthTest();
            RenderSystem.depthFunc(519);
            float f1 = 32.0F;
            bufferBuilder.begin(7, CurveConstants.POSITION_TEX_COLOR);
            bufferBuilder.createDoubleVector(this.left, this.top, -100.0D).fromUv(0.0F, (float) this.top / f1).createColorInt(64, 64, 64, 255).endVertex();
            bufferBuilder.createDoubleVector(this.left + this.width, this.top, -100.0D).fromUv((float) this.width / f1, (float) this.top / f1).createColorInt(64, 64, 64, 255).endVertex();
            bufferBuilder.createDoubleVector(this.left + this.width, 0.0D, -100.0D).fromUv((float) this.width / f1, 0.0F).createColorInt(64, 64, 64, 255).endVertex();
            bufferBuilder.createDoubleVector(this.left, 0.0D, -100.0D).fromUv(0.0F, 0.0F).createColorInt(64, 64, 64, 255).endVertex();
            bufferBuilder.createDoubleVector(this.left, this.yPos, -100.0D).fromUv(0.0F, (float) this.yPos / f1).createColorInt(64, 64, 64, 255).endVertex();
            bufferBuilder.createDoubleVector(this.left + this.width, this.yPos, -100.0D).fromUv((float) this.width / f1, (float) this.yPos / f1).createColorInt(64, 64, 64, 255).endVertex();
            bufferBuilder.createDoubleVector(this.left + this.width, this.bottom, -100.0D).fromUv((float) this.width / f1, (float) this.bottom / f1).createColorInt(64, 64, 64, 255).endVertex();
            bufferBuilder.createDoubleVector(this.left, this.bottom, -100.0D).fromUv(0.0F, (float) this.bottom / f1).createColorInt(64, 64, 64, 255).endVertex();
            tessellator.draw();
            RenderSystem.depthFunc(515);
            RenderSystem.disableDepthTest();
            RenderSystem.enableBlend();
            RenderSystem.blendFuncSeparate(GlState.SourceFactor.SRC_ALPHA, GlState.DestFactor.ONE_MINUS_SRC_ALPHA, GlState.SourceFactor.ZERO, GlState.DestFactor.ONE);
            RenderSystem.disableAlphaTest();
            RenderSystem.shadeModel(7425);
            RenderSystem.disableTexture();
            bufferBuilder.begin(7, CurveConstants.POSITION_TEX_COLOR);
            bufferBuilder.createDoubleVector(this.left, this.top + 4, 0.0D).fromUv(0.0F, 1.0F).createColorInt(0, 0, 0, 0).endVertex();
            bufferBuilder.createDoubleVector(this.right, this.top + 4, 0.0D).fromUv(1.0F, 1.0F).createColorInt(0, 0, 0, 0).endVertex();
            bufferBuilder.createDoubleVector(this.right, this.top, 0.0D).fromUv(1.0F, 0.0F).createColorInt(0, 0, 0, 255).endVertex();
            bufferBuilder.createDoubleVector(this.left, this.top, 0.0D).fromUv(0.0F, 0.0F).createColorInt(0, 0, 0, 255).endVertex();
            bufferBuilder.createDoubleVector(this.left, this.bottom, 0.0D).fromUv(0.0F, 1.0F).createColorInt(0, 0, 0, 255).endVertex();
            bufferBuilder.createDoubleVector(this.right, this.bottom, 0.0D).fromUv(1.0F, 1.0F).createColorInt(0, 0, 0, 255).endVertex();
            bufferBuilder.createDoubleVector(this.right, this.bottom - 4, 0.0D).fromUv(1.0F, 0.0F).createColorInt(0, 0, 0, 0).endVertex();
            bufferBuilder.createDoubleVector(this.left, this.bottom - 4, 0.0D).fromUv(0.0F, 0.0F).createColorInt(0, 0, 0, 0).endVertex();
            tessellator.draw();
        }

        // The scrollbar appears only when the content is taller than the view. Thumb length is
        // view² / contentHeight, clamped to [32, view - 8], and its offset scales the scroll over
        // maxScroll. E.g. a view of 200 and content of 400 give maxScroll 204, thumb 100 and, at
        // scroll 102, an offset of 102 * 100 / 204 = 50.
        int j1 = this.getMaxScroll();
        if (j1 > 0) {
            RenderSystem.disableTexture();
            int k1 = (int) ((float) ((this.bottom - this.top) * (this.bottom - this.top)) / (float) this.getContentHeight());
            k1 = MathHelper.clamp(k1, 32, this.bottom - this.top - 8);
            int l1 = (int) this.getScrollAmount() * (this.bottom - this.top - k1) / j1 + this.top;
            if (l1 < this.top) {
                l1 = this.top;
            }

            // Three quads: a black track, the grey thumb, then a lighter thumb one pixel shorter
            // on the right and bottom, which leaves a darker edge there.
            bufferBuilder.begin(7, CurveConstants.POSITION_TEX_COLOR);
            bufferBuilder.createDoubleVector(i, this.bottom, 0.0D).fromUv(0.0F, 1.0F).createColorInt(0, 0, 0, 255).endVertex();
            bufferBuilder.createDoubleVector(j, this.bottom, 0.0D).fromUv(1.0F, 1.0F).createColorInt(0, 0, 0, 255).endVertex();
            bufferBuilder.createDoubleVector(j, this.top, 0.0D).fromUv(1.0F, 0.0F).createColorInt(0, 0, 0, 255).endVertex();
            bufferBuilder.createDoubleVector(i, this.top, 0.0D).fromUv(0.0F, 0.0F).createColorInt(0, 0, 0, 255).endVertex();
            bufferBuilder.createDoubleVector(i, l1 + k1, 0.0D).fromUv(0.0F, 1.0F).createColorInt(128, 128, 128, 255).endVertex();
            bufferBuilder.createDoubleVector(j, l1 + k1, 0.0D).fromUv(1.0F, 1.0F).createColorInt(128, 128, 128, 255).endVertex();
            bufferBuilder.createDoubleVector(j, l1, 0.0D).fromUv(1.0F, 0.0F).createColorInt(128, 128, 128, 255).endVertex();
            bufferBuilder.createDoubleVector(i, l1, 0.0D).fromUv(0.0F, 0.0F).createColorInt(128, 128, 128, 255).endVertex();
            bufferBuilder.createDoubleVector(i, l1 + k1 - 1, 0.0D).fromUv(0.0F, 1.0F).createColorInt(192, 192, 192, 255).endVertex();
            bufferBuilder.createDoubleVector(j - 1, l1 + k1 - 1, 0.0D).fromUv(1.0F, 1.0F).createColorInt(192, 192, 192, 255).endVertex();
            bufferBuilder.createDoubleVector(j - 1, l1, 0.0D).fromUv(1.0F, 0.0F).createColorInt(192, 192, 192, 255).endVertex();
            bufferBuilder.createDoubleVector(i, l1, 0.0D).fromUv(0.0F, 0.0F).createColorInt(192, 192, 192, 255).endVertex();
            tessellator.draw();
        }

        // The overlay is drawn last so it sits above the scrollbar. The following calls re-enable
        // texture and alpha test, set the other shade model and disable blend, undoing the
        // settings from the shadow pass.
        this.renderOverlay(matrices, mouseX, mouseY);
        RenderSystem.enableTexture();
        RenderSystem.shadeModel(7424);
        RenderSystem.enableAlphaTest();
        RenderSystem.disableBlend();
    }

    /**
     * Draws the header; called before the entries when a header is enabled.
     */
    protected void renderExtra(MatrixStack matrices, int x, int y, Tessellator tessellator) {
    }

    /**
     * Scrollbar left edge sits 124 pixels right of the width's centre, 14 pixels past the
     * 110-pixel half row; it does not add left.
     */
    protected int getScrollbarPosition() {
        return this.width / 2 + 124;
    }

    /**
     * Called at the end of rendering to draw over the list.
     */
    protected void renderOverlay(MatrixStack matrices, int mouseX, int mouseY) {
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Scrollbar drag state is decided on every click, even outside the list, so any click away
        // from the scrollbar column clears it.
        this.updateScrolling(mouseX, mouseY, button);
        if (!this.isMouseOver(mouseX, mouseY)) {
            return false;
        } else {
            E e = this.getEntryAtPosition(mouseX, mouseY);
            if (e != null) {
                // An entry that consumes the click becomes the focused listener and dragging
                // starts; later releases are forwarded to it by mouseReleased.
                if (e.mouseClicked(mouseX, mouseY, button)) {
                    this.setListener(e);
                    this.setDragging(true);
                    return true;
                }
            } else if (button == 0) {
                // A left click on empty space is reported relative to the row area's left edge and
                // to the scrolled content top; e.g. top 32, scroll 50 and mouseY 100 give 100 - 32
                // + 50 - 4 = 114.
                this.onEmptyClicked((int) (mouseX - (double) (this.left + this.width / 2 - this.getRowWidth() / 2)), (int) (mouseY - (double) this.top) + (int) this.getScrollAmount() - 4);
                return true;
            }

            // Otherwise the click counts as handled only when it landed on the scrollbar column.
            return this.draggingScrollbar;
        }
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseY >= (double) this.top && mouseY <= (double) this.bottom && mouseX >= (double) this.left && mouseX <= (double) this.right;
    }

    /**
     * Returns false in every case, even after forwarding the release to the focused entry.
     */
    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (this.getFocused() != null) {
            this.getFocused().mouseReleased(mouseX, mouseY, button);
        }
        return false;
    }

    /**
     * One wheel step moves half a row, and positive amounts scroll toward the top; e.g. itemHeight
     * 36 and amount 1 subtract 18. The event is claimed even when clamping leaves the scroll
     * unchanged.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        this.setScrollAmount(this.getScrollAmount() - amount * (double) this.itemHeight / 2.0D);
        return true;
    }

    /**
     * Key code 264 moves the selection down and 265 moves it up, but only when the parent handler
     * has not already consumed the key.
     */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (super.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        } else if (keyCode == 264) {
            this.moveSelection(ScrollableList.Direction.DOWN);
            return true;
        } else if (keyCode == 265) {
            this.moveSelection(ScrollableList.Direction.UP);
            return true;
        } else {
            return false;
        }
    }

    protected void moveSelection(ScrollableList.Direction dir) {
        this.moveSelectionWhere(dir, (entry) -> {
            return true;
        });
    }

    /**
     * Steps from the selected index in the chosen direction until an entry passes the filter, then
     * selects it and scrolls it into view. Clamping stops the loop at either end, leaving the
     * selection unchanged if nothing matches. With no selection, indexOf gives -1, so both
     * directions start testing at index 0.
     */
    protected void moveSelectionWhere(ScrollableList.Direction dir, Predicate<E> whereFilter) {
        int i = dir == ScrollableList.Direction.UP ? -1 : 1;
        if (!this.getEventListeners().isEmpty()) {
            int j = this.getEventListeners().indexOf(this.getSelectedEntry());

            while (true) {
                int k = MathHelper.clamp(j + i, 0, this.getItemCount() - 1);
                if (j == k) {
                    break;
                }

                E e = this.getEventListeners().get(k);
                if (whereFilter.test(e)) {
                    this.setSelected(e);
                    this.ensureVisible(e);
                    break;
                }

                j = k;
            }
        }

    }

    /**
     * Aims the middle of the entry at the middle of the view; e.g. index 10, itemHeight 20 and a
     * view of 200 give 10 * 20 + 10 - 100 = 110, which setScrollAmount then clamps.
     */
    protected void centerScrollOn(E entry) {
        this.setScrollAmount(this.getEventListeners().indexOf(entry) * this.itemHeight + this.itemHeight / 2 - (this.bottom - this.top) / 2);
    }

    /**
     * Returns the live backing list rather than a copy, so additions through it attach entries
     * just as the inner list does.
     */
    public List<E> getEntries() {
        return this.children;
    }

    /**
     * Scrolls by the smallest amount that keeps a margin of one row above the entry's top and two
     * row heights below it. E.g. top 32, itemHeight 20 and a row top of 40 give 40 - 32 - 4 - 20 =
     * -16, so the list scrolls up 16.
     */
    protected void ensureVisible(E entry) {
        int i = this.getRowTop(this.getEventListeners().indexOf(entry));
        int j = i - this.top - 4 - this.itemHeight;
        if (j < 0) {
            this.scrollBy(j);
        }

        int k = this.bottom - i - this.itemHeight - this.itemHeight;
        if (k < 0) {
            this.scrollBy(-k);
        }

    }

    private void scrollBy(int amount) {
        this.setScrollAmount(this.getScrollAmount() + (double) amount);
    }

    public double getScrollAmount() {
        return this.scrollAmount;
    }

    /**
     * Every scroll change in this class passes through here, so a list shorter than its view stays
     * at 0.
     */
    public void setScrollAmount(double amount) {
        this.scrollAmount = MathHelper.clamp(amount, 0.0D, (double) this.getMaxScroll());
    }

    /**
     * Content height minus the visible height, where the visible height leaves out the 4-pixel top
     * padding and the footer; never negative. E.g. 10 rows of 20, no header, a 150-pixel view and
     * footer 0 give 200 - 146 = 54.
     */
    public int getMaxScroll() {
        return Math.max(0, this.getContentHeight() - (this.bottom - this.top - 4 - this.footerHeight));
    }

    /**
     * Clears the list
     */
    protected final void clearEntries() {
        this.children.clear();
    }

    /**
     * Clears and then adds all the given entries; the selection field is left untouched.
     */
    protected void replaceEntries(Collection<E> entries) {
        this.children.clear();
        this.children.addAll(entries);
    }

    protected E getEntry(int index) {
        return this.getEventListeners().get(index);
    }

    /**
     * Returns the new entry's index, which is the last position.
     */
    protected int addEntry(E entry) {
        this.children.add(entry);
        return this.children.size() - 1;
    }

    protected int getItemCount() {
        return this.getEventListeners().size();
    }

    protected boolean isSelectedAt(int index) {
        return Objects.equals(this.getSelectedEntry(), this.getEventListeners().get(index));
    }

    /**
     * Maps a point to an entry. The x must lie inside the centred row area and left of the
     * scrollbar, and the row is the y offset below the scrolled content top, minus the header,
     * divided by itemHeight. E.g. top 32, scroll 0, header 0, itemHeight 20 and mouseY 80 give 80
     * - 32 - 4 = 44, so row 2. The separate i1 >= 0 test matters because integer division rounds
     * -5 / 20 toward zero, which would give row 0. Returns null in any other case.
     */
    protected final E getEntryAtPosition(double mouseX, double mouseY) {
        int i = this.getRowWidth() / 2;
        int j = this.left + this.width / 2;
        int k = j - i;
        int l = j + i;
        int i1 = MathHelper.floor(mouseY - (double) this.top) - this.headerHeight + (int) this.getScrollAmount() - 4;
        int j1 = i1 / this.itemHeight;
        return mouseX < (double) this.getScrollbarPosition() && mouseX >= (double) k && mouseX <= (double) l && j1 >= 0 && i1 >= 0 && j1 < this.getItemCount() ? this.getEventListeners().get(j1) : null;
    }

    /**
     * Moves the list horizontally while keeping its width; updateBounds resets left to 0.
     */
    public void setLeftPos(int leftIn) {
        this.left = leftIn;
        this.right = leftIn + this.width;
    }

    protected int getContentHeight() {
        return this.getItemCount() * this.itemHeight + this.headerHeight;
    }

    /**
     * Arms dragging for a left click inside the 6-pixel scrollbar column and disarms it for any
     * other click; only x is tested.
     */
    protected void updateScrolling(double mouseX, double mouseY, int button) {
        this.draggingScrollbar = button == 0 && mouseX >= (double) this.getScrollbarPosition() && mouseX < (double) (this.getScrollbarPosition() + 6);
    }

    /**
     * Screen y of a row's top edge: below top by 4 pixels of padding plus the header, minus the
     * whole-pixel scroll.
     */
    protected int getRowTop(int index) {
        return this.top + 4 - (int) this.getScrollAmount() + index * this.itemHeight + this.headerHeight;
    }

    private int getItemBottom(int index) {
        return this.getRowTop(index) + this.itemHeight;
    }

    /**
     * Called when the list is left-clicked where there is no entry. Coordinates are relative to the start of the rows
     * and to the top of the scrolled content.
     */
    protected void onEmptyClicked(int mouseX, int mouseY) {
    }

    /**
     * Dragging the thumb scrolls by dragY times maxScroll over the free track length, so moving
     * the thumb across the track covers the whole scroll range; both maxScroll and the factor are
     * raised to at least 1. A pointer above top or below bottom snaps the scroll to the matching
     * end. E.g. maxScroll 204 and a thumb of 100 in a 200 view give a factor of 2.04, so a
     * 10-pixel drag scrolls 20.4.
     */
    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (super.mouseDragged(mouseX, mouseY, button, dragX, dragY)) {
            return true;
        } else if (button == 0 && this.draggingScrollbar) {
            if (mouseY < (double) this.top) {
                this.setScrollAmount(0.0D);
            } else if (mouseY > (double) this.bottom) {
                this.setScrollAmount(this.getMaxScroll());
            } else {
                double d1 = this.getMaxScroll();
                if (d1 < 1.0D) {
                    d1 = 1.0D;
                }

                int i = (int) ((float) ((this.bottom - this.top) * (this.bottom - this.top)) / (float) this.getContentHeight());
                i = MathHelper.clamp(i, 32, this.bottom - this.top - 8);
                double d0 = Math.max(1.0D, d1 / (double) (this.bottom - this.top - i));
                this.setScrollAmount(this.getScrollAmount() + dragY * d0);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public GuiEventListener getListener() {
        return this.getFocused();
    }

    /**
     * Casts the parent's stored listener to the entry type without a check.
     */
    public E getFocused() {
        return (E) super.getListener();
    }

    /**
     * Same backing list as getEntries.
     */
    @Override
    public final List<E> getEventListeners() {
        return this.children;
    }

    /**
     * Clears the selection only when the removed entry is that very instance.
     */
    public boolean removeEntry(E entry) {
        boolean flag = this.children.remove(entry);
        if (flag && entry == this.getSelectedEntry()) {
            this.setSelected((E) null);
        }

        return flag;
    }

    /**
     * Returns the entry at index if its removal succeeded, otherwise null; an out-of-range index
     * throws from the inner list's get.
     */
    protected E removeEntryAt(int index) {
        E e = this.children.get(index);
        return this.removeEntry(this.children.get(index)) ? e : null;
    }

    protected void removeSelected() {
        E e = this.getSelectedEntry();
        if (e != null) {
            this.setSelected(e);
            this.ensureVisible(e);
        }

    }

    /**
     * Sets the back-reference that Entry.isMouseOver uses; the inner list calls this on every
     * insert and replace.
     */
    void attachEntry(ScrollableList.Entry<E> entry) {
        entry.parentList = this;
    }

    /**
     * List view over an ArrayList that attaches each inserted or replaced entry to the enclosing
     * list, while removal leaves the back-reference in place. AbstractList routes add(E), addAll
     * and clear through add(int, E) and remove(int), so those paths behave the same way.
     */
    class EntryList extends AbstractList<E> {
        private final List<E> entries = Lists.newArrayList();

        public E getEntry(int index) {
            return this.entries.get(index);
        }

        @Override
        public E set(int index, E entry) {
            return this.setEntry(index, entry);
        }

        @Override
        public void add(int index, E entry) {
            this.insertEntry(index, entry);
        }

        @Override
        public int size() {
            return this.entries.size();
        }

        public E setEntry(int index, E entry) {
            E e = this.entries.set(index, entry);
            ScrollableList.this.attachEntry(entry);
            return e;
        }

        public void insertEntry(int index, E entry) {
            this.entries.add(index, entry);
            ScrollableList.this.attachEntry(entry);
        }

        public E removeAt(int index) {
            return this.entries.remove(index);
        }

        @Override
        public E get(int index) {
            return this.getEntry(index);
        }

        @Override
        public E remove(int index) {
            return this.removeAt(index);
        }
    }

    public static enum Direction {
        UP,
        DOWN;
    }

    /**
     * Base for rows, self-typed so the list and its callbacks work with the concrete entry type.
     */
    public abstract static class Entry<E extends ScrollableList.Entry<E>> implements GuiEventListener {
        /**
         * The list that this entry has been added to.
         */
        @Deprecated
        ScrollableList<E> parentList;

        /**
         * top is the row's scrolled screen y, left is the row content x, height is itemHeight - 4,
         * and hovered is true only for the entry under the pointer.
         */
        public abstract void renderEntry(MatrixStack matrices, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTicks);

        @Override
        public boolean isMouseOver(double mouseX, double mouseY) {
            // Needs parentList, which is set when the entry is added to a list's entries or
            // through setParentList.
            return Objects.equals(this.parentList.getEntryAtPosition(mouseX, mouseY), this);
        }

        @Deprecated
        public void setParentList(ScrollableList<E> parentListIn) {
            this.parentList = parentListIn;
        }

        @Deprecated
        public ScrollableList<E> getParentList() {
            return this.parentList;
        }
    }
}
