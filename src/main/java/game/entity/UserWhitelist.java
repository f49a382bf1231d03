/*
 * JSON-file list of GameProfile entries, keyed by each profile's UUID string. isWhitelisted
 * reports whether a listed profile may bypass the player limit.
 */
package game.entity;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;

public class UserWhitelist extends JsonEntryList<GameProfile, GameProfileEntry> {
    public UserWhitelist(File file) {
        super(file);
    }

    protected String getProfileKey(GameProfile profile) {
        return profile.getId().toString();
    }

    @Override
    public String[] getKeys() {
        // Returns profile names, not the UUID keys that toKey produces.
        String[] aString = new String[this.getEntries().size()];
        int i = 0;

        for (JsonEntry jsonlistentry : this.getEntries()) {
            aString[i++] = ((GameProfile)jsonlistentry.getValue()).getName();
        }

        return aString;
    }

    @Override
    protected JsonEntry<GameProfile> parseEntry(JsonObject entryData) {
        return new GameProfileEntry(entryData);
    }

    public boolean isWhitelisted(GameProfile profile) {
        GameProfileEntry userlistbanentry = this.getEntry(profile);
        // An unlisted profile gives false; a listed one gives only the entry's bypassesPlayerLimit
        // flag.
        return userlistbanentry != null ? userlistbanentry.bypassesPlayerLimit() : false;
    }

    @Override
    protected String toKey(GameProfile key) {
        return this.getProfileKey(key);
    }
}
