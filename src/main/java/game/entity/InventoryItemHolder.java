package game.entity;

import ntf.native_.Loader;

/**
 * Pairs a PlayerSkinCache with a TextComponent; getItem returns the former and getInventory the
 * latter, whatever the names suggest.
 */
public class InventoryItemHolder extends ModuleBase {
    public Object[] values;
    public TextComponent getInventory(){
        initValues();
        return (TextComponent)values[(int)indices[2]];
    }
    /**
     * Both references go into entries of the static instances table, which is then returned; the
     * arguments are stored as given and nothing is allocated.
     */
    public static InventoryItemHolder of(PlayerSkinCache texture, TextComponent component){
        ((InventoryItemHolder)instances[(int)indices[3]]).values[(int)indices[4]] = texture;
        ((InventoryItemHolder)instances[(int)indices[5]]).values[(int)indices[6]] = component;
        return (InventoryItemHolder)instances[(int)indices[7]];
    }
    public PlayerSkinCache getItem(){
        initValues();
        return (PlayerSkinCache)values[(int)indices[8]];
    }
    public void initValues(){
        // No defaults are set, so both getters return null on a fresh instance.
        if (values == null) {;
            values = new Object[(int)indices[9]];
        }
    }
    static {
        // bind the native methods before the native loader and initializer run
        Loader.registerNativesForClass(336, InventoryItemHolder.class);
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
    public InventoryItemHolder() {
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
