/*
 * Holds the ordinal-to-case table read by WorldHelper.findPositionsSorted, plus slot arrays. None
 * of them is assigned in Java. When the class loads, the static block registers the natives and
 * then runs ntfLoader before ntfClinit.
 */
package game.entity;

import ntf.native_.Loader;

public class SortOrderSwitchMap {
    // Maps SortOrder ordinals to the case labels used when sorting positions.
    public static int[] ordinalMap;
    public static String[] stringSlots;
    public static int[] intSlots;
    public static long[] longSlots;
    public static double[] doubleSlots;
    public static float[] floatSlots;

    static {
        // Registration comes first so the two native calls after it can be bound.
        Loader.registerNativesForClass(275, SortOrderSwitchMap.class);
        ntfLoader();
        ntfClinit();
    }

    public static native void class__3();

    public static native void volatile__3();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native String class__4(String p0) throws Exception;

    public static native long class__5(long p0);

    public static native int class__6(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
