package game.entity;

import ntf.native_.Loader;

public class ScaledValue extends ModuleBase {
    public Object[] values;
    public void set(double value){
        initValues();
        values[(int)indices[2]] = value;
    }
    /**
     * Stores into an entry of the static instances table and hands an entry of that table back;
     * callers receive a shared object, not a fresh one.
     */
    public static ScaledValue of(double value){
        ((ScaledValue)instances[(int)indices[3]]).values[(int)indices[4]] = value;
        return (ScaledValue)instances[(int)indices[5]];
    }
    public double get(){
        initValues();
        return (double)values[(int)indices[6]];
    }
    /**
     * Allocates once, on first use, and seeds the slot with doubles[0], so get() never unboxes
     * null on a new instance.
     */
    public void initValues(){
        if (values == null) {;
            values = new Object[(int)indices[7]];
            values[(int)indices[8]] = doubles[0];
        }
    }
    static {
        // bind the native methods before the native loader and initializer run
        Loader.registerNativesForClass(322, ScaledValue.class);
        ntfLoader();
    }
    private static native void ntfClinit();
    public static native void ntfLoader();
    public static Object[] instances;
    public static String[] names;
    public static int[] indices;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    static {
        ntfClinit();
    }
    public ScaledValue() {
        initValues();
    }
    public static native String class__6(String text) throws Exception;
    public static native int class__8(int value);
    public static native long class__7(long value);
    public static native void float__2();
    public static native void transient__2();
    public static native void instanceof__2();
    public static native void protected__2();
    public static native void super__2();
}
