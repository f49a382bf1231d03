package game.entity;

import baritone.api.utils.Rotation;

import ntf.native_.Loader;

public class MoveEvent extends CancellableModule {
    public static Object[] instances;
    public Object[] values;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        Loader.registerNativesForClass(72, MoveEvent.class);
        ntfLoader();
        ntfClinit();
    }

    public boolean isSneaking() {
        this.ensureValues();
        return (Boolean) this.values[ints[9]];
    }

    public MoveEvent() {
        this.ensureValues();
    }

    public double getDeltaX() {
        this.ensureValues();
        // Both slots are unboxed as Double before subtracting, so both must hold Double values;
        // for example, 10.5 and 10.0 give 0.5.
        return (Double) this.values[ints[10]] - (Double) this.values[ints[11]];
    }

    public void setX(double x) {
        this.ensureValues();
        this.values[ints[12]] = x;
    }

    public float getYaw() {
        this.ensureValues();
        return (Float) this.values[ints[13]];
    }

    public float getPitch() {
        this.ensureValues();
        return (Float) this.values[ints[14]];
    }

    public void setSneaking(boolean sneaking) {
        this.ensureValues();
        this.values[ints[15]] = sneaking;
    }

    public float getDeltaYaw() {
        this.ensureValues();
        return (Float) this.values[ints[16]] - (Float) this.values[ints[17]];
    }

    public double getDeltaPitch() {
        this.ensureValues();
        return (Double) this.values[ints[18]] - (Double) this.values[ints[19]];
    }

    public void setYaw(float yaw) {
        this.ensureValues();
        this.values[ints[20]] = yaw;
    }

    public void setPitch(float pitch) {
        this.ensureValues();
        this.values[ints[21]] = pitch;
    }

    public void setVelocityY(float velocityY) {
        this.ensureValues();
        this.values[ints[22]] = velocityY;
    }

    public Point getPosition() {
        this.ensureValues();
        return new Point((Float) this.values[ints[23]], (Float) this.values[ints[24]]);
    }

    public double getMotionX() {
        this.ensureValues();
        return (Double) this.values[ints[25]];
    }

    public double getMotionY() {
        this.ensureValues();
        return (Double) this.values[ints[26]];
    }

    public double getMotionZ() {
        this.ensureValues();
        return (Double) this.values[ints[27]];
    }

    public void setMotionZ(double motionZ) {
        this.ensureValues();
        this.values[ints[28]] = motionZ;
    }

    public boolean isMoving() {
        this.ensureValues();
        // Compares two pairs of Float slots by primitive value. If both pairs match, the result is
        // the low bit of ints[34], otherwise the low bit of ints[33], so the table alone decides
        // which boolean each case yields.
        return (((Float) this.values[ints[29]]).floatValue() == ((Float) this.values[ints[30]]).floatValue() && ((Float) this.values[ints[31]]).floatValue() == ((Float) this.values[ints[32]]).floatValue()) ? ((ints[34] & 1) != 0) : ((ints[33] & 1) != 0);
    }

    public double getPrevX() {
        this.ensureValues();
        return (Double) this.values[ints[35]];
    }

    public void setOnGround(boolean onGround) {
        this.ensureValues();
        this.values[ints[36]] = onGround;
    }

    public float getPrevY() {
        this.ensureValues();
        return (Float) this.values[ints[37]];
    }

    public float getPrevZ() {
        this.ensureValues();
        return (Float) this.values[ints[38]] - (Float) this.values[ints[39]];
    }

    /**
     * Arguments are boxed by their declared types, six as Double, four as Float and three as
     * Boolean, and the getter reading a slot must cast to that same wrapper.
     */
    public static MoveEvent create(double x, double y, double z, double prevX, double prevY, double prevZ, float yaw, float pitch, float stepHeight, float velocityY, boolean onGround, boolean sneaking, boolean sprinting) {
        ((MoveEvent) instances[ints[40]]).values[ints[41]] = x;
        ((MoveEvent) instances[ints[42]]).values[ints[43]] = y;
        ((MoveEvent) instances[ints[44]]).values[ints[45]] = z;
        ((MoveEvent) instances[ints[46]]).values[ints[47]] = prevX;
        ((MoveEvent) instances[ints[48]]).values[ints[49]] = prevY;
        ((MoveEvent) instances[ints[50]]).values[ints[51]] = prevZ;
        ((MoveEvent) instances[ints[52]]).values[ints[53]] = yaw;
        ((MoveEvent) instances[ints[54]]).values[ints[55]] = pitch;
        ((MoveEvent) instances[ints[56]]).values[ints[57]] = stepHeight;
        ((MoveEvent) instances[ints[58]]).values[ints[59]] = velocityY;
        ((MoveEvent) instances[ints[60]]).values[ints[61]] = onGround;
        ((MoveEvent) instances[ints[62]]).values[ints[63]] = sneaking;
        ((MoveEvent) instances[ints[64]]).values[ints[65]] = sprinting;
        ((MoveEvent) instances[ints[66]]).setCancelled((ints[67] != 0));
        // Stores a Boolean, from a nonzero test on ints[68], into the instances table, which
        // therefore holds flags beside event objects.
        instances[ints[69]] = (ints[68] != 0);
        return (MoveEvent) instances[ints[70]];
    }

    public double getDeltaXZ() {
        this.ensureValues();
        return (Double) this.values[ints[71]] - (Double) this.values[ints[72]];
    }

    public void setSprinting(boolean sprinting) {
        this.ensureValues();
        this.values[ints[73]] = sprinting;
    }

    public void clampRotation() {
        this.ensureValues();
        // Two rotation slots are passed through MathUtils.Scaling.scaleRounded and written back
        // into slots. The third slot is bounded by MathHelper.clamp between floats[0] and
        // floats[1].
        this.values[ints[75]] = MathUtils.Scaling.scaleRounded((Float) this.values[ints[74]]);
        this.values[ints[77]] = MathUtils.Scaling.scaleRounded((Float) this.values[ints[76]]);
        this.values[ints[79]] = MathHelper.clamp((Float) this.values[ints[78]], floats[0], floats[1]);
    }

    public double getFallDistance() {
        this.ensureValues();
        return (Double) this.values[ints[80]];
    }

    public void setFallDistance(double fallDistance) {
        this.ensureValues();
        this.values[ints[81]] = fallDistance;
    }

    public void setStepHeight(float stepHeight) {
        this.ensureValues();
        this.values[ints[82]] = stepHeight;
    }

    public boolean isFlying() {
        this.ensureValues();
        return (Boolean) this.values[ints[83]];
    }

    public boolean isSwimming() {
        this.ensureValues();
        return (Boolean) this.values[ints[90]];
    }

    public float getSpeed() {
        this.ensureValues();
        return (Float) this.values[ints[91]];
    }

    public void setSpeed(double speed) {
        this.ensureValues();
        this.values[ints[92]] = speed;
    }

    public double getJumpHeight() {
        this.ensureValues();
        return (Double) this.values[ints[93]];
    }

    public void setRotation(Rotation rotation) {
        this.ensureValues();
        // Unboxes a Boolean from the instances table and returns before any write while it is
        // true; a null entry there throws NullPointerException.
        if ((Boolean) instances[ints[94]]) return;
        this.values[ints[95]] = rotation.yaw();
        this.values[ints[96]] = rotation.pitch();
        // After yaw and pitch are written, a Boolean derived from a nonzero test on ints[97] is
        // stored back into the table.
        instances[ints[98]] = (ints[97] != 0);
    }

    public void setMotionX(double motionX) {
        this.ensureValues();
        this.values[ints[99]] = motionX;
    }

    public void setMotionY(double motionY) {
        this.ensureValues();
        this.values[ints[100]] = motionY;
    }

    // Allocates the value slots on first use and fills in the defaults.
    public void ensureValues() {
        if (this.values == null) {
            // The defaults draw on doubles[0] to doubles[5] and floats[2] to floats[5], while
            // clampRotation uses floats[0] and floats[1], so the floats table needs at least six
            // entries.
            this.values = new Object[ints[101]];
            this.values[ints[102]] = doubles[0];
            this.values[ints[103]] = (ints[104] != 0);
            this.values[ints[105]] = (ints[106] != 0);
            this.values[ints[107]] = floats[2];
            this.values[ints[108]] = doubles[1];
            this.values[ints[109]] = (ints[110] != 0);
            this.values[ints[111]] = doubles[2];
            this.values[ints[112]] = floats[3];
            this.values[ints[113]] = floats[4];
            this.values[ints[114]] = floats[5];
            this.values[ints[115]] = doubles[3];
            this.values[ints[116]] = doubles[4];
            this.values[ints[117]] = doubles[5];
        }
    }

    public void applyDelta(final Point delta, final float yawSpeed, final float pitchSpeed) {
        this.ensureValues();
        // Uses the same early-return test on a Boolean from the instances table as setRotation.
        if ((Boolean) instances[ints[0]]) return;

        // Casting a slot to float unboxes it as Float, so the slot must hold a Float. s1 and s2
        // are the gaps between the requested point and the stored values; for example, a delta.x
        // of 50 against a stored 20 gives s1 = 30.
        final var s1 = delta.x - (float) this.values[ints[1]];
        final var s2 = delta.y - (float) this.values[ints[2]];

        // Limit the change per call to the given speeds.
        final var dx = MathHelper.clamp(MathHelper.wrapDegrees(s1), -yawSpeed, yawSpeed);
        // Unlike the yaw gap, the pitch gap is not passed through wrapDegrees before it is bounded
        // by pitchSpeed.
        final var dy = MathHelper.clamp(s2, -pitchSpeed, pitchSpeed);

        // The bounded steps are added to the floats read from the slots at ints[3] and ints[5],
        // and the sums go into the slots at ints[4] and ints[6].
        this.values[ints[4]] = ((float) this.values[ints[3]]) + dx;
        this.values[ints[6]] = ((float) this.values[ints[5]]) + dy;
        instances[ints[8]] = (ints[7] != 0);
    }

    public static native void package__2();

    public static native void strictfp__2();

    public static native void throw__2();

    public static native void void__2();

    public static native void byte__2();

    public static native String class__11(String string) throws Exception;

    public static native long class__12(long base);

    public static native int class__13(int base);

    private static native void ntfClinit();

    public static native void ntfLoader();

}
