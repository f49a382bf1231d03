/*
 * Cancellable module that carries one Entity. withValue stores the entity into the instance at
 * instances[listIntPool[2]], sets a cancelled flag on the instance at listIntPool[4] and returns
 * the instance at listIntPool[6]. Because these are static instances, each call overwrites what
 * the previous caller stored. getValue reads the entity from this object's own lazily created
 * array.
 */
package game.entity;

import ntf.native_.Loader;

public class ListSettingModule extends CancellableModule{
    public static Object[] instances;
    public Object[] values;
    public static String[] listStringPool;
    public static int[] listIntPool;
    public static long[] listLongPool;
    public static double[] listDoublePool;
    public static float[] listFloatPool;

    /**
     * The flag passed to setCancelled is true only when listIntPool[5] is nonzero.
     */
    public static ListSettingModule withValue(Entity o) {
        ((ListSettingModule) instances[listIntPool[2]]).values[listIntPool[3]] = o;
        ((ListSettingModule) instances[listIntPool[4]]).setCancelled(listIntPool[5]!=0);
        return (ListSettingModule) instances[listIntPool[6]];
    }

    public Entity getValue() {
        initValues();
        // Returns null when nothing is stored at listIntPool[7]. A non-Entity in that slot throws
        // ClassCastException.
        return (Entity) values[listIntPool[7]];
    }

    /**
     * CancellableModule's constructor has already created cancelValues; this creates the separate
     * entity array.
     */
    public ListSettingModule() {initValues();
    }

    public void initValues() {
        if (values == null) {
            // The array starts empty; every slot is null until withValue stores into it.
            values = new Object[listIntPool[8]];
        }
    }

    public static native void float__2();

    public static native String class__6(String encryptedStringSample) throws Exception;

    public static native void transient__2();

    public static native int class__8(int encryptedIntegerSample);

    public static native void instanceof__2();

    public static native long class__7(long encryptedLongSample);

    public static native void protected__2();

    public static native void super__2();

    public static native void ntfLoader();

    private static native void ntfClinit();

    static {
        // Registers and runs the class's static setup once, before instances are used.
        Loader.registerNativesForClass(249, ListSettingModule.class);
        ntfLoader();
        ntfClinit();
    }

}
