/*
 * Changes a Settings instance in place. When one Integer slot equals ints[2], it writes ints[3] to
 * another slot. If a further slot is then negative, it sets a slot to an Integer slot's value
 * times ints[7].
 */
package game.entity;

import ntf.native_.Loader;

public class SettingsNormalizer {

    public static boolean normalizeSettings(Settings settings) {
        int normalized = ints[0];

        if (((Integer) settings.slots[ints[1]]).intValue() == ints[2]) {
            settings.slots[ints[4]] = ints[3];

            // Each slot index comes from ints, so the slots read and written may be the same one.
            if (((Integer) settings.slots[ints[5]]).intValue() < 0) {
                settings.slots[ints[8]] = ((Integer) settings.slots[ints[6]]).intValue() * ints[7];
            }
        }

        // Returns ints[9] != 0 on every path, whether or not anything was changed.
        return ints[9] != 0;
    }

    public static native void class__4();

    public static native void volatile__3();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native String class__5(String p0) throws Exception;

    public static native long class__6(long p0);

    public static native int class__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

    public static String[] names;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    static {
        Loader.registerNativesForClass(364, SettingsNormalizer.class);
        ntfLoader();
        ntfClinit();
    }
}
