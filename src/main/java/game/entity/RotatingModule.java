/*
 * Serves as the base for context-holding modules that also own a RotationManager. The constructor
 * stores the manager in lazily created slots, and getHandler reads it back. release resets the
 * manager before delegating to the superclass, while onDisable only clears the context's rotation
 * target. AutoSwitch reaches its manager through getHandler.
 */
package game.entity;

import ntf.native_.Loader;

public abstract class RotatingModule
extends ContextHolder<ModuleContext> {
    // Per-instance storage for the rotation handler, created on first use by ensureSlots()
    public Object[] slots;
    // Constant tables filled in by the native loader
    public static String[] volatile__3;
    public static int[] float__2;
    public static long[] transient__2;
    public static double[] instanceof__2;
    public static float[] protected__2;

    static {
        Loader.registerNativesForClass(218, RotatingModule.class);
        ntfLoader();
        ntfClinit();
    }

    public void resetState() {
        getHandler().reset();
    }

    /**
     * The superclass constructor runs first, then ensureSlots creates the array, because slots is
     * still null before the store.
     */
    public RotatingModule(ModuleContext context, RotationManager handler) {
        super(context);
        ensureSlots();
        slots[float__2[0]] = handler;
    }

    /**
     * Only the context's target is cleared; unlike release, this does not reset the manager.
     */
    public void onDisable() {
        getValue().setRotationTarget(null);
    }

    /**
     * Calls ensureSlots first, so if no manager was ever stored this returns null rather than
     * throwing.
     */
    public RotationManager getHandler() {
        ensureSlots();
        return (RotationManager) slots[float__2[1]];
    } 

    /**
     * The manager is reset before the superclass release runs, and the superclass result is
     * returned unchanged.
     */
    @Override
    public boolean release() {
        resetState();
        return super.release();
    }

    public void ensureSlots() {
        if (slots == null) {
            slots = new Object[float__2[2]];
        }
    }

    public static native void protected__2();

    public static native void super__2();

    public static native void finally__2();

    public static native void else__2();

    public static native void import__2();

    public static native String class__6(String p0) throws Exception;

    public static native long class__7(long p0);

    public static native int class__8(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

}
