/*
 * Binds the class's static native methods when the class loads. The static block registers the
 * natives with the loader, then runs the two native init hooks.
 */
package game.entity;

import ntf.native_.Loader;

public class NativeBindings {
    static {
        // Registration must come first, since both calls below are native methods of this class.
        Loader.registerNativesForClass(443, NativeBindings.class);
        ntfLoader();
        ntfClinit();
    }

    public static int[] intsFirst;
    public static int[] intsSecond;
    public static String[] strings;
    public static int[] flags;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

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
