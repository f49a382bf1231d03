/*
 * Base for one row in a card panel: each instance keeps its size, offsets and animation tweens in
 * an Object slot array, while subclasses supply the value, the owning panel and the bounds. The
 * panel asks each visible item for its height through computeHeight, and computeTop walks the
 * panel's items in order, giving each a running top through setTop. Rendering points a tween at
 * the option's visibility, and getRatio and isVisible read that tween back, so layout and alpha
 * follow the animation. Slot indices, most boolean answers and the numeric constants are looked up
 * in the static tables, which the static initializer hands to native code after registering this
 * class's natives.
 */
package game.entity;

import ntf.native_.Loader;

public abstract class AbstractCardItem implements Notifier, StateHolder, OptionSource {

    public static Object[] objects;
    /**
     * Per-instance state, null until ensureSlots allocates it; its size and every field's index
     * come from ints, so ensureSlots has to run before any access.
     */
    public Object[] slots;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registration has to come first, because the two native calls after it are among the
        // natives it binds.
        Loader.registerNativesForClass(488, AbstractCardItem.class);
        ntfLoader();
        ntfClinit();
    }

    private static native void ntfClinit();
    public static native void ntfLoader();
    public static native void long__2();
    public static native void package__2();
    public static native void strictfp__2();
    public static native void throw__2();
    public static native void void__2();
    public static native String class__16(String value) throws Exception;
    public static native long class__17(long value);
    public static native int volatile__8(int value);

    /**
     * ensureSlots runs first because the slot array starts null; its defaults are then overwritten
     * wherever these stores share an index. The four floats are stored boxed, and the getters
     * unbox them by casting back to float.
     */
    public AbstractCardItem(float size, float height, float offset, float scale) {
        this.ensureSlots();
        this.slots[AbstractCardItem.ints[11]] = new WidgetBatch(AbstractCardItem.floats[1],
                AbstractCardItem.ints[10] != 0);
        this.slots[AbstractCardItem.ints[13]] =new WidgetBatch(AbstractCardItem.floats[2], AbstractCardItem.ints[12] != 0);
        this.slots[AbstractCardItem.ints[14]] = size;
        this.slots[AbstractCardItem.ints[15]] = height;
        this.slots[AbstractCardItem.ints[16]] = offset;
        this.slots[AbstractCardItem.ints[17]] = scale;
    }
    /**
     * Same answer for every instance: a flag from the table, not any per-item state.
     */
    public boolean isSelected() {
        return AbstractCardItem.ints[8] != 0;
    }
    /**
     * The progress of a tween held in a slot, used as the item's opening ratio; computeHeight,
     * computeTop and scaleToInt all multiply by it.
     */
    public float getRatio() {
        return ((WidgetBatch) this.slots[AbstractCardItem.ints[20]]).getBatch().getValue();
    }
    public abstract float getValue();
    public void setTop(float top) {
        this.slots[AbstractCardItem.ints[18]] = top;
    }
    /**
     * Compares the left edge of the item's bounds with the panel's getX plus a margin; each branch
     * returns the low bit of a table entry.
     */
    public boolean isOffscreenLeft() {
        return createBounds().getX() < getPanel().getX()
                + AbstractCardItem.floats[3]
                ? (AbstractCardItem.ints[21] & 1) != 0 : (AbstractCardItem.ints[22] & 1) != 0;
    }
    /**
     * isOver uses this as the lower bound for the pointer's X, with getOffset as the span.
     */
    public float getBottom() {
        return getPanel().getY() + (float) this.slots[AbstractCardItem.ints[23]];
    }
    public float getSize() {
        return (float) this.slots[AbstractCardItem.ints[7]];
    }
    public float getBaseSize() {
        return AbstractCardItem.floats[10];
    }
    public WidgetBatch getHandle() {
        return (WidgetBatch) this.slots[AbstractCardItem.ints[33]];
    }
    public void setAnimatedScale(float scale) {
        this.slots[AbstractCardItem.ints[34]] = scale;
    }
    public float getScale() {
        return (float) this.slots[AbstractCardItem.ints[4]];
    }
    public float getOffset() {
        return (float) this.slots[AbstractCardItem.ints[9]];
    }
    /**
     * Measures the given item, not this one, but reads this item's panel. The ratio is a constant
     * while that panel is not level and its state flag is set, and the item's own animated ratio
     * otherwise; if the added constant were 4, a value of 12 at ratio 0.5 would give (12 + 4) ×
     * 0.5 = 8.
     */
    public float computeHeight(AbstractCardItem item) {
        AbstractCardPanel panel = getPanel();
        float ratio = !panel.isLevel()
                && ((Boolean) panel.getState().state[AbstractCardItem.ints[24]])
                        ? AbstractCardItem.floats[4]
                        : item.getRatio();
        return (item.getValue() + AbstractCardItem.floats[5]) * ratio;
    }
    // Lays out the visible items of the panel one after another before computing this item's top.
    public float computeTop() {
        AbstractCardPanel panel = getPanel();
        // Calling this on any item rewrites the top of every visible item in the panel; the
        // running total starts from a constant and grows by each item's height, so list order is
        // visual order.
        float value = AbstractCardItem.floats[6];
        for (AbstractCardItem item : getPanel().getItems()) {
            if (!item.isVisible()) {
                continue;
            }
            item.setTop(value);
            value += computeHeight(item);
        }
        // A constant while the panel is unlevel and flagged; otherwise size times a factor times
        // (a constant minus the ratio), so with size 20, factor 0.5, constant 1 and ratio 0.6 it
        // is 20 × 0.5 × 0.4 = 4.
        float v = !panel.isLevel()
                && ((Boolean) panel.getState().state[AbstractCardItem.ints[27]])
                        ? AbstractCardItem.floats[7]
                        : getSize() * AbstractCardItem.floats[8]
                                * (AbstractCardItem.floats[9] - getRatio());
        // The running total above is not part of the result; the result is the panel's getX plus a
        // stored position, minus v, plus another stored offset.
        return getPanel().getX() + ((float) this.slots[AbstractCardItem.ints[28]] - v)
                + (float) this.slots[AbstractCardItem.ints[29]];
    }
    /**
     * Both ranges are inclusive. computeTop runs twice here, and each run lays out the whole panel
     * again.
     */
    public boolean isOver(float mouseX, float mouseY, float height) {
        return mouseX >= getBottom()
                && mouseX <= getBottom() + getOffset()
                && mouseY >= computeTop()
                && mouseY <= computeTop() + height
                        ? (AbstractCardItem.ints[30] & 1) != 0 : (AbstractCardItem.ints[31] & 1) != 0;
    }
    private void drawOverlay(MatrixStack ctx, ClickContext context, int mouseX,
            int mouseY) {
    }
    /**
     * The panel's updateItems calls this for each visible item.
     */
    public void updateBatch() {
        ((WidgetBatch) this.slots[AbstractCardItem.ints[19]]).getBatch().reset();
    }
    /**
     * The cast truncates toward zero: at ratio 0.5, 255 becomes 127.
     */
    public int scaleToInt(int value) {
        return (int) (value * getRatio());
    }
    /** An alpha faded with the item: scaled by its animated ratio. */
    public int colorAt(int alpha) {
        return this.scaleToInt(alpha);
    }

    /**
     * Scales by an outside handler's current value instead of this item's ratio.
     */
    public int scaleByHandler(int value, ScriptHandler anim) {
        return (int) (value * anim.getCurrent());
    }
    public void onUpdate() {
    }
    public void onReorder() {
    }
    public void onAttach() {
    }
    public void onDetach() {
    }
    public void onKeyEvent(int keyCode, int scanCode, int modifiers) {
    }
    public void onClose() {
    }
    /**
     * Overlap along one axis: the dragged item spans from its computeTop over its own height plus
     * its base size, and the panel spans from its getX over its content height, each end widened
     * by a margin. The first flag is returned only when the item neither ends before the panel
     * starts nor starts after it ends.
     */
    public static boolean isOverlapping(AbstractCardItem dragged, AbstractCardPanel target) {
        float draggedTop = dragged.computeTop();
        float targetTop = target.getX();
        float targetBottom = target.computeContentHeight();
        float draggedBottom = dragged.computeHeight(dragged);
        float expansion = dragged.getBaseSize();
        int unusedIndex = AbstractCardItem.ints[35];
        return !(draggedTop + draggedBottom + expansion < targetTop
                + AbstractCardItem.floats[11])
                && !(draggedTop > targetTop + targetBottom
                        + AbstractCardItem.floats[12])
                                ? (AbstractCardItem.ints[37] & 1) != 0 : (AbstractCardItem.ints[36] & 1) != 0;
    }
    /**
     * One flag comes back only when the panel is level, the item is not offscreen-left and
     * isConsumedBy is false; every other case returns the other flag.
     */
    public boolean handleClick(ClickContext context, int mouseX, int mouseY, int button,
            boolean held) {
        if (getPanel().isLevel() && !isOffscreenLeft() && !context.isConsumedBy(getPanel(), mouseX, mouseY)) {
            return AbstractCardItem.ints[26] != 0;
        }
        return AbstractCardItem.ints[25] != 0;
    }
    /**
     * Button 0 takes the low bit of one table entry, any other button that of another.
     */
    public boolean handleSelect(int mouseX, int mouseY, int button) {
        return button == 0 ? (AbstractCardItem.ints[5] & 1) != 0 : (AbstractCardItem.ints[6] & 1) != 0;
    }
    public boolean handleRelease(ClickContext context, int mouseX, int mouseY, int button) {
        return AbstractCardItem.ints[32] != 0;
    }
    public void handleDrag(int mouseX, int mouseY, int button) {
    }
    public boolean handleCharTyped(char character, int keyCode) {
        return AbstractCardItem.ints[0] != 0;
    }
    /**
     * Unless the panel is locked, this points a tween at the option's visibility on every frame,
     * so the item fades in or out over the following frames.
     */
    public void render(MatrixStack ctx, ClickContext context, int mouseX, int mouseY) {
        if (!getPanel().isLocked()) {
            WidgetBatch tween = (WidgetBatch) this.slots[AbstractCardItem.ints[3]];
            tween.getBatch().setTarget(getOption().isVisible());
        }
    }
    public void renderOverlay(MatrixStack ctx, ClickContext context, int mouseX, int mouseY) {
        drawOverlay(ctx, context, mouseX, mouseY);
    }
    public void reset() {
    }
    /**
     * The first flag covers a hidden option whose ratio has dropped to the threshold or below; the
     * second covers visible options and hidden ones still above the threshold.
     */
    public boolean isVisible() {
        return !getOption().isVisible() && !(getRatio() > AbstractCardItem.floats[0])
                ? (AbstractCardItem.ints[2] & 1) != 0
                : (AbstractCardItem.ints[1] & 1) != 0;
    }
    public abstract AbstractCardPanel getPanel();
    public abstract FloatRect createBounds();
    /**
     * Allocates once and seeds five entries with float defaults; later calls do nothing, so it is
     * safe to call from several places.
     */
    public void ensureSlots() {
        if (slots == null) {
            slots = new Object[AbstractCardItem.ints[41]];
            this.slots[AbstractCardItem.ints[42]] = AbstractCardItem.floats[13];
            this.slots[AbstractCardItem.ints[43]] = AbstractCardItem.floats[14];
            this.slots[AbstractCardItem.ints[44]] = AbstractCardItem.floats[15];
            this.slots[AbstractCardItem.ints[45]] = AbstractCardItem.floats[16];
            this.slots[AbstractCardItem.ints[46]] = AbstractCardItem.floats[17];
        }
    }
}
