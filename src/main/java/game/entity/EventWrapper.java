package game.entity;

import ntf.native_.Loader;

/**
 * Same shape as CancellableEvent: one PacketCodec plus the inherited cancelled flag.
 */
public class EventWrapper extends CancellableModule {
    public Object[] values;
    /**
     * Writes the event and a cancelled flag taken from the indices table onto shared instances
     * entries, then returns one; callers get a reused object.
     */
    public static EventWrapper of(PacketCodec<?> event){
        ((EventWrapper)instances[(int)indices[0]]).values[(int)indices[1]] = event;
        ((EventWrapper)instances[(int)indices[2]]).setCancelled(((indices[3] != 0)?true:false));
        return (EventWrapper)instances[(int)indices[4]];
    }
    public PacketCodec<?> getEvent(){
        initValues();
        return (PacketCodec<?>)values[(int)indices[5]];
    }
    public void initValues(){
        // Allocates once; with no default, getEvent() returns null on an object that was never
        // filled.
        if (values == null) {;
            values = new Object[(int)indices[8]];
        }
    }
    static {
        // bind the native methods before the native loader and initializer run
        Loader.registerNativesForClass(97, EventWrapper.class);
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
    public EventWrapper() {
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
