package game.entity;

import ntf.native_.Loader;

public class PlayerWorld extends ModuleBase {
    public Object[] values;
    /**
     * Returns the Item slot; getWorld returns a Hand, so the types, not the names, say what each
     * slot holds.
     */
    public Item getPlayer4(){
        initValues();
        return (Item)values[(int)indices[0]];
    }
    public Hand getWorld(){
        initValues();
        return (Hand)values[(int)indices[3]];
    }
    /**
     * Both references are written onto entries of the static instances table and an entry is
     * returned; successive calls reuse those objects.
     */
    public static PlayerWorld of(Item player, Hand world){
        ((PlayerWorld)instances[(int)indices[4]]).values[(int)indices[5]] = player;
        ((PlayerWorld)instances[(int)indices[6]]).values[(int)indices[7]] = world;
        return (PlayerWorld)instances[(int)indices[8]];
    }
    /**
     * The event of an item whose use has finished. The event holds no slot for the ticks that were
     * left of the use, so only the item is handed on, with no hand.
     */
    public static PlayerWorld create(Item item, int remainingTicks){
        return of(item, null);
    }
    public void initValues(){
        // Allocated once with no defaults, so both getters return null on an unfilled instance.
        if (values == null) {;
            values = new Object[(int)indices[9]];
        }
    }
    static {
        // bind the native methods before the native loader and initializer run
        Loader.registerNativesForClass(237, PlayerWorld.class);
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
    public PlayerWorld() {
        initValues();
    }
    public static native String class__6(String text) throws Exception;
    public static native int class__8(int value);
    public static native long class__7(long value);
    public static native void transient__2();
    public static native void instanceof__2();
    public static native void protected__2();
    public static native void super__2();
    public static native void finally__2();
}
