package game.entity;

import java.util.Arrays;
import java.util.List;

import ntf.native_.Loader;

/**
 * Groups BooleanSetting children, taken from either varargs or a given list, under one name. The
 * group's own Boolean value starts from an intPool constant. It serves as its own Producer,
 * exposes the children through items, and reports through anyChildEnabled whether any child is on.
 */
public class ToggleGroup extends Option<Boolean> implements Producer<BooleanSetting> {
    public Object[] values;
    public static String[] stringPool;
    public static int[] intPool;
    public static long[] longPool;
    public static double[] doublePool;
    public static float[] floatPool;

    static {
        Loader.registerNativesForClass(63, ToggleGroup.class);
        ntfLoader();
        ntfClinit();
    }

    public ToggleGroup(String s, BooleanSetting... booleans) {
        super(s, intPool[5] != 0);
        initValues();
        optionValues[intPool[6]] = s;
        // Arrays.asList is fixed-size and backed by the varargs array. The List constructor
        // instead stores the caller's list itself, so outside edits to it show through.
        List<BooleanSetting> list = Arrays.asList(booleans);
        values[intPool[7]] = list;
    }

    public ToggleGroup(String s, List<BooleanSetting> booleanSettings) {
        super(s, intPool[1] != 0);
        initValues();
        optionValues[intPool[2]] = s;
        values[intPool[3]] = booleanSettings;
    }

    @Override
    public List<BooleanSetting> items() {
        initValues();
        return (List<BooleanSetting>) values[intPool[0]];
    }

    public boolean anyChildEnabled() {
        initValues();
        // anyMatch stops at the first child whose state is true and returns false for an empty
        // group. Unboxing getState throws NullPointerException on a null state.
        return ((List<BooleanSetting>) values[intPool[4]]).stream().anyMatch(BooleanSetting::getState);
    }

    @Override
    public Option<?> producer() {
        return this;
    }

    // Creates the per-instance state storage on first use
    public void initValues() {
        if (values == null) {
            values = new Object[intPool[8]];
        }
    }

    public static native void try__2();

    public static native void default__2();

    public static native void public__2();

    public static native void return__2();

    public static native void char__2();

    public static native String transient__3(String input) throws Exception;

    public static native long volatile__5(long value);

    public static native int volatile__6(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
