package game.entity;

import ntf.native_.Loader;

public class BlockEvent extends ModuleBase {
    public static Object[] instances;
    public Object[] values;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        Loader.registerNativesForClass(181, BlockEvent.class);
        ntfLoader();
        ntfClinit();
    }

    public BlockEvent() {
        this.ensureValues();
    }

    public ItemStack getTarget() {
        this.ensureValues();
        return (ItemStack) this.values[ints[2]];
    }

    public ContainerClickType getFace() {
        this.ensureValues();
        return (ContainerClickType) this.values[ints[3]];
    }

    /**
     * The int coordinates are autoboxed to Integer when stored, which matches the Integer casts in
     * getBlockX, getBlockY and getBlockZ.
     */
    public static BlockEvent create(ItemStack target, int x, int y, int z, ContainerClickType face) {
        ((BlockEvent) instances[ints[4]]).values[ints[5]] = target;
        ((BlockEvent) instances[ints[6]]).values[ints[7]] = x;
        ((BlockEvent) instances[ints[8]]).values[ints[9]] = y;
        ((BlockEvent) instances[ints[10]]).values[ints[11]] = z;
        ((BlockEvent) instances[ints[12]]).values[ints[13]] = face;
        return (BlockEvent) instances[ints[14]];
    }

    public int getBlockX() {
        this.ensureValues();
        // Unboxing throws NullPointerException if this slot was neither written by create nor
        // given a default.
        return (Integer) this.values[ints[15]];
    }

    public int getBlockY() {
        this.ensureValues();
        return (Integer) this.values[ints[16]];
    }

    public int getBlockZ() {
        this.ensureValues();
        return (Integer) this.values[ints[17]];
    }

    // Allocates the value slots on first use and fills in the defaults.
    public void ensureValues() {
        if (this.values == null) {
            this.values = new Object[ints[18]];
            // Each default is an int read from the table and stored boxed as Integer.
            this.values[ints[19]] = ints[20];
            this.values[ints[21]] = ints[22];
            this.values[ints[23]] = ints[24];
        }
    }

    public static native void super__2();

    public static native void finally__2();

    public static native void else__2();

    public static native void import__2();

    public static native void catch__3();

    public static native String class__6(String string) throws Exception;

    public static native long class__7(long base);

    public static native int class__8(int base);

    private static native void ntfClinit();

    public static native void ntfLoader();

}
