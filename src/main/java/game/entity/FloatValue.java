package game.entity;

import ntf.native_.Loader;

public class FloatValue extends ModuleBase {
    public Object[] values;
    /**
     * Goes through setValue, so the slot array is allocated first if still null; then returns an
     * entry of the static instances table.
     */
    public static FloatValue of(float value){
        ((FloatValue)instances[(int)indices[0]]).setValue(value);
        return (FloatValue)instances[(int)indices[1]];
    }
    public void setValue(float value){
        initValues();
        values[(int)indices[2]] = value;
    }
    /**
     * The cast unboxes a Float; a slot holding any other boxed type throws ClassCastException.
     */
    public float getValue(){
        initValues();
        return (float)values[(int)indices[5]];
    }
    /**
     * floats[0] is stored as the default, so getValue() works before any setValue.
     */
    public void initValues(){
        if (values == null) {;
            values = new Object[(int)indices[6]];
            values[(int)indices[7]] = floats[0];
        }
    }
    static {
        // bind the native methods before the native loader and initializer run
        Loader.registerNativesForClass(302, FloatValue.class);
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
    public FloatValue() {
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
