/*
 * Keeps a float in slots that update raises or lowers at a rate times a time step, clamped between
 * two constants, and then stores the easing of a slot value. Both constructors install an Easing
 * from NativeFunctions.Easing.objects and the speed; the two-argument one also stores the given
 * easing. The predicates and reset methods read or write slots chosen by ints.
 */
package game.entity;

import ntf.native_.Loader;

public class ClimbState implements Notifier {

    // Values are stored by slot; the slot indices and constants are read from the native-filled arrays.
    public Object[] slots;

    public ClimbState(float movementSpeed) {
        initSlots();
        NativeFunctions.Easing easing = (NativeFunctions.Easing) NativeFunctions.Easing.objects[ints[0]];
        slots[ints[1]] = easing;
        slots[ints[2]] = movementSpeed;
    }

    public float getRate() {
        return (Float) slots[ints[3]];
    }
    public void resetVelocity() {
        slots[ints[4]] = floats[0];
        slots[ints[5]] = floats[1];
    }

    public boolean isRising() {
        // Both branches return a bit from ints, so the result depends on those values as well as
        // on the comparison.
        return ((Float) slots[ints[6]]).floatValue() > doubles[0] ? (ints[7] & 1) != 0
                : (ints[8] & 1) != 0;
    }

    public void resetAngle() {
        slots[ints[9]] = floats[2];

    }


    public void update(boolean shouldRise) {
        // The step is the shared value in NativeFunctions.slots scaled by doubles[1]; both speeds
        // are multiplied by it, and falling negates the speed.
        double timeStep = (Double) NativeFunctions.slots[ints[10]] * doubles[1];

        double target_height = ((Float) slots[ints[11]]).floatValue() + (shouldRise
            ? ((Float) slots[ints[12]]).floatValue() * timeStep
        : -((Float) slots[ints[13]]).floatValue() * timeStep);
        // However many updates run, the stored value stays within doubles[2]..doubles[3].
        slots[ints[14]] = (float) MathHelper.clamp(target_height, doubles[2], doubles[3]);

        // Applies the easing held in one slot to a second slot's value and stores the result in a
        // third.
        slots[ints[17]] = (float) ((NativeFunctions.Easing) slots[ints[15]]).apply(((Float) slots[ints[16]]).floatValue());
    }

    public boolean isLevel() {
        return ((Float) slots[ints[18]]).floatValue() == floats[3] ? (ints[19] & 1) != 0
                : (ints[20] & 1) != 0;
    }

    /**
     * Whether the given easing replaces the default depends on ints[22] and ints[24] naming the
     * same slot.
     */
    public ClimbState(NativeFunctions.Easing easing, float movementSpeed) {
        initSlots();
        NativeFunctions.Easing defaultEasing = (NativeFunctions.Easing) NativeFunctions.Easing.objects[ints[21]];
        slots[ints[22]] = defaultEasing;
        slots[ints[23]] = movementSpeed;
        slots[ints[24]] = easing;
    }

    /**
     * Both constructors call this before anything else.
     */
    public void initSlots() {
        if (slots == null) {
            slots = new Object[ints[25]];
            slots[ints[26]] = floats[4];
            slots[ints[27]] = floats[5];
            slots[ints[28]] = floats[6];
        }
    }

    public static native void super__2();

    public static native void finally__2();

    public static native void else__2();

    public static native void import__2();

    public static native void catch__3();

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
        Loader.registerNativesForClass(255, ClimbState.class);
        ntfLoader();
        ntfClinit();
    }
}
