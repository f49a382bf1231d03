package game.entity;

import ntf.native_.Loader;

/**
 * Holds only static tables and native methods; none of the tables is assigned in Java code.
 */
public class NativeTableHolder {

    public static int[] switchMap;

    public static String[] ins;

    public static int[] ii;

    public static long[] ls;

    public static double[] doubles;

    public static float[] fs;

    // Registers the native method implementations for this class.
    static {
        // Registration runs before ntfLoader and ntfClinit so that those native calls are bound
        // when invoked.
        Loader.registerNativesForClass(133, NativeTableHolder.class);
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
