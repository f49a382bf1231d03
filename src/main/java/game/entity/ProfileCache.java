package game.entity;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;

/**
 ** A list of users keyed by their profile ids.
 **/
public class ProfileCache extends JsonEntryList<GameProfile, GameProfileListEntry> {

	public ProfileCache(File file) {
		super(file);
	}

	@Override
	protected JsonEntry<GameProfile> parseEntry(JsonObject object) {
		return new GameProfileListEntry(object);
	}

	@Override
	protected String toKey(GameProfile profile) {
		// Entries are keyed by the id's string form, so two profiles with the same id share one
		// entry.
		return profile.getId().toString();
	}

	/**
	 ** Gets an array of all user names.
	 **/
	@Override
	public String[] getKeys() {
		// This holds names, not the id strings that toKey uses. It is empty when there are no
		// entries.
		String[] array = new String[this.getEntries().size()];
		int index = 0;
		for (JsonEntry<GameProfile> entry : this.getEntries()) {
			array[index++] = entry.getKey().getName();
		}
		return array;
	}

	/**
	 ** Checks the list for any entry associated with a profile.
	 **/
	public boolean containsProfile(GameProfile profile) {
		return this.contains(profile);
	}
}
