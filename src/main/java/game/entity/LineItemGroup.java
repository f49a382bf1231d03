package game.entity;

import java.util.List;

import ntf.native_.Loader;

/**
 * Renders a list of {@link TimedSchedule} entries inside a {@link LineGroup},
 * each with its formatted value right-aligned.
 */
public class LineItemGroup extends FloatValueWidget<TimedSchedule> {

    public Object[] itemSlots;
    public static String[] itemStrings;
    public static int[] itemInts;
    public static long[] itemLongs;
    public static double[] itemDoubles;
    public static float[] itemFloats;

    public LineItemGroup(LineGroup box) {
        ensureItemSlots();
        // The list comes from ScheduleRegistry once, at construction, and is stored in the same
        // slot array as the owning LineGroup.
        List<TimedSchedule> items = ((ScheduleRegistry) ScheduleRegistry.holders[itemInts[0]]).getSecond();
        itemSlots[itemInts[1]] = items;
        itemSlots[itemInts[2]] = box;
    }

    @Override
    public float getHeight() {
        return itemFloats[0];
    }

    @Override
    public float measureWidth(TimedSchedule item) {
        // The name and formatted time are measured as a single string plus itemFloats[4], even
        // though they are drawn as two separate strings.
        String label = item.getDisplayName() + ScheduleRegistry.getFormatter().format(item);
        ColoredFontRenderer renderer = ((FontPreset) FontPreset.cache[itemInts[12]]).getFontPreset119();
        return renderer.getStringWidth(label) + itemFloats[4];
    }

    @Override
    public void render(MatrixStack matrices, float groupX, float groupY) {
        ensureItemSlots();
        ColoredFontRenderer renderer = ((FontPreset) FontPreset.cache[itemInts[3]]).getFontPreset119();
        // The value is reset each frame; without the reset, addToValue would keep growing it
        // across frames.
        this.setValue(itemFloats[1]);
        float currentY = this.getValue();
        float lineHeight = this.getHeight();
        // beginBatch here pairs with renderBatch after the loop, and every renderString call in
        // between joins that batch.
        renderer.beginBatch(matrices, (BufferBuilder) Notifier.slots[itemInts[4]]);
        for (TimedSchedule item : this.getItems()) {
            String timeText = ScheduleRegistry.getFormatter().format(item);
            float x = groupX + itemFloats[2];
            float y = groupY + currentY;
            int color = (Integer) Palette.colors[itemInts[5]];
            renderer.renderString(matrices, item.getDisplayName(), x, y, color, itemInts[6] != 0, itemInts[7] != 0);
            renderer.renderString(
                    matrices, timeText,
                    x + ((LineGroup) itemSlots[itemInts[8]]).getWidth() - renderer.getStringWidth(timeText)
                            - itemFloats[3],
                    y, color, itemInts[9] != 0, itemInts[10] != 0
            );
            // The local y and the widget value advance together, so the final value reflects every
            // row drawn.
            currentY += lineHeight;
            this.addToValue(lineHeight);
        }
        renderer.renderBatch((BufferBuilder) Notifier.slots[itemInts[11]]);
    }

    public List<TimedSchedule> getItems() {
        ensureItemSlots();
        // The cast is unchecked and relies on the constructor having stored a List in this slot.
        return (List<TimedSchedule>) itemSlots[itemInts[13]];
    }

    /** Creates the slot array on first use. */
    public void ensureItemSlots() {
        if (itemSlots == null) {
            itemSlots = new Object[itemInts[14]];
        }
    }

    static {
        // Class initialization registers this class with the Loader, then runs ntfLoader and
        // ntfClinit.
        Loader.registerNativesForClass(258, LineItemGroup.class);
        LineItemGroup.ntfLoader();
        LineItemGroup.ntfClinit();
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
}
