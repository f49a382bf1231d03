/*
 * Draws a list of FilterMatch rows. Each row shows a message on the left and an action text
 * right-aligned within the AreaGroup kept in entries. render resets the inherited float value,
 * then draws every sorted match inside one font batch. Rows fade by the secondary handler's
 * current value and slide by the primary handler's delta. Each row's position advances by
 * entryHeight times the primary handler's current value. measureWidth adds both text widths plus
 * padding.
 */
package game.entity;

import ntf.native_.Loader;

public class ScoreboardWidget extends FloatValueWidget<FilterMatch> {
    public Object[] entries;
    public static String[] scoreboardStringPool;
    public static int[] scoreboardIntPool;
    public static long[] scoreboardLongPool;
    public static double[] scoreboardDoublePool;
    public static float[] scoreboardFloatPool;

    /**
     * FloatValueWidget's constructor runs first. entries is then created before the area group is
     * stored in it.
     */
    public ScoreboardWidget(AreaGroup areaGroup) {initEntries(); entries[scoreboardIntPool[0]] = areaGroup;
    }

    @Override
    public float measureWidth(FilterMatch item) {
        // Both texts are joined into one string so the width is measured in a single call.
        String formatted = item.buildMessage().getString() + item.resolveAction().getComponent().getString();

        // Adds padding scoreboardFloatPool[0] to the measured width.
        return ((FontPreset) FontPreset.cache[scoreboardIntPool[1]]).getFontPreset119().measureWidth(formatted) + scoreboardFloatPool[0];
    }

    @Override
    public float getHeight() {
        // Every row uses this same height, whatever it contains.
        return scoreboardFloatPool[6];
    }

    @Override
    public void render(MatrixStack matrices, float x, float y) {initEntries();
        FilterManager filterManager = ((NativeRegistry) NativeRegistry.objectSlots[scoreboardIntPool[2]]).getEighth().getFilterManager();
        ColoredFontRenderer fontRenderer = ((FontPreset) FontPreset.cache[scoreboardIntPool[3]]).getFontPreset119();
        // Resets the stored value each frame so rows start from the same base.
        setValue(scoreboardFloatPool[1]);
        // offsetY is a local copy. addToValue below grows the stored value by a full entryHeight
        // per row, while offsetY grows by the eased amount.
        float offsetY = getValue();
        float entryHeight = getHeight();

        // All drawFormattedText calls between beginBatch and renderBatch go into this one batch.
        fontRenderer.beginBatch(matrices, (BufferBuilder) Notifier.slots[scoreboardIntPool[4]]);

        for (FilterMatch match : filterManager.getSortedMatches()) {
            TextComponent action = match.resolveAction().getComponent();
            SettingsPair state = match.getSettings();
            ScriptHandler delta = state.getPrimary();
            ScriptHandler alpha = state.getSecondary();
            // Called before getDelta and getCurrent are read below, so those reads see the state
            // after setAll.
            state.setAll(scoreboardIntPool[5]!=0);

            // With y 100, offsetY 0, entryHeight 12 and getDelta 0.5, textY is 100 + 0 - 6 = 94.
            float textY = y + offsetY - entryHeight * delta.getDelta();

            // The int cast truncates. With a factor of 255 and getCurrent 0.4, the alpha is 102.
            int infoAlpha = (int) (scoreboardFloatPool[3] * alpha.getCurrent());
            fontRenderer.drawFormattedText(matrices, match.buildMessage(), x + scoreboardFloatPool[2], textY, infoAlpha);

            // The action text is right-aligned inside the owning area
            int actionAlpha = (int) (scoreboardFloatPool[5] * alpha.getCurrent());
            float actionWidth = fontRenderer.measureWidth(action.getString());
            // Computed as x + left pad + area width - text width - right pad. With x 10, left pad
            // 4, width 120, text width 30 and right pad 2, the text starts at 102.
            float actionX = x + scoreboardFloatPool[2] + ((AreaGroup) entries[scoreboardIntPool[6]]).getWidth() - actionWidth - scoreboardFloatPool[4];
            fontRenderer.drawFormattedText(matrices, action, actionX, textY, actionAlpha);

            // With entryHeight 12 and getCurrent 0.5, the next row moves down by 6.
            offsetY += entryHeight * delta.getCurrent();
            addToValue(entryHeight);
        }

        // Flushes everything queued since beginBatch in one draw.
        fontRenderer.renderBatch((BufferBuilder) Notifier.slots[scoreboardIntPool[7]]);
    }

    public void initEntries() {
        if (entries == null) {
            entries = new Object[scoreboardIntPool[8]];
        }
    }

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native void float__2();

    public static native void ntfLoader();

    private static native void ntfClinit();

    public static native String class__7(String encryptedStringSample) throws Exception;

    public static native int class__9(int encryptedIntegerSample);

    public static native long class__8(long encryptedLongSample);

    static {
        // Static setup, done once before the first widget is drawn.
        Loader.registerNativesForClass(87, ScoreboardWidget.class);
        ntfLoader();
        ntfClinit();
    }
}
