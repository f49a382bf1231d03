package game.entity;

import java.util.function.Supplier;

import ntf.native_.Loader;

/**
 * Base class for chart nodes whose width and content height come from
 * {@link ScriptHandler} values that are updated on each layout pass.
 */
public abstract class DualChartNode extends ChartNode {

    public Object[] dualSlots;
    public static String[] dualStrings;
    public static int[] dualInts;
    public static long[] dualLongs;
    public static double[] dualDoubles;
    public static float[] dualFloats;

    public DualChartNode(ScriptHandler current, ScriptHandler barWidth, Supplier<Float> targetX, Supplier<Float> targetY) {
        // The caller's two suppliers become ChartNode's first two arguments. The other two read
        // dualFloats each time they are called.
        super(targetX, targetY, () -> dualFloats[1], () -> dualFloats[0]);
        ensureDualSlots();
        // Which handler getWidth and computeContentHeight later read depends only on the dualInts
        // indexes, not on the order of these parameters.
        dualSlots[dualInts[1]] = current;
        dualSlots[dualInts[2]] = barWidth;
    }

    /**
     * Subclasses return the measured size; onLayout stores it on each pass.
     */
    public abstract float getBarHeight();

    public abstract float getBarWidth();

    @Override
    public float computeContentHeight() {
        ensureDualSlots();
        // Returns the handler's current value, as last set by onLayout or by the handler's
        // constructor.
        return ((ScriptHandler) dualSlots[dualInts[0]]).getCurrentValue();
    }

    @Override
    public void onLayout(MatrixStack matrices, ClickContext quads, int bar, int additionalBar, boolean currentBar) {
        ensureDualSlots();
        // The slot array is ensured before super.onLayout, because the parent may call getWidth or
        // computeContentHeight, which index it.
        super.onLayout(matrices, quads, bar, additionalBar, currentBar);
        ((ScriptHandler) dualSlots[dualInts[4]]).setCurrentValue(this.getBarHeight());
        ((ScriptHandler) dualSlots[dualInts[5]]).setCurrentValue(this.getBarWidth());
    }

    @Override
    public float getWidth() {
        ensureDualSlots();
        // Reads the handler value, not a live measurement, so the width changes only after an
        // onLayout pass.
        return ((ScriptHandler) dualSlots[dualInts[3]]).getCurrentValue();
    }

    /** Creates the slot array on first use. */
    public void ensureDualSlots() {
        if (dualSlots == null) {
            dualSlots = new Object[dualInts[6]];
        }
    }

    static {
        // Class initialization registers this class with the Loader, then runs ntfLoader and
        // ntfClinit.
        Loader.registerNativesForClass(140, DualChartNode.class);
        DualChartNode.ntfLoader();
        DualChartNode.ntfClinit();
    }

    public static native void void__2();

    public static native void byte__2();

    public static native void this__2();

    public static native void interface__2();

    public static native void new__2();

    public static native String volatile__11(String input) throws Exception;

    public static native long volatile__12(long input);

    public static native int volatile__13(int input);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
