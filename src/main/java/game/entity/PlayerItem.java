/*
 * A spectator-menu entry for one player, keeping the player's profile and the name shown. It is
 * always active, draws nothing itself, and sends its request when addListener is called.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

/**
 * An entry of the spectator menu for one player: choosing it asks the server to take the
 * spectator to that player.
 */
public class PlayerItem implements Controller {
    private final GameProfile profile;
    private final TextComponent name;

    public PlayerItem(GameProfile profile) {
        this.profile = profile;
        // The name is built once from the profile name, so later changes to the profile name are
        // not shown.
        this.name = new LiteralText(profile.getName());
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public TextComponent getName() {
        return this.name;
    }

    /** The player's face is drawn by the renderer, which is a stand-in here. */
    @Override
    public void render(MatrixStack poseStack, float partialTicks, int packedLight) {
    }

    @Override
    public void addListener(Listener listener) {
        // Sends an EntityReference holding the profile's UUID over the client's current
        // connection, so the server is told the player by id, not by name.
        Minecraft.getInstance().getConnection().send(new EntityReference(this.profile.getId()));
    }
}
