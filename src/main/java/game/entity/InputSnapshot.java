package game.entity;

import ntf.native_.Loader;

public class InputSnapshot extends ModuleBase {
    public static Object[] instances;
    public Object[] values;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        Loader.registerNativesForClass(247, InputSnapshot.class);
        ntfLoader();
        ntfClinit();
    }

    public double getMouseX() {
        this.ensureValues();
        // The slot must hold a Double, otherwise the cast throws ClassCastException, and a null
        // slot makes the unboxing throw NullPointerException.
        return (Double) this.values[ints[0]];
    }

    public InputSnapshot() {
        this.ensureValues();
    }

    /**
     * Doubles are boxed to Double, floats to Float and booleans to Boolean. A getter whose cast
     * names a different wrapper than the one stored in its slot throws ClassCastException; for
     * example, a Float read with a Double cast fails.
     */
    public static InputSnapshot create(double mouseX, double mouseY, double forward, double strafe, double yaw, double pitch, float jumpHeight, float stepHeight, float fallDistance, float swimSpeed, boolean sneaking, boolean onGround, boolean sprinting) {
        ((InputSnapshot) instances[ints[1]]).values[ints[2]] = mouseX;
        ((InputSnapshot) instances[ints[3]]).values[ints[4]] = mouseY;
        ((InputSnapshot) instances[ints[5]]).values[ints[6]] = forward;
        ((InputSnapshot) instances[ints[7]]).values[ints[8]] = strafe;
        ((InputSnapshot) instances[ints[9]]).values[ints[10]] = yaw;
        ((InputSnapshot) instances[ints[11]]).values[ints[12]] = pitch;
        ((InputSnapshot) instances[ints[13]]).values[ints[14]] = jumpHeight;
        ((InputSnapshot) instances[ints[15]]).values[ints[16]] = stepHeight;
        ((InputSnapshot) instances[ints[17]]).values[ints[18]] = fallDistance;
        ((InputSnapshot) instances[ints[19]]).values[ints[20]] = swimSpeed;
        ((InputSnapshot) instances[ints[21]]).values[ints[22]] = sneaking;
        ((InputSnapshot) instances[ints[23]]).values[ints[24]] = onGround;
        ((InputSnapshot) instances[ints[25]]).values[ints[26]] = sprinting;
        return (InputSnapshot) instances[ints[27]];
    }

    public boolean isSprinting() {
        this.ensureValues();
        return (Boolean) this.values[ints[28]];
    }

    public boolean isSneaking() {
        this.ensureValues();
        return (Boolean) this.values[ints[31]];
    }

    public float getYawSpeed() {
        this.ensureValues();
        return (Float) this.values[ints[32]];
    }

    public double getMouseY() {
        this.ensureValues();
        return (Double) this.values[ints[33]];
    }

    public float getPitchSpeed() {
        this.ensureValues();
        return (Float) this.values[ints[34]];
    }

    public double getForwardSpeed() {
        this.ensureValues();
        return (Double) this.values[ints[35]];
    }

    public float getStrafeSpeed() {
        this.ensureValues();
        return (Float) this.values[ints[36]];
    }

    public float getJumpHeight() {
        this.ensureValues();
        return (Float) this.values[ints[37]];
    }

    public boolean isOnGround() {
        this.ensureValues();
        return (Boolean) this.values[ints[38]];
    }

    public double getFallDistance() {
        this.ensureValues();
        return (Double) this.values[ints[39]];
    }

    public double getStepHeight() {
        this.ensureValues();
        return (Double) this.values[ints[40]];
    }

    public double getSwimSpeed() {
        this.ensureValues();
        return (Double) this.values[ints[41]];
    }

    // Allocates the value slots on first use and fills in the defaults.
    public void ensureValues() {
        // The null check means seeding happens once per object; later calls leave alone any values
        // that create or a setter already wrote.
        if (this.values == null) {
            this.values = new Object[ints[42]];
            // The defaults read doubles[0] to doubles[5] and floats[0] to floats[3], so those
            // tables must hold at least six doubles and four floats.
            this.values[ints[43]] = doubles[0];
            // Boolean defaults are derived as a table entry != 0: any nonzero value gives true and
            // zero gives false.
            this.values[ints[44]] = (ints[45] != 0);
            this.values[ints[46]] = floats[0];
            this.values[ints[47]] = doubles[1];
            this.values[ints[48]] = (ints[49] != 0);
            this.values[ints[50]] = doubles[2];
            this.values[ints[51]] = floats[1];
            this.values[ints[52]] = doubles[3];
            this.values[ints[53]] = doubles[4];
            this.values[ints[54]] = floats[2];
            this.values[ints[55]] = (ints[56] != 0);
            this.values[ints[57]] = floats[3];
            this.values[ints[58]] = doubles[5];
        }
    }

    public static native void continue__2();

    public static native void default__2();

    public static native void public__2();

    public static native void return__2();

    public static native void char__2();

    public static native String class__6(String string) throws Exception;

    public static native long class__7(long base);

    public static native int class__8(int base);

    private static native void ntfClinit();

    public static native void ntfLoader();

}
