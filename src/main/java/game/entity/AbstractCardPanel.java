/*
 * Base for a draggable options panel that turns its options into card items, then lays them out,
 * draws them and routes input to them. State lives in a suppliers array allocated on first use:
 * position, size and padding are Supplier<Float> values read on each call, next to an item list, a
 * ClimbState that animates opening, a CardPanelState of flags and a DragWidget frame. The
 * constructor leaves the item list empty until buildItems fills it. getItems then returns only the
 * items whose isVisible holds, and layout, clicks, rendering and updates all go through that
 * filtered list. The short methods at the end hand on to the hooks above them.
 */
package game.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import ntf.native_.Loader;

public abstract class AbstractCardPanel extends OptionList implements Notifier, StateHolder, Locatable {

    /**
     * Mixes suppliers with other state objects. Each index is looked up in ints, and almost every
     * accessor calls ensureSlots first because the array starts null.
     */
    public Object[] suppliers;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        Loader.registerNativesForClass(99, AbstractCardPanel.class);
        ntfLoader();
        ntfClinit();
    }

    private static native void ntfClinit();
    public static native void ntfLoader();
    public static native void gg();
    public static native void d();
    public static native void Mp();
    public static native void q();
    public static native void tp();
    public static native String transient__2(String value) throws Exception;
    public static native long transient__3(long value);
    public static native int transient__4(int value);

    // Places the panel relative to the window size, offset by half of the given size.
    public AbstractCardPanel(Supplier<Float> x, Supplier<Float> y) {
        // The two given suppliers serve both as the half-size offsets here and as the third and
        // fourth arguments. The position lambdas read the window from Notifier.slots on every
        // call, so the panel follows framebuffer resizes; if the divisor were 2, a width of 200 on
        // a 1920-wide framebuffer would give 960 − 100 = 860.
        this(() -> ((GameWindow) Notifier.slots[AbstractCardPanel.ints[55]]).getFramebufferWidth() / AbstractCardPanel.floats[38] - x.get() / 2.0F,
                () -> ((GameWindow) Notifier.slots[AbstractCardPanel.ints[59]]).getFramebufferHeight() / AbstractCardPanel.floats[40] - y.get() / 2.0F, x, y);
    }
    /**
     * Order matters: ensureSlots allocates the array before any store, the item list starts empty
     * for buildItems, and CardPanelState and DragWidget are handed this panel while it is still
     * being constructed.
     */
    public AbstractCardPanel(Supplier<Float> x, Supplier<Float> y,
            Supplier<Float> z, Supplier<Float> w) {
        this.ensureSlots();
        this.suppliers[AbstractCardPanel.ints[15]] = new ArrayList();
        this.suppliers[AbstractCardPanel.ints[17]] = new ClimbState((NativeFunctions.Easing) NativeFunctions.Easing.objects[AbstractCardPanel.ints[16]], AbstractCardPanel.floats[36]);
        this.suppliers[AbstractCardPanel.ints[18]] = x;
        this.suppliers[AbstractCardPanel.ints[19]] = y;
        this.suppliers[AbstractCardPanel.ints[20]] = z;
        this.suppliers[AbstractCardPanel.ints[21]] = w;
        this.suppliers[AbstractCardPanel.ints[22]] = new CardPanelState(this);
        this.suppliers[AbstractCardPanel.ints[23]] = new DragWidget(this);
    }
    /**
     * One flag covers the case where the state flag is false and the climb state is not rising,
     * the other covers everything else; containsPoint and updateItems branch on this.
     */
    public boolean isUsable() {
        this.ensureSlots();
        return !((Boolean) this.getState().state[AbstractCardPanel.ints[27]]).booleanValue()
                && !((ClimbState) this.suppliers[AbstractCardPanel.ints[28]]).isRising()
                        ? (AbstractCardPanel.ints[30] & 1) != 0
                        : (AbstractCardPanel.ints[29] & 1) != 0;
    }
    public float getWidth() {
        this.ensureSlots();
        return ((Supplier<Float>) this.suppliers[AbstractCardPanel.ints[34]]).get();
    }
    public void setWidth(Supplier<Float> width) {
        this.ensureSlots();
        this.suppliers[AbstractCardPanel.ints[35]] = width;
    }
    public CardPanelState getState() {
        this.ensureSlots();
        return (CardPanelState) this.suppliers[AbstractCardPanel.ints[58]];
    }
    public DragWidget getFrame() {
        this.ensureSlots();
        return (DragWidget) this.suppliers[AbstractCardPanel.ints[24]];
    }
    /**
     * Feeds a state flag into the climb state on each call, which is how update drives the open
     * animation.
     */
    public void syncState() {
        this.ensureSlots();
        ((ClimbState) this.suppliers[AbstractCardPanel.ints[44]]).update(((Boolean) this.getState().state[AbstractCardPanel.ints[45]]));
    }
    public boolean canInteract() {
        return isClickable();
    }
    /**
     * Builds a new list on every call, so loops that call it each step, such as renderItems, run
     * isVisible again each time. toList returns an unmodifiable list, so new items have to go into
     * the stored list.
     */
    public List<AbstractCardItem> getItems() {
        this.ensureSlots();
        return ((List<AbstractCardItem>) this.suppliers[AbstractCardPanel.ints[46]]).stream().filter(AbstractCardItem::isVisible).toList();
    }
    // Creates an item widget for every option of a known kind.
    public void buildItems() {
        this.ensureSlots();
        // The first matching type wins, so an option of several of these types gets only the
        // earlier widget, and options of any other type get none. Each item's third argument reads
        // a supplier once, here, so later changes to that supplier do not reach items already
        // built. The list is not cleared, so a second call appends a second set of items.
        List<AbstractCardItem> items = (List<AbstractCardItem>) this.suppliers[AbstractCardPanel.ints[2]];
        for (Option option : getOptions()) {
            if (option instanceof BooleanSetting booleanOption) {
                items.add(new BooleanItem(this, booleanOption, AbstractCardPanel.floats[0], AbstractCardPanel.floats[1],
                        ((Supplier<Float>) this.suppliers[AbstractCardPanel.ints[3]]).get() - AbstractCardPanel.floats[2]
                        - AbstractCardPanel.floats[3], AbstractCardPanel.floats[4]));
                continue;
            }
            if (option instanceof FloatSlider numberOption) {
                items.add(new SliderItem(this, numberOption, AbstractCardPanel.floats[5], AbstractCardPanel.floats[6],
                        ((Supplier<Float>) this.suppliers[AbstractCardPanel.ints[4]]).get() - AbstractCardPanel.floats[7]
                        - AbstractCardPanel.floats[8], AbstractCardPanel.floats[9]));
                continue;
            }
            if (option instanceof StringChoice modeOption) {
                items.add(new ModeItem(this, modeOption, AbstractCardPanel.floats[10], AbstractCardPanel.floats[11],
                        ((Supplier<Float>) this.suppliers[AbstractCardPanel.ints[5]]).get() - AbstractCardPanel.floats[12]
                        - AbstractCardPanel.floats[13], AbstractCardPanel.floats[14]));
                continue;
            }
            if (option instanceof ToggleGroup multiModeOption) {
                items.add(new MultiModeItem(this, multiModeOption, AbstractCardPanel.floats[15], AbstractCardPanel.floats[16],
                        ((Supplier<Float>) this.suppliers[AbstractCardPanel.ints[6]]).get() - AbstractCardPanel.floats[17]
                        - AbstractCardPanel.floats[18], AbstractCardPanel.floats[19]));
                continue;
            }
            if (option instanceof ConditionFlag colorOption) {
                items.add(new SliderWidget(this, colorOption, AbstractCardPanel.floats[20], AbstractCardPanel.floats[21],
                        ((Supplier<Float>) this.suppliers[AbstractCardPanel.ints[7]]).get() - AbstractCardPanel.floats[22]
                        - AbstractCardPanel.floats[23], AbstractCardPanel.floats[24]));
                continue;
            }
            if (option instanceof TargetBinding keyOption) {
                items.add(new ToggleWidget(this, keyOption, AbstractCardPanel.floats[25], AbstractCardPanel.floats[26],
                        ((Supplier<Float>) this.suppliers[AbstractCardPanel.ints[8]]).get() - AbstractCardPanel.floats[27]
                        - AbstractCardPanel.floats[28], AbstractCardPanel.floats[29]));
                continue;
            }
            if (option instanceof ConfigItem textOption) {
                items.add(new ListWidget(this, textOption, AbstractCardPanel.floats[30], AbstractCardPanel.floats[31],
                        ((Supplier<Float>) this.suppliers[AbstractCardPanel.ints[9]]).get() - AbstractCardPanel.floats[32]
                        - AbstractCardPanel.floats[33], AbstractCardPanel.floats[34]));
            }
        }
    }
    public boolean isFocusable() {
        return AbstractCardPanel.ints[0] != 0;
    }
    public ClimbState getLayout() {
        this.ensureSlots();
        return (ClimbState) this.suppliers[AbstractCardPanel.ints[31]];
    }
    public float getPadding() {
        this.ensureSlots();
        return ((Supplier<Float>) this.suppliers[AbstractCardPanel.ints[62]]).get();
    }
    public void setPadding(Supplier<Float> padding) {
        this.ensureSlots();
        this.suppliers[AbstractCardPanel.ints[63]] = padding;
    }
    /**
     * When the state flag is set, the climb state is updated with a table flag and a flag is
     * written back into the state; then each visible item's reset runs, which the base item leaves
     * empty.
     */
    public void applyState() {
        this.ensureSlots();
        CardPanelState state = getState();
        if (((Boolean) state.state[AbstractCardPanel.ints[50]])) {
            ((ClimbState) this.suppliers[AbstractCardPanel.ints[51]]).update(AbstractCardPanel.ints[52] != 0);
            state.state[AbstractCardPanel.ints[54]] = AbstractCardPanel.ints[53] != 0;
        }
        for (AbstractCardItem item : getItems()) {
            item.reset();
        }
    }
    public boolean isAnimated() {
        return AbstractCardPanel.ints[56] != 0;
    }
    /**
     * Returns -1 when the list does not hold this panel.
     */
    public int indexIn(List<AbstractCardPanel> nodes) {
        return nodes.indexOf(this);
    }
    /**
     * Sets a state flag, then swaps this panel with the entry a table-given distance from the end
     * of the context's node list; with a distance of 1, the panel trades places with the last
     * node. If the panel is absent, indexIn gives -1 and Collections.swap throws
     * IndexOutOfBoundsException.
     */
    public void reorder(ClickContext context) {
        CardPanelState state = getState();
        state.state[AbstractCardPanel.ints[65]] = AbstractCardPanel.ints[64] != 0;
        List<AbstractCardPanel> nodes = context.getNodes();
        Collections.swap(nodes, nodes.size() - AbstractCardPanel.ints[66], indexIn(nodes));
        for (AbstractCardItem item : getItems()) {
            item.onReorder();
        }
    }
    public abstract String getTitle();
    public String getId() {
        return getName();
    }
    public abstract String getName();
    public boolean isLevel() {
        this.ensureSlots();
        return ((ClimbState) this.suppliers[AbstractCardPanel.ints[37]]).isLevel();
    }
    public boolean isActive() {
        return AbstractCardPanel.ints[60] != 0;
    }
    public boolean isLocked() {
        return AbstractCardPanel.ints[43] != 0;
    }
    /**
     * An unusable panel answers a fixed flag without looking at its bounds.
     */
    public boolean containsPoint(int x, int y) {
        if (!isUsable()) {
            return AbstractCardPanel.ints[57] != 0;
        }
        return getBounds().contains(x, y);
    }
    /**
     * Returns the climb state's rate, which getAnimationFactor also exposes.
     */
    public float getHeight() {
        this.ensureSlots();
        return ((ClimbState) this.suppliers[AbstractCardPanel.ints[25]]).getRate();
    }
    /**
     * isUsable does not depend on the item, so with skipWhenUsable set on a usable panel every
     * item is skipped; otherwise each visible item's tween is reset.
     */
    public void updateItems(boolean skipWhenUsable) {
        for (AbstractCardItem item : getItems()) {
            if (skipWhenUsable && isUsable()) {
                continue;
            }
            item.updateBatch();
        }
    }
    /**
     * Adds each visible item's height to a starting constant, then adds padding; if the start were
     * 0, items of 10 and 14 with padding 4 would give 28. getBounds, applyTransform and
     * AbstractCardItem.isOverlapping all use this.
     */
    public float computeContentHeight() {
        float contentHeight = AbstractCardPanel.floats[37];
        for (AbstractCardItem item : getItems()) {
            contentHeight += item.computeHeight(item);
        }
        return getPadding() + contentHeight;
    }
    public boolean handleCharTyped(char character, int keyCode) {
        return AbstractCardPanel.ints[26] != 0;
    }
    public boolean handleKey(int keyCode, int scanCode, int action) {
        return AbstractCardPanel.ints[61] != 0;
    }
    /**
     * getY supplies the horizontal coordinate and getX the vertical one, as isOverHeader shows by
     * testing mouseX against getY and mouseY against getX.
     */
    public float getY() {
        this.ensureSlots();
        return ((Supplier<Float>) this.suppliers[AbstractCardPanel.ints[36]]).get();
    }
    public float getX() {
        this.ensureSlots();
        return ((Supplier<Float>) this.suppliers[AbstractCardPanel.ints[1]]).get();
    }
    // Tests the pointer against the strip at the top of the panel.
    public boolean isOverHeader(ClickContext context, int mouseX, int mouseY) {
        // When the context already ties the point to this panel, a fixed flag is returned before
        // any geometry is checked.
        if (context.isConsumedBy(this, mouseX, mouseY)) {
            return AbstractCardPanel.ints[10] != 0;
        }
        float left = getY();
        float top = getX();
        float width = getWidth();
        // Inclusive on every side: a strip as wide as the panel and a constant tall, starting at
        // the panel's top.
        return mouseX >= left && mouseX <= left + width && mouseY >= top && mouseY <= top + AbstractCardPanel.floats[35]
                ? (AbstractCardPanel.ints[11] & 1) != 0 : (AbstractCardPanel.ints[12] & 1) != 0;
    }
    /**
     * Outside the panel, or on an unusable panel where containsPoint answers a fixed flag, one
     * flag comes back; inside, the answer depends on isConsumedBy.
     */
    public boolean handleMove(ClickContext context, int mouseX, int mouseY) {
        if (!containsPoint(mouseX, mouseY)) {
            return AbstractCardPanel.ints[47] != 0;
        }
        return !context.isConsumedBy(this, mouseX, mouseY)
                ? (AbstractCardPanel.ints[48] & 1) != 0
                : (AbstractCardPanel.ints[49] & 1) != 0;
    }
    /**
     * Unless the context consumes the point, the press goes first to the state's tween, then to
     * the drag frame, and then to the first visible item whose bounds contain it; later items are
     * not asked. mirrored reaches only the tween, and horizontal reaches the item as its held
     * argument.
     */
    public boolean handleMouseClick(ClickContext context,
            int mouseX,
            int mouseY,
            int button,
            boolean mirrored,
            boolean horizontal) {
        this.ensureSlots();
        if (context.isConsumedBy(this, mouseX, mouseY)) {
            return AbstractCardPanel.ints[38] != 0;
        }
        getState().getTween().pressAt(context, mouseX, mouseY, button, mirrored);
        ((DragWidget) this.suppliers[AbstractCardPanel.ints[39]]).onMouseClick(context, mouseX, mouseY, button);
        for (AbstractCardItem item : getItems()) {
            if (item.createBounds().contains(mouseX, mouseY)) {
                item.handleClick(context, mouseX, mouseY, button, horizontal);
                break;
            }
        }
        return AbstractCardPanel.ints[40] != 0;
    }
    public void renderItems(MatrixStack ctx, ClickContext context, int mouseX, int mouseY,
            boolean compacted) {
        if (compacted) {
            return;
        }
        // Walks indices down to 0, so earlier items are drawn after later ones; getItems is
        // rebuilt at each step, so a visibility change during the loop shifts the indices.
        for (int i = getItems().size() - AbstractCardPanel.ints[41]; i >= 0; i--) {
            AbstractCardItem item = getItems().get(i);
            item.render(ctx, context, mouseX, mouseY);
        }
        for (int i = AbstractCardPanel.ints[42]; i < getItems().size(); i++) {
            AbstractCardItem item = getItems().get(i);
            item.renderOverlay(ctx, context, mouseX, mouseY);
        }
    }
    // Scales the panel about its centre.
    public void applyTransform(MatrixStack ctx, float animValue) {
        // The centre is the left coordinate plus half the width, and the top plus half the content
        // height; both are multiplied by the constant minus animValue before the uniform scale is
        // applied.
        float t = AbstractCardPanel.floats[39] - animValue;
        ctx.translate(t * (getY() + getWidth() / 2.0F),
                t * (getX() + computeContentHeight() / 2.0F),
                AbstractCardPanel.doubles[0]);
        ctx.scale(animValue, animValue, animValue);
    }
    /**
     * Stops dragging on the frame and clears an entry in a static array on DragWidget that all
     * panels share.
     */
    public void onRelease(int mouseX, int mouseY, int button) {
        getFrame().clearDragging();
        DragWidget.pendingNode[AbstractCardPanel.ints[33]] = null;
    }
    public void onRefresh() {
    }
    public void onLayout() {
    }
    public void onClick(ClickContext context, int mouseX, int mouseY, int button, boolean mirrored,
            boolean horizontal) {
    }
    public boolean handleScroll(ClickContext context, int mouseX, int mouseY, double delta, boolean horizontal,
            boolean vertical) {
        return AbstractCardPanel.ints[32] != 0;
    }
    /**
     * Built fresh on each call from the live suppliers and the current content height.
     */
    public FloatRect getBounds() {
        return new FloatRect(getY(), getX(), getWidth(), computeContentHeight());
    }
    public void updateDrag(MatrixStack ctx, ClickContext context, int mouseX, int mouseY,
            boolean compacted) {
        getFrame().updateChild(context, mouseX, mouseY);
    }
    /**
     * Replaces the position suppliers with values captured now, so a panel placed this way no
     * longer follows the window size; returns this so calls can be chained.
     */
    public AbstractCardPanel setPosition(float x, float y) {
        this.ensureSlots();
        Supplier<Float> xSupplier = () -> x;
        this.suppliers[AbstractCardPanel.ints[13]] = xSupplier;
        Supplier<Float> ySupplier = () -> y;
        this.suppliers[AbstractCardPanel.ints[14]] = ySupplier;
        return this;
    }
    // The hooks below stand under the names that the panels and items call them by; each hands on
    // to the panel's hook for the same job.
    public void resize(int mouseX, int mouseY, int button) {
        onRelease(mouseX, mouseY, button);
    }
    public void reset() {
        applyState();
    }
    public void update() {
        syncState();
    }
    public boolean isTransparent() {
        return isAnimated();
    }
    public abstract boolean isClickable();
    // A panel may be moved by its header unless it says otherwise.
    public boolean canBeDragged() {
        return true;
    }
    public void renderTranslated(MatrixStack ctx, float animValue) {
        applyTransform(ctx, animValue);
    }
    public void render(MatrixStack ctx, ClickContext context, int mouseX, int mouseY, boolean compacted) {
        renderItems(ctx, context, mouseX, mouseY, compacted);
    }
    public boolean mouseClicked(ClickContext context, int mouseX, int mouseY, int button, boolean mirrored,
            boolean horizontal) {
        return handleMouseClick(context, mouseX, mouseY, button, mirrored, horizontal);
    }
    public void mouseDragged(ClickContext context, int mouseX, int mouseY, int button, boolean mirrored,
            boolean horizontal) {
        onClick(context, mouseX, mouseY, button, mirrored, horizontal);
    }
    public void setWidthSupplier(Supplier<Float> width) {
        setWidth(width);
    }
    // How far the panel has opened: the climb state's value.
    public float getAnimationFactor() {
        return getHeight();
    }
    public AbstractCardPanel locate(float x, float y) {
        return setPosition(x, y);
    }
    public void press(ClickContext context) {
        reorder(context);
    }
    public boolean isHighlighted() {
        // Delegates to CardPanelState's get.
        return getState().get();
    }
    /**
     * Only allocates and seeds no defaults, so each slot stays null until the constructor or a
     * setter writes it.
     */
    public void ensureSlots() {
        if (suppliers == null) {
            suppliers = new Object[AbstractCardPanel.ints[67]];
        }
    }
}
