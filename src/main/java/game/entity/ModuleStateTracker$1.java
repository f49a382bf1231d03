package game.entity;

import ntf.native_.Loader;

public class ModuleStateTracker$1 {

    // Maps event kind ordinals to the case numbers used in ModuleStateTracker.onInputEvent.
    public static int[] switchMap;
    public static String[] stringConstants;
    public static int[] intConstants;
    public static long[] longConstants;
    public static double[] doubleConstants;
    public static float[] floatConstants;

    static {
        Loader.registerNativesForClass(300, ModuleStateTracker$1.class);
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
