package game.entity;

import ntf.native_.Loader;

public class DoubleValue extends ModuleBase {
    public Object[] values;
    public void set(double value){
        initValues();
        values[(int)indices[0]] = value;
    }
    /**
     * Writes into an entry of the static instances table and returns an entry of it; no new
     * DoubleValue is created.
     */
    public static DoubleValue of(double value){
        ((DoubleValue)instances[(int)indices[1]]).values[(int)indices[2]] = value;
        return (DoubleValue)instances[(int)indices[3]];
    }
    public double get(){
        initValues();
        return (double)values[(int)indices[6]];
    }
    /**
     * Runs before every access, so the array is allocated once and get() unboxes the doubles[0]
     * default rather than null.
     */
    public void initValues(){
        if (values == null) {;
            values = new Object[(int)indices[7]];
            values[(int)indices[8]] = doubles[0];
        }
    }
    static {
        // bind the native methods before the native loader and initializer run
        Loader.registerNativesForClass(417, DoubleValue.class);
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
        // Static blocks run in textual order, so this runs only after the registration and
        // ntfLoader call above.
        ntfClinit();
    }
    public DoubleValue() {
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
