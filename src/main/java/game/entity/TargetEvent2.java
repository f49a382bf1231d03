package game.entity;

import ntf.native_.Loader;

public class TargetEvent2 extends CancellableModule {
    public static Object[] instances;
    public Object[] values;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        Loader.registerNativesForClass(457, TargetEvent2.class);
        ntfLoader();
        ntfClinit();
    }

    public TargetEvent2() {
        this.ensureValues();
    }

    public ItemStack getTarget() {
        this.ensureValues();
        return (ItemStack) this.values[ints[0]];
    }

    public Hand getHitResult() {
        this.ensureValues();
        return (Hand) this.values[ints[3]];
    }

    public static TargetEvent2 create(ItemStack target, Hand hitresult) {
        ((TargetEvent2) instances[ints[4]]).values[ints[5]] = target;
        ((TargetEvent2) instances[ints[6]]).values[ints[7]] = hitresult;
        ((TargetEvent2) instances[ints[8]]).setCancelled((ints[9] != 0));
        return (TargetEvent2) instances[ints[10]];
    }

    // Allocates the value slots on first use.
    public void ensureValues() {
        // No defaults are seeded, so getTarget and getHitResult return null for any slot not yet
        // written, because casting null to ItemStack or Hand succeeds.
        if (this.values == null) {
            this.values = new Object[ints[11]];
        }
    }

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native void finally__2();

    public static native String class__6(String string) throws Exception;

    public static native long class__7(long base);

    public static native int class__8(int base);

    private static native void ntfClinit();

    public static native void ntfLoader();

}
