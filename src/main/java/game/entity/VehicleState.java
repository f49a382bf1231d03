/*
 * Holds doubles in slots. step moves one value by a rate times a time step, clamped, and sets
 * another to a start plus a span times an easing of a progress value. applySpeed begins a new
 * transition only for a value different from the stored one. Both constructors store the default
 * Easing and maxSpeed; the two-argument one also stores the given easing.
 */
package game.entity;

import ntf.native_.Loader;

public class VehicleState {

    // Values are stored by slot; the slot indices and constants are read from the native-filled arrays.
    public Object[] slots;

    public VehicleState(double maxSpeed) {
        initSlots();
        NativeFunctions.Easing easing = (NativeFunctions.Easing) NativeFunctions.Easing.objects[ints[0]];
        slots[ints[1]] = easing;
        slots[ints[2]] = maxSpeed;
    }

    public void resetDefaults() {
        slots[ints[3]] = doubles[0];
        slots[ints[4]] = doubles[1];
        slots[ints[5]] = doubles[2];
        slots[ints[6]] = doubles[3];
        slots[ints[7]] = doubles[4];
    }

    public double getSpeed() {
        return (Double) slots[ints[8]];
    }

    public boolean isActive() {
        // Returns a bit from ints in both branches, not a literal.
        return ((Double) slots[ints[9]]).doubleValue() > doubles[5] ? (ints[10] & 1) != 0
                : (ints[11] & 1) != 0;
    }

    public double getHeading() {
        return (Double) slots[ints[12]];
    }

    public void setHeading(double value) {
        slots[ints[13]] = value;
    }

    public void step() {
        // deltaTime is NativeFunctions.slots[ints[14]] times doubles[6], and only the first,
        // clamped update uses it.
        double deltaTime = (Double) NativeFunctions.slots[ints[14]] * doubles[6];
        // Adds rate × deltaTime to a slot value and clamps the sum to doubles[7]..doubles[8].
        slots[ints[17]] = MathHelper.clamp((Double) slots[ints[15]] + (Double) slots[ints[16]] * deltaTime,
                doubles[7], doubles[8]);
        // Computes start + span × eased(progress). With start 2, span 3 and an eased value of 0.5,
        // the slot gets 3.5.
        slots[ints[22]] = (Double) slots[ints[18]] + (Double) slots[ints[19]]
                * ((NativeFunctions.Easing) slots[ints[20]]).apply((Double) slots[ints[21]]);
    }

    public void setPitch(float value) {
        // Widened to double because the getters cast slots to Double, and a stored Float would
        // throw ClassCastException.
        slots[ints[23]] = (double) value;
    }

    public void setRoll(float value) {
        slots[ints[24]] = (double) value;
    }

    public void resetLimit() {
        slots[ints[25]] = doubles[9];
    }

    /**
     * Same order as the other constructor; whether the given easing overrides the default depends
     * on which slots ints[27] and ints[28] name.
     */
    public VehicleState(NativeFunctions.Easing easing, double maxSpeed) {
        initSlots();
        NativeFunctions.Easing defaultEasing = (NativeFunctions.Easing) NativeFunctions.Easing.objects[ints[26]];
        slots[ints[27]] = defaultEasing;
        slots[ints[28]] = easing;
        slots[ints[29]] = maxSpeed;
    }

    public void applySpeed(double value) {
        // Exact comparison: passing the stored value again returns without restarting, but a value
        // off by any rounding restarts the transition.
        if (value == ((Double) slots[ints[30]]).doubleValue()) {
            return;
        }

        slots[ints[31]] = value;
        // The copy and the reset come before the difference, which reads two slots that may be
        // those just written.
        slots[ints[33]] = ((Double) slots[ints[32]]).doubleValue();
        slots[ints[34]] = doubles[10];
        slots[ints[37]] = (Double) slots[ints[35]] - (Double) slots[ints[36]];
    }

    /**
     * Fills six slots from doubles before any constructor writes.
     */
    public void initSlots() {
        if (slots == null) {
            slots = new Object[ints[38]];
            slots[ints[39]] = doubles[11];
            slots[ints[40]] = doubles[12];
            slots[ints[41]] = doubles[13];
            slots[ints[42]] = doubles[14];
            slots[ints[43]] = doubles[15];
            slots[ints[44]] = doubles[16];
        }
    }

    public static native void finally__2();

    public static native void else__2();

    public static native void import__2();

    public static native void catch__3();

    public static native void static__2();

    public static native String class__6(String p0) throws Exception;

    public static native long class__7(long p0);

    public static native int class__8(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

    public static String[] names;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    static {
        Loader.registerNativesForClass(202, VehicleState.class);
        ntfLoader();
        ntfClinit();
    }
}
