/*
 * Holds three event values, a source, a target and a hit result, in an untyped Object array whose
 * slot numbers are all read from the static ints table. The static create method writes its
 * arguments into an entry of the static instances table and returns an entry of that table. Each
 * getter first makes sure the array exists and then casts its slot back to the expected type.
 */
package game.entity;

import ntf.native_.Loader;

public class ActionEvent extends ModuleBase {
    public static Object[] instances;
    public Object[] values;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registers the native methods under the numeric id before the first native call below.
        Loader.registerNativesForClass(175, ActionEvent.class);
        ntfLoader();
        ntfClinit();
    }

    public ActionEvent() {
        this.ensureValues();
    }

    public Hand getHitResult() {
        this.ensureValues();
        return (Hand) this.values[ints[2]];
    }

    /**
     * No new object is made: each argument goes into a slot of a table entry, so a later call
     * writes the same slots again as long as the table and its indices are unchanged.
     */
    public static ActionEvent create(InteractionResult source, ItemStack target, Hand hitresult) {
        ((ActionEvent) instances[ints[3]]).values[ints[4]] = source;
        ((ActionEvent) instances[ints[5]]).values[ints[6]] = target;
        ((ActionEvent) instances[ints[7]]).values[ints[8]] = hitresult;
        return (ActionEvent) instances[ints[9]];
    }

    public InteractionResult getSource() {
        this.ensureValues();
        return (InteractionResult) this.values[ints[10]];
    }

    public ItemStack getTarget() {
        this.ensureValues();
        return (ItemStack) this.values[ints[11]];
    }

    // Allocates the value slots on first use.
    public void ensureValues() {
        // No defaults are seeded here, so a getter returns null for any slot that create has not
        // yet written.
        if (this.values == null) {
            this.values = new Object[ints[12]];
        }
    }

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native void finally__2();

    public static native void else__2();

    public static native String class__6(String string) throws Exception;

    public static native long class__7(long base);

    public static native int class__8(int base);

    private static native void ntfClinit();

    public static native void ntfLoader();

}
