package game.entity;

import ntf.native_.Loader;

// Maps ChatCategory ordinals to the cases of the switch in FilterMatch.buildMessage.
public class FilterMatchCategoryMap {
    /**
     * Indexed by ChatCategory ordinal. In buildMessage, value 1 selects the built message and any
     * other value the fixed text. There must be an entry for every ordinal, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] cases;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registers the native methods below and fills the tables.
        Loader.registerNativesForClass(357, FilterMatchCategoryMap.class);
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
