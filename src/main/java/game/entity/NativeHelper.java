/*
 * Declares static native methods and static arrays. Loading the class passes 128 and this class to
 * Loader.registerNativesForClass, then calls ntfLoader and then ntfClinit. This order is kept by
 * the static block, so it completes before any other code can use the class's statics.
 */
package game.entity;

import ntf.native_.Loader;

public class NativeHelper {

    public static native void class__3();
    public static native void volatile__3();
    public static native void float__2();
    public static native void transient__2();
    public static native void instanceof__2();

    public static native String class__4(String value) throws Exception;
    public static native long class__5(long value);
    public static native int class__6(int value);

    static {
        Loader.registerNativesForClass(128, NativeHelper.class);
        ntfLoader();
        ntfClinit();
    }

    private static native void ntfClinit();

    public static native void ntfLoader();

    // filled in by the native initializer
    public static int[] class__3;
    public static String[] volatile__3;
    public static int[] float__2;
    public static long[] transient__2;
    public static double[] instanceof__2;
    public static float[] protected__2;
}
