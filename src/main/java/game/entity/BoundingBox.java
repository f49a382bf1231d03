package game.entity;

import java.util.Objects;

import ntf.native_.Loader;

public class BoundingBox {
    public Object[] values;
    // Constant pools, filled in by the native class initializer.
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        Loader.registerNativesForClass(476, BoundingBox.class);
        BoundingBox.ntfLoader();
        BoundingBox.ntfClinit();
    }

    @Override
    public int hashCode() {
        final Object[] fields = new Object[ints[0]];
        fields[ints[1]] = ((Double) this.values[ints[2]]).doubleValue();
        fields[ints[3]] = ((Double) this.values[ints[4]]).doubleValue();
        fields[ints[5]] = ((Double) this.values[ints[6]]).doubleValue();
        return Objects.hash(fields);
    }

    public double getX() {
        return (Double) this.values[ints[7]];
    }

    public BoundingBox(final double n, final double n2, final double n3, final double n4, final double n5, final double n6, final float n7, final float n8) {
        this.ensureValues();
        Double n9 = n;
        this.values[ints[8]] = n9;
        n9 = n2;
        this.values[ints[9]] = n9;
        n9 = n3;
        this.values[ints[10]] = n9;
        n9 = n4;
        this.values[ints[11]] = n9;
        n9 = n5;
        this.values[ints[12]] = n9;
        n9 = n6;
        this.values[ints[13]] = n9;
        Float n10 = n7;
        this.values[ints[14]] = n10;
        n10 = n8;
        this.values[ints[15]] = n10;
    }

    public BoundingBox subtract(final BoundingBox boundingBox) {
        return new BoundingBox((Double) boundingBox.values[ints[16]], (Double) boundingBox.values[ints[17]], (Double) boundingBox.values[ints[18]], (Double) this.values[ints[19]] - (Double) boundingBox.values[ints[20]], (Double) this.values[ints[21]] - (Double) boundingBox.values[ints[22]], (Double) this.values[ints[23]] - (Double) boundingBox.values[ints[24]], (Float) this.values[ints[25]], (Float) this.values[ints[26]]);
    }

    public BoundingBox negate() {
        return new BoundingBox((Double) this.values[ints[27]], (Double) this.values[ints[28]], (Double) this.values[ints[29]], -(Double) this.values[ints[30]], -(Double) this.values[ints[31]], -(Double) this.values[ints[32]], floats[0], floats[1]);
    }

    public double getY() {
        return (Double) this.values[ints[33]];
    }

    public double getZ() {
        return (Double) this.values[ints[34]];
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return ints[35] != 0;
        }
        if (o != null && this.getClass() == o.getClass()) {
            final BoundingBox boundingBox = (BoundingBox) o;
            return Double.compare((Double) boundingBox.values[ints[37]], (Double) this.values[ints[38]]) == 0 && Double.compare((Double) boundingBox.values[ints[39]], (Double) this.values[ints[40]]) == 0 && Double.compare((Double) boundingBox.values[ints[41]], (Double) this.values[ints[42]]) == 0 ? (ints[43] & 1) != 0 : (ints[44] & 1) != 0;
        }
        return ints[36] != 0;
    }

    public double getDx() {
        return (Double) this.values[ints[45]];
    }

    public double getDy() {
        return (Double) this.values[ints[46]];
    }

    public float getYaw() {
        return (Float) this.values[ints[47]];
    }

    public BoundingBox interpolate(final BoundingBox boundingBox, final double n) {
        return new BoundingBox((Double) boundingBox.values[ints[48]], (Double) boundingBox.values[ints[49]], (Double) boundingBox.values[ints[50]], (Double) this.values[ints[51]] + ((Double) boundingBox.values[ints[52]] - (Double) this.values[ints[53]]) * n, (Double) this.values[ints[54]] + ((Double) boundingBox.values[ints[55]] - (Double) this.values[ints[56]]) * n, (Double) this.values[ints[57]] + ((Double) boundingBox.values[ints[58]] - (Double) this.values[ints[59]]) * n, floats[2], floats[3]);
    }

    public double getDz() {
        return (Double) this.values[ints[60]];
    }

    public float getPitch() {
        return (Float) this.values[ints[61]];
    }

    public void ensureValues() {
        if (this.values == null) {
            this.values = new Object[ints[62]];
            this.values[ints[63]] = doubles[0];
            this.values[ints[64]] = floats[4];
            this.values[ints[65]] = doubles[1];
            this.values[ints[66]] = doubles[2];
            this.values[ints[67]] = floats[5];
            this.values[ints[68]] = doubles[3];
            this.values[ints[69]] = doubles[4];
            this.values[ints[70]] = doubles[5];
        }
    }

    public static native void catch__3();

    public static native void static__2();

    public static native void while__2();

    public static native void boolean__2();

    public static native void continue__2();

    public static native String class__6(String p0) throws Exception;

    public static native long class__7(long p0);

    public static native int class__8(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
