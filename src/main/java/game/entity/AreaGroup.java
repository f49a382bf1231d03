/*
 * Lists the current filter matches as a chart node whose contents are drawn by a ScoreboardWidget.
 * The constructor creates that widget and stores it in areaSlots, and sizing and drawing both go
 * through it. getBarHeight takes the wider of the title and the widest match, and getBarWidth
 * takes the widget's value less 2. DualChartNode.onLayout stores both results in its
 * ScriptHandlers on each pass. Slot indexes, flags and scale factors all come from the static
 * arrays, which no shown Java code assigns.
 */
package game.entity;

import ntf.native_.Loader;

/**
 * Chart node that lists the current filter matches through a
 * {@link ScoreboardWidget}.
 * <p>
 * Expands when filters are active and there are matches.
 */
public class AreaGroup extends DualChartNode {

    /**
     * Per-instance storage for the ScoreboardWidget. Read it only through areaInts indexes, and
     * only after ensureAreaSlots has run.
     */
    public Object[] areaSlots;
    public static String[] areaStrings;
    public static int[] areaInts;
    public static long[] areaLongs;
    public static double[] areaDoubles;
    public static float[] areaFloats;

    @Override
    public String getTitleKey() {
        return areaStrings[0];
    }

    public AreaGroup() {
        // DualChartNode passes these two suppliers on as ChartNode's first two suppliers. Each
        // call divides the current scaled window width or height by an areaFloats entry, so the
        // result follows window resizes.
        super(new ScriptHandler(areaFloats[0], areaInts[0] != 0),
                new ScriptHandler(areaFloats[1], areaInts[1] != 0),
                () -> ((GameWindow) Notifier.slots[areaInts[13]]).getScaledWidth() / areaFloats[4],
                () -> ((GameWindow) Notifier.slots[areaInts[3]]).getScaledHeight() / areaFloats[2]);
        // The super constructor has already run and areaSlots is still null here, so the array
        // must be created before the widget is stored.
        ensureAreaSlots();
        ScoreboardWidget scoreboard = new ScoreboardWidget(this);
        areaSlots[areaInts[2]] = scoreboard;
    }

    @Override
    public boolean isExpanded() {
        FilterManager filters = ((NativeRegistry) NativeRegistry.instances[areaInts[4]]).getSeventh()
                .getFilters();
        // Only the low bit of the chosen int counts. The areaInts[5] flag applies only when
        // filters are active and at least one match exists. For example, if areaInts[5] is 3, the
        // node is expanded.
        return filters.hasActiveFilters() && !filters.getMatches().isEmpty()
                ? (areaInts[5] & 1) != 0
                : (areaInts[6] & 1) != 0;
    }

    @Override
    public boolean isStacked() {
        return areaInts[7] != 0;
    }

    @Override
    public float getBarHeight() {
        // Each match is measured by the scoreboard, and the result is truncated to an int before
        // the maximum is taken. With no matches, areaInts[9] is used.
        float valueWidth = ((NativeRegistry) NativeRegistry.instances[areaInts[8]]).getSeventh()
                .getFilters().getMatches().stream()
                .mapToInt(entry -> {
                    ensureAreaSlots();
                    return (int) ((ScoreboardWidget) areaSlots[areaInts[14]]).measureWidth(entry);
                })
                .max().orElse(areaInts[9]);
        // The result is the larger of the title width plus areaFloats[3] and the widest match. For
        // example, a title of 40 plus padding of 6 gives 46, and against a match of 52 the result
        // is 52.
        return Math.max(((FontPreset) FontPreset.cache[areaInts[10]]).getFontPreset119()
                .getStringWidth(this.getTitleKey()) + areaFloats[3], valueWidth);
    }

    @Override
    public float getBarWidth() {
        ensureAreaSlots();
        // The scoreboard's accumulated value less 2.0 becomes the content height target that
        // onLayout stores.
        return ((ScoreboardWidget) areaSlots[areaInts[11]]).getValue() - 2.0F;
    }

    @Override
    public void onLayout(MatrixStack matrices, ClickContext quads, int bar, int additionalBar, boolean currentBar) {
        super.onLayout(matrices, quads, bar, additionalBar, currentBar);
        // The scoreboard is drawn inside drawWrapped, so it shares the frame's translate and scale
        // and appears over the frame.
        this.getRenderer().drawWrapped(matrices, () -> {
            ensureAreaSlots();
            ((ScoreboardWidget) areaSlots[areaInts[12]]).render(matrices, this.getY(), this.getX());
        });
    }

    /** Creates the slot array on first use. */
    public void ensureAreaSlots() {
        if (areaSlots == null) {
            areaSlots = new Object[areaInts[15]];
        }
    }

    static {
        // Runs once, during class initialization: it registers this class with the Loader and then
        // calls ntfLoader and ntfClinit in that order.
        Loader.registerNativesForClass(285, AreaGroup.class);
        AreaGroup.ntfLoader();
        AreaGroup.ntfClinit();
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
