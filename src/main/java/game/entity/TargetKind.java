/*
 * An enum with no declared constants. Settings and Aimer compare its objects entries by reference,
 * and Aimer maps objects[0] to HomingTarget and objects[1] to WanderTarget. buildValues copies
 * three objects entries into a new array at positions from ints.
 */
package game.entity;

import ntf.native_.Loader;

public enum TargetKind {
    ;
    public static String[] names;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    static {
        Loader.registerNativesForClass(330, TargetKind.class);
        ntfLoader();
        ntfClinit();
    }

    /**
     * Reads ints[14] through ints[20], so it works only after the static block has filled ints and
     * objects.
     */
    private static TargetKind[] buildValues() {
        var arr = new TargetKind[ints[14]];
        arr[ints[15]] = (TargetKind) objects[ints[16]];
        arr[ints[17]] = (TargetKind) objects[ints[18]];
        arr[ints[19]] = (TargetKind) objects[ints[20]];
        return arr;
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
    public static TargetKind[] constants;
    public static Object[] objects;
}
