/*
 * Acts on the running client through the shared instances in Notifier.slots: it switches the
 * selected slot, sends a hand packet, and runs a visibility query. Each method looks up the
 * client, player, handler or level through table indices on every call, so those slots must be
 * filled before any of them runs. The tables are read only after the static block's native setup.
 */
package game.entity;

import ntf.native_.Loader;

public class RenderStateBridge implements Notifier {

    public static String[] stringKeys;
    public static int[] intIndices;
    public static long[] longValues;
    public static double[] doubleValues;
    public static float[] floatValues;

    static {
        // Natives are registered before the two native setup calls that follow.
        Loader.registerNativesForClass(253, game.entity.RenderStateBridge.class);
        game.entity.RenderStateBridge.ntfLoader();
        game.entity.RenderStateBridge.ntfClinit();
    }

    public static native void volatile__4();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native String class__7(String key) throws Exception;

    public static native long class__8(long index);

    public static native int volatile__5(int key);

    private static native void ntfClinit();

    public static native void ntfLoader();

    public static void setCurrentIndex(int index) {
        // Acts only when index differs from ShortValuePacket.sharedValue, so repeated calls with
        // the same index send nothing. The packet goes out before the local controller is updated.
        if (ShortValuePacket.sharedValue != index) {
            Minecraft client = (Minecraft) Notifier.slots[game.entity.RenderStateBridge.intIndices[0]];
            LocalPlayer player = (LocalPlayer) client.instances[game.entity.RenderStateBridge.intIndices[1]];
            ClientPlayNetHandler handler = (ClientPlayNetHandler) player.netHandlers[game.entity.RenderStateBridge.intIndices[2]];
            handler.sendChecked(new ShortValuePacket(index));
            Minecraft controllerClient = (Minecraft) Notifier.slots[game.entity.RenderStateBridge.intIndices[3]];
            PlayerInteractionController controller = (PlayerInteractionController) controllerClient.instances[game.entity.RenderStateBridge.intIndices[4]];
            controller.setSelectedSlot(index);
        }
    }

    /**
     * Sends a single StackPacket for the hand and changes no local state.
     */
    public static void queueCommand(Hand hand) {
        Minecraft client = (Minecraft) Notifier.slots[game.entity.RenderStateBridge.intIndices[5]];
        LocalPlayer player = (LocalPlayer) client.instances[game.entity.RenderStateBridge.intIndices[6]];
        ClientPlayNetHandler handler = (ClientPlayNetHandler) player.netHandlers[game.entity.RenderStateBridge.intIndices[7]];
        handler.sendChecked(new StackPacket(hand));
    }

    /**
     * Gives the level's checkVisibility the player and the result of a point-visibility test from
     * the viewer's eye position against the fixed point in doubleValues[0], [1] and [2]. The
     * player and the viewer are read from separate slots.
     */
    public static boolean isReady() {
        Minecraft levelClient = (Minecraft) Notifier.slots[game.entity.RenderStateBridge.intIndices[8]];
        ClientLevel level = (ClientLevel) levelClient.instances[game.entity.RenderStateBridge.intIndices[9]];
        Minecraft playerClient = (Minecraft) Notifier.slots[game.entity.RenderStateBridge.intIndices[10]];
        LocalPlayer player = (LocalPlayer) playerClient.instances[game.entity.RenderStateBridge.intIndices[11]];
        Minecraft viewerClient = (Minecraft) Notifier.slots[game.entity.RenderStateBridge.intIndices[12]];
        LocalPlayer viewer = (LocalPlayer) viewerClient.instances[game.entity.RenderStateBridge.intIndices[13]];
        return level.checkVisibility(player, viewer.getEyePosition().isPointVisible(game.entity.RenderStateBridge.doubleValues[0], game.entity.RenderStateBridge.doubleValues[1], game.entity.RenderStateBridge.doubleValues[2]));
    }

}
