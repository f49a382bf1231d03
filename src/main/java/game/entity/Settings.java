/*
 * Holds settings in slots. initSlots allocates the array and fills four slots from ints; the
 * constructor then stores four integers and one entry each from the Tier, Category2 and TargetKind
 * objects. Aimer reads the instance at SharedState.slots[0] and casts slots 1, 3 and 6 to Integer
 * and slot 5 to TargetKind, so other types there throw ClassCastException.
 */
package game.entity;

import ntf.native_.Loader;

public class Settings {

    // Values are stored by slot; the slot indices and constants are read from the native-filled arrays.
    public Object[] slots;

    /**
     * initSlots runs first, so a constructor write to an index it also set replaces that value.
     */
    public Settings() {
        initSlots();
        slots[ints[1]] = ints[0];
        slots[ints[3]] = (Tier) Tier.objects[ints[2]];
        slots[ints[5]] = (Category2) Category2.objects[ints[4]];
        slots[ints[7]] = (TargetKind) TargetKind.objects[ints[6]];
        slots[ints[9]] = ints[8];
        slots[ints[11]] = ints[10];
        slots[ints[13]] = ints[12];
    }

    public void initSlots() {
        if (slots == null) {
            slots = new Object[ints[14]];
            slots[ints[15]] = ints[16];
            slots[ints[17]] = ints[18];
            slots[ints[19]] = ints[20];
            slots[ints[21]] = ints[22];
        }
    }

    public static native void volatile__3();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native String class__4(String p0) throws Exception;

    public static native long class__5(long p0);

    public static native int class__6(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

    public static String[] names;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    static {
        Loader.registerNativesForClass(339, Settings.class);
        ntfLoader();
        ntfClinit();
    }
}
