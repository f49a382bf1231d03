package game.entity;

import java.util.regex.Pattern;

import ntf.native_.Loader;

/**
 * Implements the CoordinateParser rule for a reset. Its regex and name come from the string pool
 * that the static block fills, and it applies only when the given WaypointAdder reports that it
 * can reset.
 */
public class ResetRule implements CoordinateParser {
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registers the native methods below and fills the constant pools.
        Loader.registerNativesForClass(359, ResetRule.class);
        ntfLoader();
        ntfClinit();
    }

    @Override
    public Pattern pattern() {
        // A new Pattern is compiled on every call, so a malformed strings[0] would throw
        // PatternSyntaxException here.
        return Pattern.compile(strings[0]);
    }

    @Override
    public boolean matches(WaypointAdder tab) {
        // Applicability depends only on the tab's current state, so the same rule can accept one
        // call and reject the next.
        return tab.canReset();
    }

    @Override
    public String getName() {
        return strings[1];
    }

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native String volatile__4(String p0) throws Exception;

    public static native long class__6(long p0);

    public static native int class__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
