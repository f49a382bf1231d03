package game.entity;

import ntf.native_.Loader;

/**
 * Keeps a float option within bounds. The constructor records step, minimum and maximum in a
 * per-instance Object array, and setValue clamps each incoming value against two stored Float
 * slots before handing it to Option. initValues seeds three Float defaults from floatPool, so the
 * getters can unbox before the constructor writes its own values.
 */
public class FloatSlider extends Option<Float> {
    public Object[] values;
    public static String[] stringPool;
    public static int[] intPool;
    public static long[] longPool;
    public static double[] doublePool;
    public static float[] floatPool;

    static {
        Loader.registerNativesForClass(442, FloatSlider.class);
        ntfLoader();
        ntfClinit();
    }

    public FloatSlider(String s, Float f, Float min, Float max, Float step) {
        super(s, f);
        initValues();
        // Each argument is unboxed and reboxed, so a null min, max or step throws
        // NullPointerException here.
        Float stepValue = step.floatValue();
        values[intPool[2]] = stepValue;
        Float minValue = min.floatValue();
        values[intPool[3]] = minValue;
        Float maxValue = max.floatValue();
        values[intPool[4]] = maxValue;
    }
    
    public float getMinValue() {
        initValues();
        return (Float) values[intPool[5]];
    }
    
    public float getMaxValue() {
        initValues();
        return (Float) values[intPool[6]];
    }
    
    /** The slider's value, under the name the colour helpers read. */
    public Float getDefaultValue() {
        return this.getValue();
    }

    public float getStepValue() {
        initValues();
        return (Float) values[intPool[7]];
    }
    
    @Override
    public void setValue(Float newValue, boolean isServerSync) {
        initValues();
        // The new value goes through MathHelper.clamp with the two stored Float slots as its other
        // arguments before Option stores it. isServerSync is passed through unchanged.
        super.setValue(MathHelper.clamp(newValue, (Float) values[intPool[0]], (Float) values[intPool[1]]), isServerSync);
    }

    // Creates the per-instance state storage on first use
    public void initValues() {
        if (values == null) {
            values = new Object[intPool[8]];
            values[intPool[9]] = floatPool[0];
            values[intPool[10]] = floatPool[1];
            values[intPool[11]] = floatPool[2];
        }
    }

    public static native void try__2();

    public static native void default__2();

    public static native void public__2();

    public static native void return__2();

    public static native void char__2();

    public static native String transient__3(String input) throws Exception;

    public static native long volatile__5(long value);

    public static native int volatile__6(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
