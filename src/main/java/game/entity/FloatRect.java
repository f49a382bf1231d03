/*
 * Keeps a rectangle's four floats in the Object array data, each at a slot index read from
 * float__2; protected__2 gives the defaults. The constructor calls initRectData before writing x,
 * y, width and height, and the getters, intersects, contains and inflate all read the same slots
 * back, so the static tables must be ready before any instance is made.
 */
package game.entity;

import ntf.native_.Loader;

/**
 * A rectangle stored as four floats in the data array, filled by the constructor.
 */
public class FloatRect
{
    // Instance state; slot indices and constants are supplied by the native loader.
    public Object[] data;
    /**
     * Static tables shared by every instance: float__2 gives the slot of each value and the length
     * of data, and protected__2 gives the four defaults.
     */
    public static String[] volatile__3;
    public static int[] float__2;
    public static long[] transient__2;
    public static double[] instanceof__2;
    public static float[] protected__2;

    static {
        // The static block runs registerNativesForClass, then ntfLoader, then ntfClinit, all
        // before the first rectangle is built.
        Loader.registerNativesForClass(323, FloatRect.class);
        ntfLoader();
        ntfClinit();
    }

    public boolean intersects(final FloatRect other) {
        // Compares start and start-plus-size on two axes with strict < and >, so rectangles that
        // only share an edge do not count. The result is the low bit of float__2[12] or
        // float__2[13].
        return ((Float) this.data[float__2[0]]).floatValue()
                < ((Float) other.data[float__2[1]]).floatValue() + ((Float) other.data[float__2[2]]).floatValue()
                && ((Float) this.data[float__2[3]]).floatValue() + ((Float) this.data[float__2[4]]).floatValue()
                > ((Float) other.data[float__2[5]]).floatValue() && ((Float) this.data[float__2[6]]).floatValue()
                < ((Float) other.data[float__2[7]]).floatValue() + ((Float) other.data[float__2[8]]).floatValue()
                && ((Float) this.data[float__2[9]]).floatValue() + ((Float) this.data[float__2[10]]).floatValue()
                > ((Float) other.data[float__2[11]]).floatValue() ? (float__2[12] & 1) != 0 : (float__2[13] & 1) != 0;
    }

    public boolean contains(final float x, final float y) {
        // The bounds are strict, so a point lying exactly on an edge falls outside. The result is
        // the low bit of float__2[20] or float__2[21].
        return ((Float) this.data[float__2[14]]).floatValue() < x
                && ((Float) this.data[float__2[15]]).floatValue() + ((Float) this.data[float__2[16]]).floatValue() > x
                && ((Float) this.data[float__2[17]]).floatValue() < y
                && ((Float) this.data[float__2[18]]).floatValue() + ((Float) this.data[float__2[19]]).floatValue() > y
                ? (float__2[20] & 1) != 0 : (float__2[21] & 1) != 0;
    }

    public FloatRect inflate(final float h, final float v) {
        // Grows by h on both horizontal sides and by v on both vertical sides. For example, (10,
        // 10, 20, 20) inflated by 2 and 3 gives (8, 7, 24, 26). Negative amounts shrink it.
        return new FloatRect((Float) this.data[float__2[22]] - h, (Float) this.data[float__2[23]] - v,
                (Float) this.data[float__2[24]] + h * 2.0F, (Float) this.data[float__2[25]] + v * 2.0F);
    }

    public float getX() {
        // Each slot holds a boxed Float; the cast and unboxing fail with ClassCastException if a
        // slot holds anything else.
        return (Float) this.data[float__2[26]];
    }

    public float getY() {
        return (Float) this.data[float__2[27]];
    }

    public FloatRect(final float x, final float y, final float width, final float height) {
        // Defaults are written first, and the four fields below overwrite their slots.
        this.initRectData();
        // Without the initRectData call above, data would still be null and this write would throw
        // NullPointerException.
        this.data[float__2[28]] = x;
        this.data[float__2[29]] = y;
        this.data[float__2[30]] = width;
        this.data[float__2[31]] = height;
    }

    /**
     * Width and height read back the sizes that intersects, contains and inflate add to the start
     * values.
     */
    public float getWidth() {
        return (Float) this.data[float__2[32]];
    }

    public float getHeight() {
        return (Float) this.data[float__2[33]];
    }

    /**
     * Public; a later call on a built rectangle finds data already set and changes nothing.
     */
    public void initRectData() {
        if (this.data == null) {
            // Created only once, so the defaults are written just on the first call.
            this.data = new Object[float__2[34]];
            // The float defaults autobox into the Object slots, which is what the Float casts in
            // the readers expect.
            this.data[float__2[35]] = protected__2[0];
            this.data[float__2[36]] = protected__2[1];
            this.data[float__2[37]] = protected__2[2];
            this.data[float__2[38]] = protected__2[3];
        }
    }

    public static native void protected__2();

    public static native void super__2();

    public static native void finally__2();

    public static native void else__2();

    public static native void import__2();

    public static native String class__6(String value) throws Exception;

    public static native long class__7(long value);

    public static native int class__8(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
