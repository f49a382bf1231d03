/*
 * Module that carries one AbstractClientPlayer. withValue stores the player in the static instance
 * at instances[holderIntPool[0]] and returns the instance at holderIntPool[2], so each call
 * replaces the previous value there. getValue reads from this object's own array, which is created
 * on first use. No cancelled flag is involved, since the class extends ModuleBase directly.
 */
package game.entity;

import ntf.native_.Loader;

public class ValueHolderModule extends ModuleBase{

    public Object[] values;
    public static Object[] instances;
    public static String[] holderStringPool;
    public static int[] holderIntPool;
    public static long[] holderLongPool;
    public static double[] holderDoublePool;
    public static float[] holderFloatPool;

    /**
     * Changes no flag; it only stores the player and returns the shared instance.
     */
    public static ValueHolderModule withValue(AbstractClientPlayer o) {
        ((ValueHolderModule) instances[holderIntPool[0]]).values[holderIntPool[1]] = o;
        return (ValueHolderModule) instances[holderIntPool[2]];
    }
    public AbstractClientPlayer getValue() {
        initValues();
        // Returns null until a player is stored at holderIntPool[3].
        return (AbstractClientPlayer) values[holderIntPool[3]];
    }

    public void initValues() {
        if (values == null) {
            // All slots start as null; there is no default player.
            values = new Object[holderIntPool[6]];
        }
    }

    /**
     * Builds the value array at construction, so getValue can read it at once.
     */
    public ValueHolderModule() {initValues();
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
        // Registers and initializes the class statics once, before first use.
        Loader.registerNativesForClass(394, ValueHolderModule.class);
        ntfLoader();
        ntfClinit();
    }

}
