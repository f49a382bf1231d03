package game.entity;

import ntf.native_.Loader;

public class HandSlot extends ModuleBase {
    public Object[] values;
    public BlockPos getStack(){
        initValues();
        return (BlockPos)values[(int)indices[2]];
    }
    /**
     * All three values land on entries of the static instances table and one is returned; count is
     * boxed to Integer, matching the cast in getCount.
     */
    public static HandSlot of(BlockPos stack, Direction2 hand, int count){
        ((HandSlot)instances[(int)indices[3]]).values[(int)indices[4]] = stack;
        ((HandSlot)instances[(int)indices[5]]).values[(int)indices[6]] = hand;
        ((HandSlot)instances[(int)indices[7]]).values[(int)indices[8]] = count;
        return (HandSlot)instances[(int)indices[9]];
    }

    public static HandSlot create(BlockPos stack, Direction2 hand, int count){
        return of(stack, hand, count);
    }
    public int getCount(){
        initValues();
        return (int)values[(int)indices[10]];
    }
    public Direction2 getHand(){
        initValues();
        return (Direction2)values[(int)indices[11]];
    }
    public void setCount(int count){
        initValues();
        values[(int)indices[12]] = count;
    }
    /**
     * The default count comes from indices[15], boxed as Integer, so getCount() on a fresh
     * instance unboxes it instead of throwing on null.
     */
    public void initValues(){
        if (values == null) {;
            values = new Object[(int)indices[13]];
            values[(int)indices[14]] = indices[15];
        }
    }
    static {
        // bind the native methods before the native loader and initializer run
        Loader.registerNativesForClass(226, HandSlot.class);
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
    /**
     * Slots are allocated in the constructor, so setCount and the getters never meet a null array.
     */
    public HandSlot() {
        initValues();
    }
    public static native String class__7(String text) throws Exception;
    public static native int volatile__5(int value);
    public static native long class__8(long value);
    public static native void instanceof__2();
    public static native void protected__2();
    public static native void super__2();
    public static native void finally__2();
    public static native void else__2();
}
