/*
 * Declares only static arrays and native methods, with no Java instance behavior. Loading the
 * class registers its natives with the loader under this class's id, then runs the native loader
 * and class-initializer hooks in that order. Its effects come entirely from those native calls.
 */
package game.entity;

import ntf.native_.Loader;

public class PanelWidget$1
{
    /**
     * A field and a method can both be named class__3 because Java keeps field and method names in
     * separate namespaces.
     */
    public static int[] class__3;
    public static String[] volatile__3;
    public static int[] float__2;
    public static long[] transient__2;
    public static double[] instanceof__2;
    public static float[] protected__2;

    static {
        Loader.registerNativesForClass(418, PanelWidget$1.class);
        ntfLoader();
        ntfClinit();
    }

    public static native void class__3();

    public static native void volatile__3();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native String class__4(String value) throws Exception;

    public static native long class__5(long value);

    public static native int class__6(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
