package game.entity;

import ntf.native_.Loader;

public abstract class AbstractSimulation<BOX> {
    public Object[] entries;
    // Constant pools, filled in by the native class initializer.
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        Loader.registerNativesForClass(96, AbstractSimulation.class);
        AbstractSimulation.ntfLoader();
        AbstractSimulation.ntfClinit();
    }

    public Context2 getContext() {
        return ((EntityHolder2) this.entries[ints[0]]).getContext();
    }

    public Object getTarget() {
        return this.entries[ints[1]];
    }

    public abstract BoundingBox getStartBox();

    public AbstractSimulation(final Object target) {
        this.ensureEntries();
        this.entries[ints[2]] = target;
    }

    public void display(final PingProvider provider) {
        this.getContext().display(provider, this);
    }

    public boolean isEnabled() {
        return ints[3] != 0;
    }

    public abstract BOX convert(final BoundingBox boundingBox);

    public Iterable<BOX> iterate(final PingProvider provider) {
        return () -> this.getContext().createIterator(provider, this);
    }

    public abstract BoundingBox getEndBox();

    public int getNodeCount() {
        return this.getContext().getEntries().size();
    }

    public void ensureEntries() {
        if (this.entries == null) {
            this.entries = new Object[ints[4]];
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
}
