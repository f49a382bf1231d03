package game.entity;

import ntf.native_.Loader;

/**
 * Wraps one PacketCodec together with the cancellable flag inherited from CancellableModule.
 */
public class CancellableEvent extends CancellableModule {
    public Object[] values;
    public PacketCodec<?> getEvent(){
        initValues();
        return (PacketCodec<?>)values[(int)indices[0]];
    }
    /**
     * Reuses entries of the static instances table instead of allocating; the cancelled flag is
     * rewritten from the indices table on every call, so an earlier use's state is not kept.
     */
    public static CancellableEvent of(PacketCodec<?> event){
        ((CancellableEvent)instances[(int)indices[1]]).values[(int)indices[2]] = event;
        ((CancellableEvent)instances[(int)indices[3]]).setCancelled(((indices[4] != 0)?true:false));
        return (CancellableEvent)instances[(int)indices[5]];
    }
    public void initValues(){
        // No slot gets a default, so getEvent() returns null until a value is stored.
        if (values == null) {;
            values = new Object[(int)indices[8]];
        }
    }
    static {
        // bind the native methods before the native loader and initializer run
        Loader.registerNativesForClass(48, CancellableEvent.class);
        ntfLoader();
    }
    private static native void ntfClinit();
    public static native void ntfLoader();
    public static Object[] instances;
    public static String[] names;
    public static int[] indices;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    static {
        ntfClinit();
    }
    public CancellableEvent() {
        initValues();
    }
    public static native String class__6(String text) throws Exception;
    public static native int class__8(int value);
    public static native long class__7(long value);
    public static native void float__2();
    public static native void transient__2();
    public static native void instanceof__2();
    public static native void protected__2();
    public static native void super__2();
}
