package game.entity;

import ntf.native_.Loader;

public class EntityWorld extends CancellableModule {
    public Object[] values;
    /**
     * Writes entity, world and a cancelled flag from the indices table onto shared instances
     * entries, then returns one; nothing new is allocated.
     */
    public static EntityWorld of(Entity2 entity, Hand world){
        ((EntityWorld)instances[(int)indices[0]]).values[(int)indices[1]] = entity;
        ((EntityWorld)instances[(int)indices[2]]).values[(int)indices[3]] = world;
        ((EntityWorld)instances[(int)indices[4]]).setCancelled(((indices[5] != 0)?true:false));
        return (EntityWorld)instances[(int)indices[6]];
    }

    public static EntityWorld create(Entity2 entity, Hand world){
        return of(entity, world);
    }
    public Hand getWorld(){
        initValues();
        return (Hand)values[(int)indices[9]];
    }
    public Entity2 getEntity(){
        initValues();
        return (Entity2)values[(int)indices[10]];
    }
    public void initValues(){
        // No defaults, so getWorld and getEntity return null until filled; the cancelled flag is
        // kept by CancellableModule, not in this array.
        if (values == null) {;
            values = new Object[(int)indices[11]];
        }
    }
    static {
        // bind the native methods before the native loader and initializer run
        Loader.registerNativesForClass(352, EntityWorld.class);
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
    public EntityWorld() {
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
