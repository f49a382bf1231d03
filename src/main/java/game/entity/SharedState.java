/*
 * Holds the shared slots array; Aimer casts slots[0] to Settings and reads its configuration from
 * it. The static block registers natives, then runs ntfLoader and ntfClinit.
 */
package game.entity;

import ntf.native_.Loader;

public class SharedState {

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

    public static String[] names;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    static {
        Loader.registerNativesForClass(420, SharedState.class);
        ntfLoader();
        ntfClinit();
    }
    /**
     * Aimer indexes this without a null check, so it has to be set before any Aimer method runs.
     */
    public static Object[] slots;
}
