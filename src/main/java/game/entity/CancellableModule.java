/*
 * Adds a cancelled flag to ModuleBase and keeps it in a per-instance Object array whose size and
 * slot positions come from the static cancelIntegers table. The constructor and both accessors
 * call initCancelValues first, so the array exists before any read or write. cancelIntegers must
 * already hold values when the first instance is built, because initCancelValues reads it.
 */
package game.entity;

import ntf.native_.Loader;

public class CancellableModule extends ModuleBase{
    public static String[] cancelStrings;
    public static int[] cancelIntegers;
    public static long[] cancelLongs;
    public static double[] cancelDoubles;
    public static float[] cancelFloats;
    public Object[] cancelValues;


    public void setCancelled(boolean cancelled) {
        initCancelValues();
        // The flag is written to slot cancelIntegers[1], while isCancelled reads slot
        // cancelIntegers[0].
        cancelValues[cancelIntegers[1]] = cancelled;
    }

    public boolean isCancelled() {
        initCancelValues();
        // The cast unboxes the Boolean, so a null slot throws NullPointerException instead of
        // returning false.
        return (boolean) cancelValues[cancelIntegers[0]];
    }

    public CancellableModule() {
        initCancelValues();
    }

    public void initCancelValues() {
        // The array is created only once per instance, so later calls keep whatever flags were
        // stored.
        if (cancelValues == null) {
            cancelValues = new Object[cancelIntegers[2]];
            // The starting flag is false when cancelIntegers[4] is zero and true for any other
            // value.
            cancelValues[cancelIntegers[3]] = cancelIntegers[4] != 0;
        }
    }

    public static native void stringsInitba8570eb171f35d6941e404b9dae73b3();

    public static native void integersInit2fe27a4f6bd035c1904911a2130e9699();

    public static native void longsInit09f9c3bb6f9e31be8634c68930b4eca7();

    public static native void doublesInit5c3cc31df258347cae664dea931feb67();

    public static native void floatsInit2f4c3f89639630e29a574925cbbdbfa2();

    public static native String decryptString(String encryptedStringSample) throws Exception;

    public static native int decryptInteger(int encryptedIntegerSample);

    public static native long decryptLong(long encryptedLongSample);

    static {
        // Runs once, when the class is initialized: registration, then ntfLoader, then ntfClinit,
        // all before any constructor.
        Loader.registerNativesForClass(491, CancellableModule.class);
        ntfLoader();
        ntfClinit();
    }

    public static native void ntfLoader();

    private static native void ntfClinit();
}
