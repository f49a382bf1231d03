package game.entity;

import ntf.native_.Loader;

public class SimulationWrapper extends AbstractSimulation {
    public Object[] entityEntries;
    // Constant pools, filled in by the native class initializer.
    public static String[] entityStrings;
    public static int[] entityInts;
    public static long[] entityLongs;
    public static double[] entityDoubles;
    public static float[] entityFloats;

    static {
        Loader.registerNativesForClass(441, SimulationWrapper.class);
        SimulationWrapper.ntfLoader();
        SimulationWrapper.ntfClinit();
    }

    @Override
    public Object convert(final BoundingBox boundingBox) {
        return this.simulate(boundingBox);
    }

    public SimulationWrapper(final Animal entity) {
        super(entity);
        this.ensureEntityEntries();
        this.entityEntries[entityInts[0]] = entity;
    }

    @Override
    public BoundingBox getEndBox() {
        this.ensureEntityEntries();
        return new BoundingBox((Double) ((Animal) this.entityEntries[entityInts[1]]).positionData[entityInts[2]], (Double) ((Animal) this.entityEntries[entityInts[3]]).positionData[entityInts[4]], (Double) ((Animal) this.entityEntries[entityInts[5]]).positionData[entityInts[6]], ((Animal) this.entityEntries[entityInts[7]]).getDeltaX(), ((Animal) this.entityEntries[entityInts[8]]).getDeltaY(), ((Animal) this.entityEntries[entityInts[9]]).getDeltaZ(), (Float) ((Animal) this.entityEntries[entityInts[10]]).positionData[entityInts[11]], (Float) ((Animal) this.entityEntries[entityInts[12]]).positionData[entityInts[13]]);
    }

    @Override
    public BoundingBox getStartBox() {
        this.ensureEntityEntries();
        final AxisAlignedBox box = ((Animal) this.entityEntries[entityInts[14]]).getBoundingBox();
        final Vec3 center = box.getCenter();
        return new BoundingBox((Double) ((Animal) this.entityEntries[entityInts[15]]).positionData[entityInts[16]], (Double) ((Animal) this.entityEntries[entityInts[17]]).positionData[entityInts[18]], (Double) ((Animal) this.entityEntries[entityInts[19]]).positionData[entityInts[20]], center.x, box.minY, center.z, (Float) ((Animal) this.entityEntries[entityInts[21]]).positionData[entityInts[22]], (Float) ((Animal) this.entityEntries[entityInts[23]]).positionData[entityInts[24]]);
    }

    public AxisAlignedBox simulate(final BoundingBox boundingBox) {
        this.ensureEntityEntries();
        return ((Animal) this.entityEntries[entityInts[25]]).getBoundingBox().translate((Double) boundingBox.values[entityInts[26]], (Double) boundingBox.values[entityInts[27]], (Double) boundingBox.values[entityInts[28]]);
    }

    public void ensureEntityEntries() {
        if (this.entityEntries == null) {
            this.entityEntries = new Object[entityInts[29]];
        }
    }

    public static native void boolean__2();

    public static native void continue__2();

    public static native void try__2();

    public static native void default__2();

    public static native void public__2();

    public static native String volatile__6(String p0) throws Exception;

    public static native long volatile__7(long p0);

    public static native int volatile__8(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
