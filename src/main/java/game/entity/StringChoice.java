package game.entity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ntf.native_.Loader;

/**
 * Keeps a single string choice over a fixed item list. The constructor wraps the varargs in a list
 * and records the default's position. select updates both the Option value and the stored index,
 * and getSelected reads the item at that index. It serves as its own Producer by returning itself.
 */
public class StringChoice extends Option<String> implements Producer<String> {
    public Object[] values;
    public static String[] stringPool;
    public static int[] intPool;
    public static long[] longPool;
    public static double[] doublePool;
    public static float[] floatPool;

    static {
        Loader.registerNativesForClass(150, StringChoice.class);
        ntfLoader();
        ntfClinit();
    }

    public StringChoice(String name, String defaultChoice, String... items) {
        super(name, defaultChoice);
        initValues();
        optionValues[intPool[0]] = name;
        // Arrays.asList yields a fixed-size list backed by the items array. set and swap work, but
        // add and remove throw, and later writes to the array show through.
        List<String> list = Arrays.asList(items);
        values[intPool[1]] = list;
        // indexOf gives -1 when defaultChoice is not among the items, and a stored -1 makes get in
        // getSelected throw IndexOutOfBoundsException.
        Integer index = ((List<String>) values[intPool[2]]).indexOf(defaultChoice);
        values[intPool[3]] = index;
    }

    public void select(String name, boolean alphabetic, boolean notify) {
        initValues();
        // For an unknown name it falls back to the item at intPool[6], stores intPool[7] as the
        // index, and returns before any reordering.
        if (!((List<String>) values[intPool[4]]).contains(name)) {
            this.setValue(((List<String>) values[intPool[5]]).get(intPool[6]), notify);
            Integer index = intPool[7];
            values[intPool[8]] = index;
            return;
        }
        this.setValue(name, notify);
        Integer index = ((List<String>) values[intPool[9]]).indexOf(name);
        values[intPool[10]] = index;
        if (alphabetic) {
            // With alphabetic set, the chosen item trades places with the item at position
            // intPool[13]. This changes the same list that items returns.
            Collections.swap((List<String>) values[intPool[11]], ((List<String>) values[intPool[12]]).indexOf(name), intPool[13]);
        }
    }

    @Override
    public List<String> items() {
        initValues();
        return (List<String>) values[intPool[14]];
    }

    public String getSelected() {
        initValues();
        return ((List<String>) values[intPool[15]]).get((Integer) values[intPool[16]]);
    }

    @Override
    public Option<String> producer() {
        return this;
    }

    // Creates the per-instance state storage on first use
    public void initValues() {
        if (values == null) {
            values = new Object[intPool[17]];
            values[intPool[18]] = intPool[19];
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
