package game.entity;

import ntf.native_.Loader;

public class ClickEvent extends CancellableModule {
    public static Object[] instances;
    public Object[] values;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        Loader.registerNativesForClass(15, ClickEvent.class);
        ntfLoader();
        ntfClinit();
    }

    public int getButton() {
        this.ensureValues();
        // Unboxing throws NullPointerException if the slot is still null, and ClassCastException
        // if it holds anything other than an Integer.
        return (Integer) this.values[ints[0]];
    }

    public int getAction() {
        this.ensureValues();
        return (Integer) this.values[ints[1]];
    }

    public static ClickEvent create(int button, int action, int slotId, ContainerClickType clickType) {
        ((ClickEvent) instances[ints[4]]).setCancelled((ints[5] != 0));
        ((ClickEvent) instances[ints[6]]).values[ints[7]] = button;
        ((ClickEvent) instances[ints[8]]).values[ints[9]] = action;
        ((ClickEvent) instances[ints[10]]).values[ints[11]] = slotId;
        ((ClickEvent) instances[ints[12]]).values[ints[13]] = clickType;
        return (ClickEvent) instances[ints[14]];
    }

    public ContainerClickType getHand() {
        this.ensureValues();
        return (ContainerClickType) this.values[ints[15]];
    }

    public int getSlot() {
        this.ensureValues();
        return (Integer) this.values[ints[16]];
    }

    public ClickEvent() {
        this.ensureValues();
    }

    // Allocates the value slots on first use and fills in the defaults.
    public void ensureValues() {
        if (this.values == null) {
            this.values = new Object[ints[17]];
            this.values[ints[18]] = ints[19];
            this.values[ints[20]] = ints[21];
            this.values[ints[22]] = ints[23];
        }
    }

    public static native void protected__2();

    public static native void super__2();

    public static native void finally__2();

    public static native void else__2();

    public static native void import__2();

    public static native String class__6(String string) throws Exception;

    public static native long class__7(long base);

    public static native int class__8(int base);

    private static native void ntfClinit();

    public static native void ntfLoader();

}
