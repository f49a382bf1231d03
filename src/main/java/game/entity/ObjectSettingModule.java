/*
 * Module that carries one Entity and has no cancelled flag, since it extends ModuleBase directly.
 * withValue stores the entity in the static instance at instances[objectIntPool[3]] and returns
 * the instance at objectIntPool[5]. Each call replaces what the previous caller stored there.
 * getValue reads from this object's own lazily created array.
 */
package game.entity;

import ntf.native_.Loader;

public class ObjectSettingModule extends ModuleBase {
    public static Object[] instances;
    public Object[] values;
    public static String[] objectStringPool;
    public static int[] objectIntPool;
    public static long[] objectLongPool;
    public static double[] objectDoublePool;
    public static float[] objectFloatPool;

    /**
     * Creates the value array as soon as the object is built.
     */
    public ObjectSettingModule() {initValues();
    }

    public Entity getValue() {
        initValues();
        // Returns null until an entity is stored at slot objectIntPool[2].
        return (Entity) values[objectIntPool[2]];
    }
    /**
     * Unlike the cancellable variants, this changes no flag; it only stores the value.
     */
    public static ObjectSettingModule withValue(Entity value) {
        ((ObjectSettingModule) instances[objectIntPool[3]]).values[objectIntPool[4]] = value;
        return (ObjectSettingModule) instances[objectIntPool[5]];
    }
    public void initValues() {
        if (values == null) {
            // Every slot starts as null; there is no default value.
            values = new Object[objectIntPool[6]];
        }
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
        // Registers and initializes the class statics once.
        Loader.registerNativesForClass(126, ObjectSettingModule.class);
        ntfLoader();
        ntfClinit();
    }

}
