package game.entity;

import ntf.native_.Loader;

/**
 * Column-style chart group containing a {@link SeriesGroup} panel.
 * <p>
 * Renders a background box inside a stencil and delegates to
 * the enclosed {@link SeriesGroup} for column content.
 */
public class ColumnGroup extends DualChartNode {

    public Object[] columnSlots;
    public static String[] columnStrings;
    public static int[] columnInts;
    public static long[] columnLongs;
    public static double[] columnDoubles;
    public static float[] columnFloats;

    @Override
    public boolean isStacked() {
        return columnInts[16] != 0;
    }

    @Override
    public String getTitleKey() {
        return columnStrings[0];
    }

    /**
     * Overrides DualChartNode, which reads a ScriptHandler. Here the height is the SeriesGroup
     * value less 2, computed fresh on each call.
     */
    @Override
    public float computeContentHeight() {
        return this.getBarWidth();
    }

    @Override
    public float getBarHeight() {
        ensureColumnSlots();
        // Only visible series are measured, and each width is truncated to an int. An empty list
        // falls back to columnInts[10].
        float valueWidth = ((SeriesGroup) columnSlots[columnInts[9]]).getVisibleSeries().stream()
                .mapToInt(series -> {
                    ensureColumnSlots();
                    return (int) ((SeriesGroup) columnSlots[columnInts[0]]).measureWidth(series);
                })
                .max().orElse(columnInts[10]);
        // For example, a title width of 50 plus padding of 8 gives 58; if the widest series is 70,
        // the result is 70.
        return Math.max(((FontPreset) FontPreset.cache[columnInts[11]]).getFontPreset119()
                .getStringWidth(this.getTitleKey()) + columnFloats[2], valueWidth);
    }

    @Override
    public float getBarWidth() {
        ensureColumnSlots();
        // The SeriesGroup value is the sum of the row advances from its last render, less 2.
        return ((SeriesGroup) columnSlots[columnInts[12]]).getValue() - 2.0F;
    }

    public ColumnGroup() {
        // These two suppliers become ChartNode's first two suppliers and are re-evaluated on every
        // call against the scaled window size.
        super(new ScriptHandler(columnFloats[3], columnInts[13] != 0),
                new ScriptHandler(columnFloats[4], columnInts[14] != 0),
                () -> ((GameWindow) Notifier.slots[columnInts[17]]).getScaledWidth() / columnFloats[5],
                () -> ((GameWindow) Notifier.slots[columnInts[8]]).getScaledHeight() / columnFloats[1]);
        ensureColumnSlots();
        // The SeriesGroup builds one Series per tab during its own constructor, so the rows are
        // fixed at this moment.
        SeriesGroup seriesGroup = new SeriesGroup(this);
        columnSlots[columnInts[15]] = seriesGroup;
    }

    @Override
    public boolean isExpanded() {
        ensureColumnSlots();
        DebugOverlay overlay = ((NativeRegistry) NativeRegistry.instances[columnInts[4]]).getSeventh()
                .getDebugOverlay();
        // All three conditions must hold to use the columnInts[6] low bit; otherwise columnInts[7]
        // applies.
        return overlay.getMemoryPressure2() && overlay.getPlayerProtocolCloud()
                && !((SeriesGroup) columnSlots[columnInts[5]]).getVisibleSeries().isEmpty()
                ? (columnInts[6] & 1) != 0 : (columnInts[7] & 1) != 0;
    }

    @Override
    public void onLayout(MatrixStack matrices, ClickContext quads, int bar, int additionalBar, boolean currentBar) {
        super.onLayout(matrices, quads, bar, additionalBar, currentBar);
        // Position and size are captured before drawWrapped, so the box uses this pass's values
        // even though the lambda runs later.
        float y = this.getY();
        float x = this.getX();
        float barWidth = this.getWidth();
        float barHeight = this.computeContentHeight();
        this.getRenderer().drawWrapped(matrices, () -> {
            ensureColumnSlots();
            // The order is: set up the stencil, draw the box, set the reference, render the rows,
            // then disable. The disable call must come last so that stencil state does not carry
            // into later drawing.
            StencilBuffer.setupStencil();
            float overlayWidth = barWidth;
            // The box is offset by columnFloats[0] along the second argument, with colour
            // columnInts[1]. Its height comes from computeContentHeight, which is the series value
            // less 2.
            GuiDrawUtil.drawColoredBox(matrices, y, x + columnFloats[0], overlayWidth, barHeight, columnInts[1]);
            StencilBuffer.setStencilRef(columnInts[2]);
            ((SeriesGroup) columnSlots[columnInts[3]]).render(matrices, y, x);
            StencilBuffer.disableStencil();
        });
    }

    /** Creates the slot array on first use. */
    public void ensureColumnSlots() {
        if (columnSlots == null) {
            columnSlots = new Object[columnInts[18]];
        }
    }

    static {
        // Class initialization registers this class with the Loader, then runs ntfLoader and
        // ntfClinit.
        Loader.registerNativesForClass(239, ColumnGroup.class);
        ColumnGroup.ntfLoader();
        ColumnGroup.ntfClinit();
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
