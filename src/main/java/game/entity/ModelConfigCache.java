/*
 * Maps player names to model configs. The first lookup for a name stores an empty, disabled
 * placeholder and starts a background download of /users/<name>.cfg from the uploader's base URL,
 * whose parsed result later replaces it. With the player.models.reload system property set, the
 * local player's entry is cleared at most every 5 seconds so that it is fetched again.
 */
package game.entity;

import java.util.HashMap;
import java.util.Map;

public class ModelConfigCache {
	private static Map cache = null;
	private static long lastReloadTime = System.currentTimeMillis();
	private static boolean reloadEnabled = Boolean.getBoolean("player.models.reload");

	public static synchronized ModelConfig getConfig(AbstractClientPlayer player) {
		ModelConfig config;
		if (reloadEnabled) {
			long time = System.currentTimeMillis();
			// For example, with lastReloadTime at 10000, the first call after 15000 ms clears the
			// entry. The timer only advances when a local player exists.
			if (time > lastReloadTime + 5000L) {
				Minecraft minecraft = Minecraft.getInstance();
				LocalPlayer localPlayer = (LocalPlayer) minecraft.players[24];
				if (localPlayer != null) {
					String userName = localPlayer.getName().getString();
					// Storing null makes the next lookup for this name treat the entry as missing
					// and download it again.
					putConfig(userName, (ModelConfig) null);
					lastReloadTime = System.currentTimeMillis();
				}
			}
		}
		String name = player.getName().getString();
		if (name == null) {
			return null;
		}
		Map cache = getCache();
		config = (ModelConfig) cache.get(name);
		if (config == null) {
			config = new ModelConfig();
			// The placeholder is stored before the download starts, so later calls return it
			// instead of starting another download.
			cache.put(name, config);
			ConfigLoadCallback listener = new ConfigLoadCallback(name);
			String host = HttpUploader.getBaseUrl();
			String url = host + "/users/" + name + ".cfg";
			DownloadThread thread = new DownloadThread(url, listener);
			thread.start();
		}
		return config;
	}

	private static Map getCache() {
		if (cache == null) {
			cache = new HashMap();
		}
		return cache;
	}

	public static void renderConfig(ArmedHumanoidModel model, AbstractClientPlayer player, MatrixStack matrices, BufferSupplier buffers, int light, int overlay) {
		ModelConfig config = getConfig(player);
		if (config != null) {
			config.renderModels(model, player, matrices, buffers, light, overlay);
		}
	}

	public static synchronized void putConfig(String key, ModelConfig config) {
		getCache().put(key, config);
	}
}
