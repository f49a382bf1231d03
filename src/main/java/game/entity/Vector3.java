/*
 * Holds three float components as boxed values in an Object array whose indexes come from the
 * static ints table. Most operations (rotate, subtract, scale, normalize, add, divide) change this
 * vector in place and return it, so calls can be chained, while copy and clone return a new
 * Vector3. Methods other than the constructor assume the array already exists.
 */
package game.entity;

public class Vector3 {

	public Object[] values;
	public static String[] strings;
	public static int[] ints;
	public static long[] longs;
	public static double[] doubles;
	public static float[] floats;

	// Binds the native methods and lets the native initializer fill the static tables.
	static {
		ntf.native_.Loader.registerNativesForClass(80, Vector3.class);
		ntfLoader();
		ntfClinit();
	}

	public Vector3(float x, float y, float z) {
		// ensureValues fills defaults first, then the three arguments overwrite slots chosen by
		// ints[0] to ints[2].
		ensureValues();
		values[ints[0]] = x;
		values[ints[1]] = y;
		values[ints[2]] = z;
	}

	public Vector3 rotate(float degrees) {

		// Both components are read into locals before writing, so the second formula still uses
		// the old first value.
		float x = (float) values[ints[3]];
		float y = (float) values[ints[4]];

		// With 90 degrees, cos is 0 and sin is 1, so (1, 0) becomes (0, 1).
		float theta = (float) Math.toRadians(degrees);

		values[ints[5]] = MathHelper.cos(theta) * x - MathHelper.sin(theta) * y;
		values[ints[6]] = MathHelper.sin(theta) * x + MathHelper.cos(theta) * y;

		return this;
	}

	/**
	 * Copies three components from s into this vector; s itself is not changed.
	 */
	public void set(Vector3 s) {

		values[ints[8]] = ((float) s.values[ints[7]]);
		values[ints[10]] = ((float) s.values[ints[9]]);
		values[ints[12]] = ((float) s.values[ints[11]]);

	}

	public float dot() {
		// Each cast unboxes a Float; a slot holding any other type throws ClassCastException.
		return (float) values[ints[13]] * (float) values[ints[14]] + (float) values[ints[15]] * (float) values[ints[16]] + (float) values[ints[17]] * (float) values[ints[18]];
	}

	public Vector3 copy() {
		return new Vector3((float) values[ints[19]], (float) values[ints[20]], (float) values[ints[21]]);
	}

	public Vector3 subtract(Vector3 s) {
		values[ints[24]] = ((float) values[ints[22]]) - ((float) s.values[ints[23]]);
		values[ints[27]] = ((float) values[ints[25]]) - ((float) s.values[ints[26]]);
		values[ints[30]] = ((float) values[ints[28]]) - ((float) s.values[ints[29]]);

		return this;
	}

	public Vector3 scale(float factor) {

		values[ints[32]] = ((float) values[ints[31]]) * factor;
		values[ints[34]] = ((float) values[ints[33]]) * factor;
		values[ints[36]] = ((float) values[ints[35]]) * factor;

		return this;
	}

	public Vector3 normalize() {

		float mag = MathHelper.sqrt(((float) values[ints[37]]) * ((float) values[ints[38]]) + ((float) values[ints[39]]) * ((float) values[ints[40]]) + ((float) values[ints[41]]) * ((float) values[ints[42]]));

		// Below the floats[0] threshold the vector is set to fixed constants instead of being
		// divided by a near-zero magnitude.
		if (mag < floats[0]) {
			values[ints[43]] = floats[1];
			values[ints[44]] = floats[2];
			values[ints[45]] = floats[3];
		} else {
			// Each component is divided by the same magnitude, e.g. with mag 5 a component of 3
			// becomes 0.6.
			values[ints[47]] = ((float) values[ints[46]]) / mag;
			values[ints[49]] = ((float) values[ints[48]]) / mag;
			values[ints[51]] = ((float) values[ints[50]]) / mag;
		}

		return this;
	}

	public Vector3 add(Vector3 s) {

		values[ints[54]] = ((float) values[ints[52]]) + ((float) s.values[ints[53]]);
		values[ints[57]] = ((float) values[ints[55]]) + ((float) s.values[ints[56]]);
		values[ints[60]] = ((float) values[ints[58]]) + ((float) s.values[ints[59]]);

		return this;
	}

	public Vector3 divide(float divisor) {

		// Float division does not throw, so a divisor of zero gives infinities or NaN.
		values[ints[62]] = ((float) values[ints[61]]) / divisor;
		values[ints[64]] = ((float) values[ints[63]]) / divisor;
		values[ints[66]] = ((float) values[ints[65]]) / divisor;

		return this;
	}

	@Override
	public String toString() {
		return "Vector2 [x=" + ((float) values[ints[67]]) + ", y=" + ((float) values[ints[68]]) + "]";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates to copy, so Object.clone is never reached and no CloneNotSupportedException is
		// thrown here.
		return copy();
	}

	public void ensureValues() {
		if (values == null) {
			// Allocates ints[69] slots and seeds three of them with defaults from floats[4] to
			// floats[6].
			values = new Object[ints[69]];
			values[ints[70]] = floats[4];
			values[ints[71]] = floats[5];
			values[ints[72]] = floats[6];
		}
	}

	public static native void instanceof__2();

	public static native void protected__2();

	public static native void super__2();

	public static native void finally__2();

	public static native void else__2();

	public static native String class__6(String value) throws Exception;

	public static native long class__7(long value);

	public static native int class__8(int value);

	private static native void ntfClinit();

	public static native void ntfLoader();

}
