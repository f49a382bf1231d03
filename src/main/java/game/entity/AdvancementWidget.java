/*
 * Draws one advancement as a 26-pixel framed icon on a tab, plus a hover tooltip with a title bar,
 * progress text and a wrapped description box. The constructor measures the text once and fixes
 * the widget's pixel position and bar width. linkParent hooks each widget under its nearest
 * displayed ancestor, which builds the tree that render and renderConnectors walk recursively from
 * a root. setProgress supplies the state that decides visibility, frame sprite and bar fill. With
 * no progress set, the widget counts as 0% done and hidden advancements stay invisible.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Iterator;
import java.util.List;

public class AdvancementWidget extends AbstractGui {
    private static final ResourceLocation WIDGETS_LOCATION = new ResourceLocation("textures/gui/advancements/widgets.png");
    private final Minecraft context;
    private final AdvancementTab tree;
    private final DisplayInfo advancement;
    private final Condition titleLine;
    private final List<Condition> descriptionLines;
    private final Advancement node;
    private final List<AdvancementWidget> children = Lists.newArrayList();
    private AdvancementWidget parent;
    private AdvancementProgress progress;
    private final int xPos;
    private final int yPos;
    private final int barWidth;
    /**
     * Wrap-width adjustments that wrapDescription tries in this order: unchanged first, then
     * narrower and wider by 10, then narrower and wider by 25 pixels.
     */
    private static final int[] offsets = new int[]{0, 10, -10, 25, -25};

    public AdvancementWidget(AdvancementTab tab, Minecraft mc, Advancement advancement, DisplayInfo display) {
        this.tree = tab;
        this.node = advancement;
        this.advancement = display;
        this.context = mc;
        // The title is cut to at most 163 pixels. The font renderer at entries[15] is the one used
        // for every measurement and draw in this class.
        this.titleLine = Language2.getInstance().getVisualOrder(((FontRenderer) mc.entries[15]).trimFormattedText(display.getTitle(), 163));
        // Layout units become pixels at 28 across and 27 down per unit, floored, so a display x of
        // 2.5 gives an xPos of 70.
        this.xPos = MathHelper.floor(display.getX() * 28.0f);
        this.yPos = MathHelper.floor(display.getY() * 27.0f);
        int criteriaCount = advancement.getCriteriaCount();
        int criteriaLineLength = String.valueOf(criteriaCount).length();
        // Room for a progress counter is reserved only when there is more than one criterion. It
        // covers two spaces, a slash and two zero glyphs per digit of the count, so 12 criteria
        // reserve the width of four zeros plus the slash and spaces.
        int n = criteriaCount > 1 ? ((FontRenderer) mc.entries[15]).getStringWidth("  ") + ((FontRenderer) mc.entries[15]).getStringWidth("0") * criteriaLineLength * 2 + ((FontRenderer) mc.entries[15]).getStringWidth("/") : 0;
        // The starting width is a fixed 29 pixels plus the trimmed title and the counter; the
        // description is wrapped to this width.
        int basicWidth = 29 + ((FontRenderer) mc.entries[15]).getSequenceWidth(this.titleLine) + n;
        // The description is restyled with the frame's chat colour before wrapping, so every
        // wrapped line carries that colour.
        List wrappedDescription = this.wrapDescription(ComponentUtils.mergeStyle(display.getDescription().getContents(), Style.EMPTY.withColor(display.getFrame().getChatColor())), basicWidth);
        this.descriptionLines = Language2.getInstance().getVisualOrders(wrappedDescription);

        // A single long word can make a wrapped line wider than the title, so the width grows to
        // the widest line.
        for (Condition line : this.descriptionLines) {
            basicWidth = Math.max(basicWidth, ((FontRenderer) mc.entries[15]).getSequenceWidth(line));
        }

        // The bar adds 8 pixels of padding (3 + 5). A 120-pixel title with no counter gives 29 +
        // 120 = 149, and if no description line is wider the bar is 157.
        this.barWidth = basicWidth + 3 + 5;
    }

    private static float maxLineWidth(TextWrapper font, List<ComponentVisitor> list) {
        // Width of the widest wrapped line, or 0 for an empty list.
        return (float)list.stream().mapToDouble(font::measureSegment).max().orElse(0.0);
    }

    /**
     * Picks a wrap whose widest line lands close to wrapWidth, so the description box matches the
     * title bar's width. Each offset narrows (positive) or widens (negative) the wrap limit. The
     * first result within 10 pixels is returned at once; otherwise the closest one seen is
     * returned. Example: with wrapWidth 150, a limit of 150 gives a widest line of 120 (off by
     * 30), and a limit of 140 gives 145 (off by 5), so that result is returned. Ties keep the
     * earlier offset because the comparison is strict.
     */
    private List<ComponentVisitor> wrapDescription(TextComponent component, int wrapWidth) {
        TextWrapper splitter = ((FontRenderer) this.context.entries[15]).getGlyphLayout();
        List list = null;
        float f = Float.MAX_VALUE;

        for (int i : offsets) {
            List list2 = splitter.wrapSegment(component, wrapWidth - i, Style.EMPTY);
            float f2 = Math.abs(maxLineWidth(splitter, list2) - wrapWidth);
            if (f2 <= 10.0f) {
                return list2;
            }

            if (f2 < f) {
                f = f2;
                list = list2;
            }
        }

        return list;
    }

    /**
     * Climbs the advancement's ancestors, skipping any without display info. Returns the tab's
     * widget for the first ancestor that has display info, or null when none does.
     */
    private AdvancementWidget findParentWidget(Advancement advancement) {
        do {
            advancement = advancement.getParent();
        } while (advancement != null && advancement.getDisplay() == null);

        if (advancement != null && advancement.getDisplay() != null) {
            return this.tree.getWidget(advancement);
        }
        return null;
    }

    /**
     * Draws this widget and then every child, passing the same x and y. Each widget's xPos and
     * yPos are added to that offset, not to the parent's position.
     */
    public void render(MatrixStack transform, int x, int y) {
        Object advancementState;
        // A hidden advancement is drawn only once its progress is done. Its children are still
        // visited either way.
        if (!this.advancement.isHidden() || this.progress != null && this.progress.isDone()) {
            float f = this.progress == null ? 0.0f : this.progress.getPercent();
            // Only full completion picks the obtained frame; partial progress still draws the
            // unobtained one.
            if (f >= 1.0f) {
                advancementState = ProgressState.OBTAINED;
            } else {
                advancementState = ProgressState.UNOBTAINED;
            }

            this.context.getTextureManager().bindTexture(WIDGETS_LOCATION);
            // For the frame sprite, u is the frame index and v is 128 plus 26 per progress state.
            // The 26×26 cell is drawn 3 pixels right of xPos.
            this.blit(transform, x + this.xPos + 3, y + this.yPos, this.advancement.getFrame().getIndex(), 128 + ((ProgressState)advancementState).getIndex() * 26, 26, 26);
            // The item icon is drawn after the frame so it sits on top, 5 pixels in from the
            // frame's left and top edges.
            this.context.getItemRenderer().renderAndDecorateItem(this.advancement.getIcon(), x + this.xPos + 8, y + this.yPos + 5);
        }

        for (AdvancementWidget child : this.children) {
            child.render(transform, x, y);
        }
    }

    /**
     * Covers a w×h area with repeats of the same sourceWidth×sourceHeight region at u,v, clipping
     * the last column and row. For w 50 and sourceWidth 20, columns start at 0, 20 and 40 with
     * widths 20, 20 and 10. A zero or negative w or h draws nothing.
     */
    protected void blitTiled(MatrixStack matrixStack, int x, int y, int w, int h, int u, int v, int sourceWidth, int sourceHeight) {
        for (int i = 0; i < w; i += sourceWidth) {
            int j = x + i;
            int k = Math.min(sourceWidth, w - i);

            for (int l = 0; l < h; l += sourceHeight) {
                int i1 = y + l;
                int j1 = Math.min(sourceHeight, h - l);
                this.blit(matrixStack, j, i1, u, v, k, j1);
            }
        }
    }

    /**
     * Stretches a bordered sprite to w×h. The four borderSize corners are copied once, and the
     * edges and centre are tiled from the matching strips of the source. fillSize is the source
     * sprite's width and sourceWidth is used as its height; renderTooltip passes 200 and 26 with a
     * 10-pixel border.
     */
    protected void blitNineSlice(MatrixStack matrixStack, int x, int y, int w, int h, int borderSize, int fillSize, int sourceWidth, int u, int v) {
        this.blit(matrixStack, x, y, u, v, borderSize, borderSize);
        this.blitTiled(matrixStack, x + borderSize, y, w - borderSize - borderSize, borderSize, u + borderSize, v, fillSize - borderSize - borderSize, sourceWidth);
        this.blit(matrixStack, x + w - borderSize, y, u + fillSize - borderSize, v, borderSize, borderSize);
        this.blit(matrixStack, x, y + h - borderSize, u, v + sourceWidth - borderSize, borderSize, borderSize);
        this.blitTiled(matrixStack, x + borderSize, y + h - borderSize, w - borderSize - borderSize, borderSize, u + borderSize, v + sourceWidth - borderSize, fillSize - borderSize - borderSize, sourceWidth);
        this.blit(matrixStack, x + w - borderSize, y + h - borderSize, u + fillSize - borderSize, v + sourceWidth - borderSize, borderSize, borderSize);
        // The side strips pass fillSize as the tile width, but blitTiled clips each tile to the
        // borderSize-wide target. So only borderSize source columns, starting at the given u, are
        // used.
        this.blitTiled(matrixStack, x, y + borderSize, borderSize, h - borderSize - borderSize, u, v + borderSize, fillSize, sourceWidth - borderSize - borderSize);
        this.blitTiled(matrixStack, x + borderSize, y + borderSize, w - borderSize - borderSize, h - borderSize - borderSize, u + borderSize, v + borderSize, fillSize - borderSize - borderSize, sourceWidth - borderSize - borderSize);
        this.blitTiled(matrixStack, x + w - borderSize, y + borderSize, borderSize, h - borderSize - borderSize, u + fillSize - borderSize, v + borderSize, fillSize, sourceWidth - borderSize - borderSize);
    }

    /**
     * Draws the hover view in this order: description box, two-part progress bar, frame, title,
     * progress text, description lines, and the icon last. The bar extends left of the icon when
     * it would pass the manager's width. The description box goes above the bar when the room
     * below is too small for its lines.
     */
    public void renderTooltip(MatrixStack transform, int x, int y, float partialTicks, int screenWidth, int screenHeight) {
        int curY;
        int curX;
        // True when the bar, placed right of the icon, would reach the manager's width; the bar is
        // then drawn leftward instead.
        boolean bl = screenWidth + x + this.xPos + this.barWidth + 26 >= this.tree.getManager().width;
        String string = this.progress == null ? null : this.progress.getProgressText();
        int n = string == null ? 0 : ((FontRenderer) this.context.entries[15]).getStringWidth(string);
        // True when the space left below the bar, measured from a fixed 113, cannot fit 6 pixels
        // plus 9 per description line.
        boolean bl2 =  113 - y - this.yPos - 26 <= 6 + this.descriptionLines.size() * 9;
        float f = this.progress == null ? 0.0f : this.progress.getPercent();
        // Pixel width of the obtained part of the bar; for a barWidth of 100 and 40% progress this
        // is 40.
        int nWidth = MathHelper.floor(f * this.barWidth);
       
        ProgressState state;
        ProgressState state2;
        ProgressState state3;

        // Complete, near-empty and near-full progress all split the bar into matching halves, so
        // no sliver under 2 pixels is drawn. The near-full case still shows an unobtained frame.
        // Otherwise the left nWidth pixels use the obtained row and the rest use the unobtained
        // row.
        if (f >= 1.0f) {
            nWidth = this.barWidth / 2;
            state = ProgressState.OBTAINED;
            state2 = ProgressState.OBTAINED;
            state3 = ProgressState.OBTAINED;
        } else if (nWidth < 2) {
            nWidth = this.barWidth / 2;
            state = ProgressState.UNOBTAINED;
            state2 = ProgressState.UNOBTAINED;
            state3 = ProgressState.UNOBTAINED;
        } else if (nWidth > this.barWidth - 2) {
            nWidth = this.barWidth / 2;
            state = ProgressState.OBTAINED;
            state2 = ProgressState.OBTAINED;
            state3 = ProgressState.UNOBTAINED;
        } else {
            state = ProgressState.OBTAINED;
            state2 = ProgressState.UNOBTAINED;
            state3 = ProgressState.UNOBTAINED;
        }

        // Width of the right part of the bar. With nWidth 40 and barWidth 100 it is 60, and its
        // texture starts at u = 200 - 60 = 140, so the right end of the 200-wide bar sprite is
        // used.
        int n2 = this.barWidth - nWidth;
        this.context.getTextureManager().bindTexture(WIDGETS_LOCATION);
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.enableBlend();
        int n3 = y + this.yPos;
        if (bl) {
            // When flipped, the bar's right end lands at xPos + 32, 3 pixels past the frame's
            // right edge.
            curX = x + this.xPos - this.barWidth + 26 + 6;
        } else {
            curX = x + this.xPos;
        }

        // Box height is 32 pixels plus 9 per description line, so three lines give 59.
        curY = 32 + this.descriptionLines.size() * 9;
        if (!this.descriptionLines.isEmpty()) {
            if (bl2) {
                // Drawn upward, so the box's bottom meets the bar's bottom at n3 + 26.
                this.blitNineSlice(transform, curX, n3 + 26 - curY, this.barWidth, curY, 10, 200, 26, 0, 52);
            } else {
                this.blitNineSlice(transform, curX, n3, this.barWidth, curY, 10, 200, 26, 0, 52);
            }
        }
        // Both bar parts come from rows of the widget texture, 26 pixels per state. The frame is
        // then redrawn on top using state3.
        this.blit(transform, curX, n3, 0, (state.getIndex() * 26), nWidth, 26);
        this.blit(transform, curX + nWidth, n3, 200 - n2, (state2.getIndex() * 26), n2, 26);
        this.blit(transform, x + this.xPos + 3, y + this.yPos, this.advancement.getFrame().getIndex(), 128 + state3.getIndex() * 26, 26, 26);
        // When flipped, the title starts 5 pixels into the bar and the progress text ends at xPos.
        // Otherwise the title starts 32 pixels right of xPos and the text ends 5 pixels before the
        // bar's right end.
        if (bl) {
            ((FontRenderer) this.context.entries[15]).drawSequenceShadowed(transform, this.titleLine, curX + 5, y + this.yPos + 9, -1);
            if (string != null) {
                ((FontRenderer) this.context.entries[15]).drawStringWithShadowFlag(transform, string, x + this.xPos - n, y + this.yPos + 9, -1);
            }
        } else {
            ((FontRenderer) this.context.entries[15]).drawSequenceShadowed(transform, this.titleLine, x + this.xPos + 32, y + this.yPos + 9, -1);
            if (string != null) {
                ((FontRenderer) this.context.entries[15]).drawStringWithShadowFlag(transform, string, x + this.xPos + this.barWidth - n - 5, y + this.yPos + 9, -1);
            }
        }
        int i;
        // Lines are spaced 9 pixels apart. Above the bar they start 7 pixels below the box's top;
        // below it they start at n3 + 26, the bar's bottom.
        if (bl2) {
            for (i = 0; i < this.descriptionLines.size(); ++i) {
                ((FontRenderer) this.context.entries[15]).drawSequenceNoShadow(transform, this.descriptionLines.get(i), curX + 5, n3 + 26 - curY + 7 + i * 9, -5592406);
            }
        } else {
            for (i = 0; i < this.descriptionLines.size(); ++i) {
                ((FontRenderer) this.context.entries[15]).drawSequenceNoShadow(transform, this.descriptionLines.get(i), curX + 5, y + this.yPos + 9 + 17 + i * 9, -5592406);
            }
        }
        // The icon is drawn last so it stays above the redrawn frame.
        this.context.getItemRenderer().renderAndDecorateItem(this.advancement.getIcon(), x + this.xPos + 8, y + this.yPos + 5);
    }

    /**
     * Hit test on the 26-pixel square at xPos and yPos, offset by screenWidth and screenHeight.
     * Bounds are inclusive on both sides, so 27 positions match per axis. An invisible hidden
     * advancement never reports a hit.
     */
    public boolean isMouseOver(int screenWidth, int screenHeight, int x, int y) {
        if (!this.advancement.isHidden() || this.progress != null && this.progress.isDone()) {
            int i = screenWidth + this.xPos;
            int j = i + 26;
            int k = screenHeight + this.yPos;
            int l = k + 26;
            return x >= i && x <= j && y >= k && y <= l;
        }
        return false;
    }

    /**
     * Only appends and does not check for duplicates; linkParent calls this at most once per
     * successful link.
     */
    public void addChild(AdvancementWidget widget) {
        this.children.add(widget);
    }

    /**
     * Draws an elbow from the parent to this widget, then recurses into the children. The elbow is
     * a horizontal run from the parent's centre to 4 pixels past its right edge, a vertical run at
     * that x to this widget's centre row, and a horizontal run to this widget's centre. The
     * background pass draws each run three pixels thick; the other pass draws single-pixel runs in
     * colour -1, which land inside the thick ones.
     */
    public void renderConnectors(MatrixStack transform, int screenWidth, int screenHeight, boolean forBackgroundPass) {
        AdvancementWidget advancementWidget;
        if (this.parent != null) {
            // With the parent's xPos at 0 and screenWidth at 0, i is 13 (the parent's centre) and
            // j is 30 (4 pixels past the 26-pixel icon). The vertical run sits at j.
            int i = screenWidth + this.parent.xPos + 13;
            int j = screenWidth + this.parent.xPos + 26 + 4;
            int k = screenHeight + this.parent.yPos + 13;
            int l = screenWidth + this.xPos + 13;
            int curY = screenHeight + this.yPos + 13;
            int i2 = forBackgroundPass ? -16777216 : -1;
            if (forBackgroundPass) {
                this.hLine(transform, j, i, k - 1, i2);
                this.hLine(transform, j + 1, i, k, i2);
                this.hLine(transform, j, i, k + 1, i2);
                this.hLine(transform, l, j - 1, curY - 1, i2);
                this.hLine(transform, l, j - 1, curY, i2);
                this.hLine(transform, l, j - 1, curY + 1, i2);
                this.vLine(transform, j - 1, curY, k, i2);
                this.vLine(transform, j + 1, curY, k, i2);
            } else {
                this.hLine(transform, j, i, k, i2);
                this.hLine(transform, l, j, curY, i2);
                this.vLine(transform, j, curY, k, i2);
            }
        }
        Iterator<AdvancementWidget> iterator = this.children.iterator();

        while(iterator.hasNext()) {
            advancementWidget = iterator.next();
            advancementWidget.renderConnectors(transform, screenWidth, screenHeight, forBackgroundPass);
        }
    }

    /**
     * Runs only while the widget is unlinked and its advancement has a parent. The ancestor's
     * widget must already be known to the tab, or the lookup yields null and a later call can
     * retry.
     */
    public void linkParent() {
        if (this.parent == null && node.getParent() != null) {
            this.parent = this.findParentWidget(this.node);
            if (this.parent != null) {
                this.parent.addChild(this);
            }
        }
    }

    public int getY() {
        return this.yPos;
    }

    public int getX() {
        return this.xPos;
    }

    /**
     * A null progress makes render and renderTooltip treat the advancement as 0% done, and keeps a
     * hidden one invisible.
     */
    public void setProgress(AdvancementProgress progress) {
        this.progress = progress;
    }
}
