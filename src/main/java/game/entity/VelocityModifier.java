/*
 * Overwrites a SpeedSetting event's speed with a slider value when the event's target passes a
 * filter. The constructor builds a SwitchPanel of six switches and a FloatSlider and stores both
 * in slots. It then registers a ToggleGroup over the panel's items together with the slider.
 * shouldModify returns a fixed table value for the client player itself and otherwise defers to
 * TargetFilter with the stored panel.
 */
package game.entity;

import ntf.native_.Loader;

public class VelocityModifier extends Tab {
    // Per-instance storage for settings, created on first use by ensureSlots()
    public Object[] slots;
    // Constant tables filled in by the native loader
    public static String[] finally__2;
    public static int[] else__2;
    public static long[] import__2;
    public static double[] catch__3;
    public static float[] static__2;

    static {
        Loader.registerNativesForClass(375, VelocityModifier.class);
        ntfLoader();
        ntfClinit();
    }

    public VelocityModifier() {
        super(finally__2[0], finally__2[1], (Category) Category.volatile__3[else__2[5]]);
        ensureSlots();

        // Each switch takes its default from an int table entry, true when nonzero. The panel is
        // kept in slots so that later reads can pass it on.
        SwitchPanel settingsPanel = new SwitchPanel()
            .addChoice(else__2[6] != 0)
            .addWrapped(else__2[7] != 0)
            .addSwitch(else__2[8] != 0)
            .addLinked(else__2[9] != 0)
            .addRequired(else__2[10] != 0)
            .addMute(else__2[11] != 0);
        slots[else__2[12]] = settingsPanel;

        // The label and three of the bounds come from the tables, and one argument is a literal
        // 2.0F.
        FloatSlider speedSlider = new FloatSlider(finally__2[2], static__2[0], static__2[1], 2.0F, static__2[2]);
        slots[else__2[13]] = speedSlider;
        Setting[] settings = new Setting[else__2[14]];
        // The group wraps the panel's items, while the slider is read back from slots rather than
        // from the local variable.
        settings[else__2[15]] = new ToggleGroup(finally__2[3], ((SwitchPanel) slots[else__2[16]]).getItems());
        settings[else__2[17]] = (FloatSlider) slots[else__2[18]];
        addSettings(settings);
    }

    private boolean shouldModify(Entity target) {
        ensureSlots();
        // The check is by identity against the client player, whose result is a fixed table value
        // instead of the filter.
        if (target == (ClientPlayer) ((Minecraft) Notifier.a_[else__2[0]]).fields[else__2[1]]) return else__2[2] != 0;
        return TargetFilter.isAllowed(target, (SwitchPanel) slots[else__2[3]]);
    }

    @Override
    public void onAttach(ModuleBase event) {
        ensureSlots();
        if (!(event instanceof SpeedSetting speedEvt)) return;
        if (!shouldModify(speedEvt.getTarget())) return;
        // The speed is replaced outright, not scaled: a slider at 0.5 sets the speed to 0.5
        // whatever it was before.
        speedEvt.setSpeed(((FloatSlider) slots[else__2[4]]).getValue().floatValue());
    }

    /**
     * The array length comes from the int table, so every index used above must fit within it.
     */
    public void ensureSlots() {
        if (slots == null) {
            slots = new Object[else__2[19]];
        }
    }

    public static native void package__2();

    public static native void strictfp__2();

    public static native void throw__2();

    public static native void void__2();

    public static native void byte__2();

    public static native String volatile__5(String p0) throws Exception;

    public static native long volatile__6(long p0);

    public static native int volatile__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

}
