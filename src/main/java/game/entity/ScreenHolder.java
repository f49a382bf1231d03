package game.entity;

import ntf.native_.Loader;

public class ScreenHolder extends ModuleBase {
    public Object[] values;
    /**
     * Stores the EffectInstance on an entry of the static instances table and returns an entry of
     * it rather than a new holder.
     */
    public static ScreenHolder of(EffectInstance screen){
        ((ScreenHolder)instances[(int)indices[0]]).values[(int)indices[1]] = screen;
        return (ScreenHolder)instances[(int)indices[2]];
    }
    public EffectInstance getScreen(){
        initValues();
        return (EffectInstance)values[(int)indices[3]];
    }
    public void initValues(){
        // Allocated lazily with no default, so getScreen() yields null until a value is stored.
        if (values == null) {;
            values = new Object[(int)indices[6]];
        }
    }
    static {
        // bind the native methods before the native loader and initializer run
        Loader.registerNativesForClass(378, ScreenHolder.class);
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
    public ScreenHolder() {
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
