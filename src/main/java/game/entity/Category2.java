/*
 * An enum with no declared constants; its instances come from the objects array. buildValues makes
 * an array of length ints[5] and copies two objects entries into positions taken from ints. The
 * static block registers natives and runs ntfLoader before ntfClinit, and buildValues needs ints
 * and objects already filled.
 */
package game.entity;

import ntf.native_.Loader;

public enum Category2 {
    ;

    public static Category2[] buildValues() {
        var arr = new Category2[ints[5]];
        arr[ints[6]] = (Category2) objects[ints[7]];
        arr[ints[8]] = (Category2) objects[ints[9]];
        return arr;
    }
    public static String[] names;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    static {
        Loader.registerNativesForClass(121, Category2.class);
        ntfLoader();
        ntfClinit();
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
    public static Category2[] constants;
    public static Object[] objects;
}
