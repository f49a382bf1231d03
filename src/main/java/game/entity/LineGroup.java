package game.entity;

import ntf.native_.Loader;

/**
 * Chart node that displays schedule entries through a {@link LineItemGroup}.
 */
public class LineGroup extends DualChartNode {

    public Object[] lineSlots;
    public static String[] lineStrings;
    public static int[] lineInts;
    public static long[] lineLongs;
    public static double[] lineDoubles;
    public static float[] lineFloats;

    @Override
    public boolean isStacked() {
        return lineInts[9] != 0;
    }

    @Override
    public String getTitleKey() {
        return lineStrings[0];
    }

    @Override
    public float getBarWidth() {
        ensureLineSlots();
        // The item group's value grows by one line height per row during render, so this height
        // follows the last drawn row count.
        return ((LineItemGroup) lineSlots[lineInts[10]]).getValue() - 2.0F;
    }

    @Override
    public float getBarHeight() {
        ensureLineSlots();
        // Each schedule entry is measured and truncated to an int. An empty list falls back to
        // lineInts[7].
        float itemWidth = ((LineItemGroup) lineSlots[lineInts[6]]).getItems().stream()
                .mapToInt(item -> {
                    ensureLineSlots();
                    return (int) ((LineItemGroup) lineSlots[lineInts[11]]).measureWidth(item);
                })
                .max().orElse(lineInts[7]);
        // For example, a title width of 30 plus padding of 10 gives 40; with a widest item of 64,
        // the result is 64.
        return Math.max(((FontPreset) FontPreset.cache[lineInts[8]]).getFontPreset119()
                .getStringWidth(this.getTitleKey()) + lineFloats[2], itemWidth);
    }

    @Override
    public boolean isExpanded() {
        DebugOverlay overlay = ((NativeRegistry) NativeRegistry.instances[lineInts[2]]).getSeventh()
                .getDebugOverlay();
        // Unlike ColumnGroup, the node can be expanded even when there are no items, because item
        // count is not checked.
        return overlay.getMemoryPressure2() && overlay.getPlayerProtocolUsername()
                ? (lineInts[3] & 1) != 0 : (lineInts[4] & 1) != 0;
    }

    public LineGroup() {
        // These suppliers become ChartNode's first two suppliers and divide the scaled window size
        // by lineFloats entries on every call.
        super(new ScriptHandler(lineFloats[3], lineInts[12] != 0),
                new ScriptHandler(lineFloats[4], lineInts[13] != 0),
                () -> ((GameWindow) Notifier.slots[lineInts[0]]).getScaledWidth() / lineFloats[0],
                () -> ((GameWindow) Notifier.slots[lineInts[1]]).getScaledHeight() / lineFloats[1]);
        ensureLineSlots();
        // The item group reads its list from ScheduleRegistry once, in its constructor.
        LineItemGroup items = new LineItemGroup(this);
        lineSlots[lineInts[14]] = items;
    }

    @Override
    public void onLayout(MatrixStack matrices, ClickContext quads, int bar, int additionalBar, boolean currentBar) {
        super.onLayout(matrices, quads, bar, additionalBar, currentBar);
        // Coordinates are captured before drawWrapped runs the lambda.
        float y = this.getY();
        float x = this.getX();
        this.getRenderer().drawWrapped(matrices, () -> {
            ensureLineSlots();
            ((LineItemGroup) lineSlots[lineInts[5]]).render(matrices, y, x);
        });
    }

    /** Creates the slot array on first use. */
    public void ensureLineSlots() {
        if (lineSlots == null) {
            lineSlots = new Object[lineInts[15]];
        }
    }

    static {
        // Class initialization registers this class with the Loader, then runs ntfLoader and
        // ntfClinit.
        Loader.registerNativesForClass(212, LineGroup.class);
        LineGroup.ntfLoader();
        LineGroup.ntfClinit();
    }

    public static native void short__2();

    public static native void throws__2();

    public static native void case__2();

    public static native void private__2();

    public static native void extends__2();

    public static native String float__3(String input) throws Exception;

    public static native long float__4(long input);

    public static native int float__5(int input);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
