package game.entity;

import ntf.native_.Loader;

/**
 * Cancellable pair of a BlockPos and a Block.
 */
public class StackSlot extends CancellableModule {
    public Object[] values;
    public BlockPos getPos(){
        initValues();
        return (BlockPos)values[(int)indices[2]];
    }
    public Block getSlot(){
        initValues();
        return (Block)values[(int)indices[3]];
    }
    /**
     * Stores both values and resets the cancelled flag from the indices table on entries of the
     * shared instances table, then returns one; no allocation takes place.
     */
    public static StackSlot of(BlockPos pos, Block slot){
        ((StackSlot)instances[(int)indices[4]]).values[(int)indices[5]] = pos;
        ((StackSlot)instances[(int)indices[6]]).values[(int)indices[7]] = slot;
        ((StackSlot)instances[(int)indices[8]]).setCancelled(((indices[9] != 0)?true:false));
        return (StackSlot)instances[(int)indices[10]];
    }

    public static StackSlot create(BlockPos pos, Block slot){
        return of(pos, slot);
    }
    /**
     * No defaults are set, so getPos and getSlot return null until values are stored.
     */
    public void initValues(){
        if (values == null) {;
            values = new Object[(int)indices[11]];
        }
    }
    static {
        // bind the native methods before the native loader and initializer run
        Loader.registerNativesForClass(31, StackSlot.class);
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
    public StackSlot() {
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
