/*
 * Sets the cancelled flag on every NumberSettingModule event it receives and ignores all other
 * events, taking both the flag value and its category index from the loaded int table.
 */
package game.entity;

import ntf.native_.Loader;

public class CancelEventModule 
extends Tab {
    // Constant tables filled in by the native loader
    public static String[] super__2;
    public static int[] finally__2;
    public static long[] else__2;
    public static double[] import__2;
    public static float[] catch__3;

    static {
        Loader.registerNativesForClass(467, CancelEventModule.class);
        ntfLoader();
        ntfClinit();
    }

    public CancelEventModule() {
        // The name and description strings and the category index are read from the static tables
        // filled during class initialisation.
        super(super__2[0], super__2[1], (Category) Category.volatile__3[finally__2[1]]);
    }

    @Override
    public void onAttach(ModuleBase event) {
        if (event instanceof NumberSettingModule event1) {
            // No other condition is checked: every such event receives the same flag value,
            // finally__2[0] != 0.
            event1.setCancelled(finally__2[0] != 0);
        }
    }

    public static native void long__2();

    public static native void package__2();

    public static native void strictfp__2();

    public static native void throw__2();

    public static native void void__2();

    public static native String volatile__5(String p0) throws Exception;

    public static native long volatile__6(long p0);

    public static native int volatile__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
