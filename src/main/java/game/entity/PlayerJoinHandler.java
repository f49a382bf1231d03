/*
 * Acts as the player list for a dedicated server, with view distance 10. It treats the player
 * named by getSingleplayerName as the host. It blocks a second login under that name and keeps a
 * saved copy of the host's data when the host joins.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

import java.net.SocketAddress;

public class PlayerJoinHandler extends PlayerList {
	/**
	 * Stays null until the host logs in.
	 */
	private CompoundTag hostData;

	public PlayerJoinHandler(DedicatedServer server, RegistryAccess.ModeKey registryTracker, PlayerDataStorage saveHandler) {
		super(server, registryTracker, saveHandler, 8);
		this.setViewDistance(10);
	}

	public DedicatedServer getDedicatedServer() {
		return (DedicatedServer)super.getServer();
	}

	@Override
	public MinecraftServer getServer() {
		return this.getDedicatedServer();
	}

	@Override
	public CompoundTag getHostData() {
		return this.hostData;
	}

	@Override
	public TextComponent checkLogin(SocketAddress remoteAddress, GameProfile profile) {
		// The name check ignores case, but a login is refused only when a player with that name is
		// already online; every other profile goes through the normal checks.
		return profile.getName().equalsIgnoreCase(this.getDedicatedServer().getSingleplayerName()) && this.getPlayerByName(profile.getName()) != null ? new TranslatableText("multiplayer.disconnect.name_taken") : super.checkLogin(remoteAddress, profile);
	}

	@Override
	protected void onPlayerLogin(ServerPlayer player) {
		// Unlike checkLogin, this comparison is case-sensitive. The save happens before
		// super.onPlayerLogin, so it records the player's data as it stands before the base login
		// handling.
		if (player.getName().getString().equals(this.getDedicatedServer().getSingleplayerName())) {
			this.hostData = player.save(new CompoundTag());
		}
		super.onPlayerLogin(player);
	}
}
