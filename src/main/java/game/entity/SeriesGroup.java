package game.entity;

import java.util.ArrayList;
import java.util.List;

import ntf.native_.Loader;

/**
 * Renders a list of {@link Series} rows inside a {@link ColumnGroup}.
 * <p>
 * Each row is drawn with its label on the left and a right-aligned,
 * bracketed key on the right.
 */
public class SeriesGroup extends FloatValueWidget<SeriesGroup.Series> {

    /**
     * Per-instance storage holding the series list and the owning ColumnGroup, at listInts
     * indexes.
     */
    public Object[] listSlots;
    public static String[] listStrings;
    public static int[] listInts;
    public static long[] listLongs;
    public static double[] listDoubles;
    public static float[] listFloats;

    @Override
    public float getHeight() {
        return listFloats[0];
    }

    public List<Series> getVisibleSeries() {
        ensureListSlots();
        // A row that is neither shown nor above takes the listInts[15] low bit, and every other
        // row takes listInts[14]. Stream.toList returns an unmodifiable list that is rebuilt on
        // each call.
        return ((List<Series>) listSlots[listInts[0]]).stream()
                .filter(series -> !series.isShown() && !series.getLineData().isAbove()
                        ? (listInts[15] & 1) != 0 : (listInts[14] & 1) != 0)
                .toList();
    }

    @Override
    public float measureWidth(Series series) {
        // The label and the bracketed key are measured as one string plus listFloats[5].
        String label = series.getLabel() + series.describe();
        ColoredFontRenderer font = ((FontPreset) FontPreset.cache[listInts[16]]).getFontPreset119();
        return font.getStringWidth(label) + listFloats[5];
    }

    public SeriesGroup(ColumnGroup quads) {
        ensureListSlots();
        // The list is created empty here and filled with one Series per tab. Tabs added later do
        // not get a row.
        List<Series> series = new ArrayList<>();
        listSlots[listInts[1]] = series;
        listSlots[listInts[2]] = quads;
        for (Tab row : ((NativeRegistry) NativeRegistry.instances[listInts[3]]).getSeventh().getTabs()) {
            ((List<Series>) listSlots[listInts[4]]).add(new Series(row));
        }
    }

    @Override
    public void render(MatrixStack matrices, float groupX, float groupY) {
        ensureListSlots();
        ColoredFontRenderer font = ((FontPreset) FontPreset.cache[listInts[5]]).getFontPreset119();
        // The value is reset so that each frame's advances start again from listFloats[1].
        this.setValue(listFloats[1]);
        float currentY = this.getValue();
        float lineHeight = this.getHeight();
        font.beginBatch(matrices, (BufferBuilder) Notifier.slots[listInts[6]]);
        for (Series series : this.getVisibleSeries()) {
            ScriptHandler lineData = series.getLineData();
            ScriptHandler barData = series.getBarData();
            // Both handlers are set active from the tab's current state on every frame, before
            // their values are read.
            series.setHighlighted(series.isShown());
            // The row moves up by lineHeight times the eased value. For example, 10 × 0.3 moves it
            // up by 3.
            float lineOffset = lineHeight * lineData.getEasedValue();
            float x = groupX + listFloats[2];
            float y = groupY + currentY - lineOffset;
            // Alpha is listFloats[3] times the bar handler's current value, truncated. For
            // example, 200 × 0.5 gives 100.
            int color = ColorMath.setAlpha((Integer) Palette.colors[listInts[7]],
                    (int) (listFloats[3] * barData.getCurrentValue()));
            font.renderString(matrices, series.getLabel(), x, y, color, listInts[8] != 0, listInts[9] != 0);
            // The key is right-aligned: x plus the column width, minus the key width, minus
            // listFloats[4].
            font.renderString(matrices, series.describe(),
                    x + ((ColumnGroup) listSlots[listInts[10]]).getWidth() - font.getStringWidth(series.describe())
                            - listFloats[4],
                    y, color, listInts[11] != 0, listInts[12] != 0);
            // The advance uses the current value, not the eased one, so a row whose line value is
            // 0 takes no vertical space.
            float advance = lineHeight * lineData.getCurrentValue();
            currentY += advance;
            this.addToValue(advance);
        }
        // Closes the batch opened before the loop; all rows are submitted together.
        font.renderBatch((BufferBuilder) Notifier.slots[listInts[13]]);
    }

