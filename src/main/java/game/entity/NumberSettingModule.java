/*
 * Cancellable module holding one double. withValue writes a number into the instance at
 * instances[numberIntPool[0]], sets the cancelled flag of the instance at numberIntPool[2] from
 * numberIntPool[3], and returns the instance at numberIntPool[4]. getValue and setValue call
 * initValues first, then work on this object's own array, which starts with slot numberIntPool[10]
 * set to numberDoublePool[0].
 */
package game.entity;

import ntf.native_.Loader;

public class NumberSettingModule extends CancellableModule {
    public static Object[] instances;
    public Object[] values;
    public static String[] numberStringPool;
    public static int[] numberIntPool;
    public static long[] numberLongPool;
    public static double[] numberDoublePool;
    public static float[] numberFloatPool;

    /**
     * The double is boxed to Double on store, which is what the (double) cast in getValue expects.
     */
    public static NumberSettingModule withValue(double value) {
        ((NumberSettingModule) instances[numberIntPool[0]]).values[numberIntPool[1]] = value;
        ((NumberSettingModule) instances[numberIntPool[2]]).setCancelled(numberIntPool[3]!=0);
        // The returned object is static and shared, so the next withValue call replaces the value
        // this caller stored.
        return (NumberSettingModule) instances[numberIntPool[4]];
    }
    public double getValue() {
        initValues();
        // Unboxes the slot; a null slot throws NullPointerException.
        return (double) values[numberIntPool[5]];
    }
    public void setValue(double value) {
        initValues();
        // Overwrites slot numberIntPool[6] in place; no range check is applied.
        values[numberIntPool[6]] = value;
    }

    
    public NumberSettingModule() {
        
        
        // Runs after CancellableModule's constructor has already built cancelValues.
        initValues();
    }
    
    public void initValues() {
        if (values == null) {
            values = new Object[numberIntPool[9]];
            // Gives the array a starting Double so a read of that slot never hits null.
            values[numberIntPool[10]] = numberDoublePool[0];
        }
    }

    public static native void float__2();

    public static native String class__6(String encryptedStringSample) throws Exception;

    public static native void transient__2();

    public static native int class__8(int encryptedIntegerSample);

    public static native void instanceof__2();

    public static native long class__7(long encryptedLongSample);

    public static native void protected__2();

    public static native void super__2();

    public static native void ntfLoader();

    private static native void ntfClinit();

    static {
        // Static setup for the class, done once before any instance.
        Loader.registerNativesForClass(286, NumberSettingModule.class);
        ntfLoader();
        ntfClinit();
    }

}
