/*
 * Holds two ScriptHandler instances built from pooled float and flag values, and lets callers set
 * the mode of both at once. FilterMatch creates one pair per match.
 */
package game.entity;

import ntf.native_.Loader;

public class SettingsPair {
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registers the native methods below and fills the constant pools.
        Loader.registerNativesForClass(304, SettingsPair.class);
        ntfLoader();
        ntfClinit();
    }

    private final ScriptHandler primary;
    private final ScriptHandler secondary;

    public SettingsPair() {
        // The flags are true when the pooled ints at ints[3] and ints[5] are non-zero; the floats
        // come from floats[0] and floats[1].
        this.primary = new ScriptHandler(floats[0], ints[3] != 0);
        this.secondary = new ScriptHandler(floats[1], ints[5] != 0);
    }

    public ScriptHandler getPrimary() {
        return primary;
    }

    public ScriptHandler getSecondary() {
        return secondary;
    }

    public void setAll(boolean flag) {
        // The same flag goes to both handlers, primary first.
        primary.setMode(flag);
        secondary.setMode(flag);
    }

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native void finally__2();

    public static native String class__5(String p0) throws Exception;

    public static native long class__6(long p0);

    public static native int class__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
