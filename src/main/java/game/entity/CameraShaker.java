/*
 * A non-instantiable static helper that sends a STOP_DESTROY_BLOCK action, for the local player's
 * block position and face DOWN, through the player's network handler.
 */
package game.entity;

/** Tells the server that the local player stops breaking the block at its feet. */
public class CameraShaker {
    private CameraShaker() {
    }

    public static void fireDestroyEvents() {
        LocalPlayer player = (LocalPlayer) Minecraft.getInstance().fields[24];
        player.netHandler.sendPacket(new PlayerActionPacket(PlayerActionPacket.Action.STOP_DESTROY_BLOCK, player.blockPosition(), Direction2.DOWN));
    }
}
