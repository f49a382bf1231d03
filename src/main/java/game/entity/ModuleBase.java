/*
 * Abstract root of the modules. It answers two requirement checks from the static moduleIntegers
 * table: whether a player must be in the world, and whether the module must be enabled.
 * ModuleManager.dispatchModule reads both before handing a module to its tabs. Both answers depend
 * only on static entries, so they are the same for every instance unless a subclass overrides
 * them.
 */
package game.entity;

import ntf.native_.Loader;

public abstract class ModuleBase implements Notifier {
    public static String[] moduleStrings;
    public static int[] moduleIntegers;
    public static long[] moduleLongs;
    public static double[] moduleDoubles;
    public static float[] moduleFloats;

    public boolean requiredPlayerInWorld() {
        // Any nonzero entry counts as true, not only 1.
        return moduleIntegers[0]!=0;
    }
    public boolean requiredModuleEnabled() {
        // Read by dispatchModule; false makes a module go to every tab regardless of whether the
        // tab is closed.
        return moduleIntegers[1]!=0;
    }

    public static native void stringsInit7aab5aa9c4fe3f199656fd88b0eb3a98();

    public static native String decryptString(String encryptedString) throws Exception;

    public static native void integersInite4dec5a56f833b28984b31e8f4533c7c();

    public static native int decryptInteger(int encryptedInteger);

    public static native void longsInitc7746b9dd80b3378ae4f01a4ad6120e9();

    public static native long decryptLong(long encryptedLong);

    public static native void doublesInitab48c3be8ad2336688155fb5bd68633d();

    public static native void floatsInit24fe11da6f5e39a1a95f081541b46bda();

    public static native void ntfLoader();

    private static native void ntfClinit();

    static {
        // Static setup runs once, before any subclass instance exists.
        Loader.registerNativesForClass(312, ModuleBase.class);
        ntfLoader();
        ntfClinit();
    }
}
