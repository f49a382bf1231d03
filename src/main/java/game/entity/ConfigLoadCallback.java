/*
 * Turns a downloaded body into a player's model configuration. The bytes are decoded as ASCII,
 * parsed as JSON and built by ModelConfigParser. A non-null result is enabled and stored in
 * ModelConfigCache under the name given at construction.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class ConfigLoadCallback implements LoadErrorListener {
	private String configName = null;

	public ConfigLoadCallback(String configName) {
		this.configName = configName;
	}

	@Override
	public void onError(String url, byte[] content, Throwable exception) {
		// With null content there is nothing to parse, and the cache entry is left as it was.
		if (content == null) {
			return;
		}
		try {
			String contentStr = new String(content, "ASCII");
			JsonElement json = new JsonParser().parse(contentStr);
			ModelConfig modelConfig = new ModelConfigParser(this.configName).parse(json);
			if (modelConfig != null) {
				modelConfig.setEnabled(true);
				ModelConfigCache.putConfig(this.configName, modelConfig);
			}
		} catch (Exception ex) {
			// Any decoding, JSON or parse failure is only logged with the URL, and the cache entry
			// stays unchanged.
			Config.logError("Error parsing configuration: " + url + ", " + ex.getClass().getName() + ": " + ex.getMessage());
		}
	}
}
