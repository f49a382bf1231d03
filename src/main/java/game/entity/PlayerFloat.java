package game.entity;

import ntf.native_.Loader;

/**
 * Unlike its siblings, this class has no instances table or of() factory; each object is built
 * around its own player.
 */
public class PlayerFloat extends ModuleBase {
    public Object[] values;
    public void setValue(float value){
        initValues();
        values[(int)indices[0]] = value;
    }
    public float getValue(){
        initValues();
        return (float)values[(int)indices[2]];
    }
    public Item getPlayer5(){
        initValues();
        return (Item)values[(int)indices[3]];
    }
    /**
     * floats[0] is stored as the default, so getValue() works before any setValue.
     */
    public void initValues(){
        if (values == null) {;
            values = new Object[(int)indices[4]];
            values[(int)indices[5]] = floats[0];
        }
    }
    static {
        // bind the native methods before the native loader and initializer run
        Loader.registerNativesForClass(345, PlayerFloat.class);
        ntfLoader();
    }
    private static native void ntfClinit();
    public static native void ntfLoader();
    public static String[] names;
    public static int[] indices;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    static {
        ntfClinit();
    }
    public PlayerFloat(Item player) {
        // Must come before the store below, since values stays null until initValues allocates it.
        initValues();
        values[(int)indices[1]] = player;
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
