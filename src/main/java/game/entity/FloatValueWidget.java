/*
 * Abstract base for drawable widgets that carry one float value in a lazily created Object array,
 * whose size and slots come from baseIntPool. Subclasses supply the height, the width of an item
 * and the drawing. While drawing, a subclass can reset the value with setValue, read it with
 * getValue and grow it with addToValue, as ScoreboardWidget does once per row.
 */
package game.entity;

import ntf.native_.Loader;

public abstract class FloatValueWidget<T> {
    public Object[] values;
    public static String[] baseStringPool;
    public static int[] baseIntPool;
    public static long[] baseLongPool;
    public static double[] baseDoublePool;
    public static float[] baseFloatPool;

    public abstract float getHeight();

    public abstract float measureWidth(T item);

    public abstract void render(MatrixStack matrices, float x, float y);

    public void addToValue(float delta) {
        // Reads slot baseIntPool[0] and writes slot baseIntPool[1]. For example, a stored 10f plus
        // a delta of 4f stores 14f. A null read slot throws NullPointerException on unboxing.
        values[baseIntPool[1]] = (Float) values[baseIntPool[0]] + delta;
    }

    public float getValue() {
        // Unboxes the stored Float, so the slot must hold a value when this is called.
        return (Float) values[baseIntPool[2]];
    }

    public void setValue(float value) {
        // The float is boxed to Float on store, which matches the cast in getValue and addToValue.
        values[baseIntPool[3]] = value;
    }
    public FloatValueWidget() {
        initValues();
    }
    public void initValues() {
        if (values == null) {
            // Slot baseIntPool[5] starts as baseFloatPool[0] boxed to a Float, so that slot never
            // reads as null.
            values = new Object[baseIntPool[4]];
            values[baseIntPool[5]] = baseFloatPool[0];
        }
    }

    public static native void boolean__2();

    public static native void continue__2();

    public static native void catch__3();

    public static native void static__2();

    public static native void while__2();

    public static native String volatile__5(String encryptedStringSample) throws Exception;

    public static native int volatile__7(int encryptedIntegerSample);

    public static native long volatile__6(long encryptedLongSample);

    static {
        // Static setup for this class, run before the first subclass instance is built.
        Loader.registerNativesForClass(235, FloatValueWidget.class);
        ntfLoader();
        ntfClinit();
    }

    public static native void ntfLoader();

    private static native void ntfClinit();
}
