/*
 * Drives a RotationManager from player update events. On a PRE update it rotates the player with
 * one mode; if the context's state handler agrees, it rotates again with a second mode and applies
 * the rotation through the handler. Every update, PRE or not, is then forwarded to the state
 * handler. The manager is built from the same context passed to the superclass, which stores it
 * and hands it back through getHandler.
 */
package game.entity;

import baritone.api.event.events.PlayerUpdateEvent;
import baritone.api.event.events.type.EventState;

import ntf.native_.Loader;

public class AutoSwitch 
extends RotatingModule {
    // Constant tables filled in by the native loader
    public static String[] super__2;
    public static int[] finally__2;
    public static long[] else__2;
    public static double[] import__2;
    public static float[] catch__3;

    static {
        Loader.registerNativesForClass(347, AutoSwitch.class);
        ntfLoader();
        ntfClinit();
    }

    public AutoSwitch(ModuleContext context) {
        // The RotationManager shares this module's context, so rotations and the handler act on
        // the same player.
        super(context, new RotationManager(context));
    }

    private void handleTick(PlayerUpdateEvent event) {
        ModuleContext ctx = getValue();
        ModuleHandler handler = ctx.getStateHandler();
        Entity2 player = ctx.getPlayer();
        RotationManager rotationHandler = getHandler();
        if (event.getState() == EventState.PRE) {
            rotationHandler.rotateTo(player, (RotationManager.Mode) RotationManager.Mode.volatile__3[finally__2[0]]);
            if (handler.shouldRotate(ctx)) {
                // The second rotateTo uses a different mode entry and is followed by
                // applyRotation. When shouldRotate is false, only the first mode is applied and
                // nothing is pushed through the handler.
                rotationHandler.rotateTo(player, (RotationManager.Mode) RotationManager.Mode.volatile__3[finally__2[1]]);
                handler.applyRotation(player, rotationHandler);

            } 
        } 
        // This runs after the rotation steps, so the handler sees the state left by this update;
        // POST updates reach here too.
        handler.handleEvent(ctx, event);
    }

    @Override
    public void onEvent(ModuleBase event) {
        // Events other than player updates are dropped without any rotation.
        if (!(event instanceof PlayerUpdateEvent event2)) return;
        handleTick(event2);
    }

    public static native void catch__3();

    public static native void static__2();

    public static native void while__2();

    public static native void boolean__2();

    public static native void continue__2();

    public static native String volatile__5(String p0) throws Exception;

    public static native long volatile__6(long p0);

    public static native int volatile__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