    /** Creates the slot array on first use. */
    public void ensureListSlots() {
        if (listSlots == null) {
            listSlots = new Object[listInts[17]];
        }
    }

    static {
        // Class initialization registers this class with the Loader, then runs ntfLoader and
        // ntfClinit.
        Loader.registerNativesForClass(358, SeriesGroup.class);
        SeriesGroup.ntfLoader();
        SeriesGroup.ntfClinit();
    }

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native void finally__2();

    public static native String class__7(String input) throws Exception;

    public static native long class__8(long input);

    public static native int class__9(int input);

    private static native void ntfClinit();

    public static native void ntfLoader();

    /**
     * Wraps one Tab together with two ScriptHandlers; getLineData and getBarData each return one
     * of them, chosen by seriesInts indexes. Each handler is created with a float and a flag from
     * the series arrays. Both handlers are switched together by setHighlighted. isShown and
     * describe read the tab on every call, so they reflect its current policy and closed state.
     */
    protected static class Series {

        public Object[] seriesSlots;
        public static String[] seriesStrings;
        public static int[] seriesInts;
        public static long[] seriesLongs;
        public static double[] seriesDoubles;
        public static float[] seriesFloats;

        public Series(Tab series) {
            ensureSeriesSlots();
            ScriptHandler primary = new ScriptHandler(seriesFloats[0], seriesInts[8] != 0);
            seriesSlots[seriesInts[9]] = primary;
            ScriptHandler secondary = new ScriptHandler(seriesFloats[1], seriesInts[10] != 0);
            seriesSlots[seriesInts[11]] = secondary;
            seriesSlots[seriesInts[12]] = series;
        }

        public boolean isShown() {
            // The policy check compares object identity with a Variant constant. The seriesInts[3]
            // low bit applies only when the policy differs from that constant and the tab is
            // closed; otherwise seriesInts[4] applies.
            return ((Tab) seriesSlots[seriesInts[0]]).getPolicy()
                    != (Registry2.Variant) Registry2.Variant.objectConstants[seriesInts[1]]
                    && ((Tab) seriesSlots[seriesInts[2]]).isClosed()
                    ? (seriesInts[3] & 1) != 0 : (seriesInts[4] & 1) != 0;
        }

        public ScriptHandler getBarData() {
            return (ScriptHandler) seriesSlots[seriesInts[5]];
        }

        public String getLabel() {
            return ((Tab) seriesSlots[seriesInts[6]]).getName();
        }

        public ScriptHandler getLineData() {
            return (ScriptHandler) seriesSlots[seriesInts[7]];
        }

        /**
         * Both handlers always receive the same active state.
         */
        public void setHighlighted(boolean highlighted) {
            ((ScriptHandler) seriesSlots[seriesInts[13]]).setActive(highlighted);
            ((ScriptHandler) seriesSlots[seriesInts[14]]).setActive(highlighted);
        }

        public String describe() {
            // The key is wrapped in square brackets, so a key K gives "[K]"; measureWidth and
            // render both use this form.
            return "[" + ((Tab) seriesSlots[seriesInts[15]]).getPolicy().getKey() + "]";
        }

        public Tab getSeries() {
            return (Tab) seriesSlots[seriesInts[16]];
        }

        /** Creates the slot array on first use. */
        public void ensureSeriesSlots() {
            if (seriesSlots == null) {
                seriesSlots = new Object[seriesInts[17]];
            }
        }

        static {
            // Class initialization registers the nested class with the Loader, then runs ntfLoader
            // and ntfClinit.
            Loader.registerNativesForClass(244, Series.class);
            Series.ntfLoader();
            Series.ntfClinit();
        }

        public static native void finally__2();

        public static native void else__2();

        public static native void import__2();

        public static native void catch__3();

        public static native void static__2();

        public static native String class__5(String input) throws Exception;

        public static native long class__6(long input);

        public static native int class__7(int input);

        private static native void ntfClinit();

        public static native void ntfLoader();
    }
}
