/*
 * Stores a GameProfile as a user-list entry and converts it to and from JSON with "uuid" and
 * "name" keys. parseProfile returns null when either key is missing or the uuid does not parse, so
 * an entry can hold no profile, and serialize then writes nothing.
 */
package game.entity;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

public class GameProfileHolder extends UserListEntry<GameProfile> {
    public GameProfileHolder(JsonObject object) {
        super(parseProfile(object));
    }

    public GameProfileHolder(GameProfile profile) {
        super(profile);
    }

    private static GameProfile parseProfile(JsonObject object) {
        if (object.has("uuid") && object.has("name")) {
            String s = object.get("uuid").getAsString();
            UUID uuid;
            try {
                uuid = UUID.fromString(s);
            } catch (Throwable throwable) {
                return null;
            }

            return new GameProfile(uuid, object.get("name").getAsString());
        } else {
            return null;
        }
    }

    @Override
    protected void serialize(JsonObject object) {
        if (this.getUser() != null) {
            // A profile without an id is written with an empty "uuid" string; reading that back
            // fails to parse and gives a null profile.
            object.addProperty("uuid", this.getUser().getId() == null ? "" : this.getUser().getId().toString());
            object.addProperty("name", this.getUser().getName());
        }

    }
}
