package game.entity;

import ntf.native_.Loader;

public class LifecycleEvent extends CancellableModule {
    public static Object[] instances;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        Loader.registerNativesForClass(199, LifecycleEvent.class);
        ntfLoader();
        ntfClinit();
    }

    /**
     * Despite its getter-style name, this writes the cancelled flag, from a nonzero test on
     * ints[1], rather than reading it.
     */
    public static LifecycleEvent getCancelled() {
        ((LifecycleEvent) instances[ints[0]]).setCancelled((ints[1] != 0));
        return (LifecycleEvent) instances[ints[2]];
    }

    public static native void volatile__4();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native String class__5(String string) throws Exception;

    public static native long class__6(long base);

    public static native int class__7(int base);

    private static native void ntfClinit();

    public static native void ntfLoader();

}
