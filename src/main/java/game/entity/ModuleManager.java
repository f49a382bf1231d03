/*
 * Keeps a static list of Tab objects and hands modules to them. The constructor copies every tab
 * from the registry into the list held in modules and sorts it by getNumber. dispatchModule then
 * walks that list and calls onAttach for each matching tab. A module that needs a player is
 * returned without being delivered while no player exists.
 */
package game.entity;

import java.util.Comparator;
import java.util.List;

import ntf.native_.Loader;

public class ModuleManager implements Notifier {
    public static Object[] modules;
    public static String[] moduleManagerStringPool;
    public static int[] moduleManagerIntPool;
    public static long[] moduleManagerLongPool;
    public static double[] moduleManagerDoublePool;
    public static float[] moduleManagerFloatPool;
    /**
     * The list must already exist in modules. Every construction appends the registry's tabs
     * again, so a second manager adds a second copy of each tab to the shared static list.
     */
    public ModuleManager() {

        ((List) modules[moduleManagerIntPool[0]]).addAll(((NativeRegistry) NativeRegistry.objectSlots[moduleManagerIntPool[1]]).getEighth().getAll());
        ((List) modules[moduleManagerIntPool[2]]).sort(Comparator.comparingInt(Tab::getNumber));
    }
    /**
     * Returns the same module it receives, so callers can wrap a call site with it and keep using
     * the result.
     */
    public static <T extends ModuleBase> T dispatchModule(T module) {
        // Not dispatched while no player is present if the module requires one
        if ((ClientPlayer) ((Minecraft) slots[moduleManagerIntPool[5]]).screenState[moduleManagerIntPool[6]] == null) {
            // With no player, only modules that need one stop here; the rest continue to the tabs
            // below.
            if (module.requiredPlayerInWorld()) return module;
        }

        try {
            // Tabs are visited in the ascending getNumber order set by the constructor. List.sort
            // is stable, so tabs with equal numbers keep their registry order.
            for (Tab value : (List<Tab>) (List) modules[moduleManagerIntPool[7]]) {
                // A module whose requiredModuleEnabled is false reaches every tab. One that
                // returns true reaches only tabs whose isClosed is true.
                if (value.isClosed() || !module.requiredModuleEnabled()) {
                    value.onAttach(module);
                }
            }
        } catch (Exception e) {
            // An exception from any onAttach ends the loop for the remaining tabs, but the module
            // is still returned.
            e.printStackTrace();
        }

        return module;
    }


    public static native void class__5();

    public static native void volatile__4();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native String class__6(String encryptedStringSample) throws Exception;

    public static native int class__8(int encryptedIntegerSample);

    public static native long class__7(long encryptedLongSample);

    public static native void ntfLoader();

    private static native void ntfClinit();

    static {
        // Static setup that must finish before the modules list is used.
        Loader.registerNativesForClass(105, ModuleManager.class);
        ntfLoader();
        ntfClinit();
    }

}
