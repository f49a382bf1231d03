package game.entity;

import ntf.native_.Loader;

// Maps ChatCategory ordinals to the cases of the switch in ChatCategory.toColor.
public class ChatCategoryColorMap {
    /**
     * Indexed by ChatCategory ordinal. In toColor, 1 and 2 mean dark red, 3 red, 4 blue, 5 green,
     * and anything else white. There must be an entry for every ordinal.
     */
    public static int[] cases;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registers the native methods below and fills the tables.
        Loader.registerNativesForClass(320, ChatCategoryColorMap.class);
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
