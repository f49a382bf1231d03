/*
 * Holds shared static arrays of ints, strings, longs, doubles and floats next to static native
 * methods whose bodies live outside Java.
 */
package game.entity;

import ntf.native_.Loader;

public class EntityArrays
{
    public static int[] primaryInts;
    public static int[] secondaryInts;
    public static String[] stringSlots;
    public static int[] tertiaryInts;
    public static long[] longSlots;
    public static double[] doubleSlots;
    public static float[] floatSlots;

    public static native void class__3();

    public static native void volatile__3();

    public static native void float__2();

    public static native void transient__2();

    public static native long class__5(long xp0);

    public static native String class__4(String xp0)
            throws Exception;

    public static native int class__6(int xp0);

    static
    {
        // Registration has to come first, because a native method that is called before it is
        // bound throws UnsatisfiedLinkError, and ntfLoader and ntfClinit are natives themselves.
        Loader.registerNativesForClass(411, EntityArrays.class);

        ntfLoader();

        ntfClinit();
    }

    private static native void ntfClinit();

    public static native void ntfLoader();

    public static native void instanceof__2();
}
