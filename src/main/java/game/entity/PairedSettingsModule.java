package game.entity;

import ntf.native_.Loader;

import org.apache.commons.lang3.tuple.Pair;

public class PairedSettingsModule extends Tab implements Marker6 {

    public Object[] slots43;

    public static String[] ins;
    public static int[] ii;
    public static long[] ls;
    public static double[] doubles;
    public static float[] fs;

    // Registers the native method implementations for this class.
    static {
        Loader.registerNativesForClass(224, PairedSettingsModule.class);
        ntfLoader();
        ntfClinit();
    }

    /**
     * Returns the state of the slot ii[0] toggle, not the module's own state. ensureSlots covers a
     * call made while slots43 is still null.
     */
    public boolean isEnabled() {
        ensureSlots();
        return ((BooleanSetting) slots43[ii[0]]).isEnabled();
    }

    public PairedSettingsModule() {
        super(ins[0], ins[1], (Category) Category.cache[ii[1]]);
        ensureSlots();

        BooleanSetting setting = new BooleanSetting(ins[2], ii[2] != 0);
        slots43[ii[3]] = setting;


        BooleanSetting pairedToggle = new BooleanSetting(ins[3], ii[4] != 0);
        FloatSlider pairedSlider = new FloatSlider(ins[4], fs[0], fs[1], 2F, fs[2]);

        // onAttach reads the left side as a BooleanSetting and the right side as a FloatSlider, so
        // the pair's order must stay toggle first, slider second.
        Pair pair = OptionPairs.pairWith(pairedToggle, pairedSlider);
        slots43[ii[5]] = pair;

        Option[] options = new Option[ii[6]];
        int groupIndex = ii[7];
        String groupName = ins[5];
        BooleanSetting[] toggles = new BooleanSetting[ii[8]];
        toggles[ii[9]] = (BooleanSetting) slots43[ii[10]];
        // Only the toggle at slot ii[10] is grouped. The paired toggle and slider are added as
        // separate options.
        options[groupIndex] = new ToggleGroup(groupName, toggles);
        options[ii[11]] = (Option) ((Pair) slots43[ii[12]]).getLeft();
        options[ii[13]] = (Option) ((Pair) slots43[ii[14]]).getRight();

        addSettings(options);

    }


    @Override
    public void onAttach(ModuleBase ev) {
        ensureSlots();
        // The effect spawns only when the paired toggle is on, and its strength comes from the
        // paired slider.
        if ((ev instanceof game.entity.SessionHolder) && ((BooleanSetting) ((Pair) slots43[ii[15]]).getLeft()).isEnabled()) {
            EffectSpawner2.spawnEffect(((game.entity.SessionHolder) ev).getProfile(), fs[3], ((FloatSlider) ((Pair) slots43[ii[16]]).getRight()).getValue().floatValue());
        }

    }


    public void ensureSlots() {
        if (this.slots43 == null) this.slots43 = new Object[ii[17]];
    }

    public static native void strictfp__2();

    public static native void throw__2();

    public static native void void__2();

    public static native void byte__2();

    public static native void this__2();

    public static native String volatile__5(String p0) throws Exception;

    public static native long volatile__6(long p0);

    public static native int volatile__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
