/*
 * A user-list entry for a player profile that also carries an integer level and a flag for
 * bypassing the player limit. One constructor reads all of this from JSON and the other takes it
 * directly. serialize writes the same four keys the JSON constructor reads.
 */
package game.entity;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

public class GameProfileEntry extends UserListEntry<GameProfile>
{
    private final int level;
    private final boolean bypassesPlayerLimit;

    public GameProfileEntry(JsonObject json)
    {
        super(profileFromJson(json));
        // A missing "level" defaults to 0 and a missing "bypassesPlayerLimit" to false.
        this.level = json.has("level") ? json.get("level").getAsInt() : 0;
        this.bypassesPlayerLimit = json.has("bypassesPlayerLimit") && json.get("bypassesPlayerLimit").getAsBoolean();
    }

    public GameProfileEntry(GameProfile profile, int level, boolean bypassesPlayerLimit)
    {
        super(profile);
        this.level = level;
        this.bypassesPlayerLimit = bypassesPlayerLimit;
    }

    public int getLevel()
    {
        return this.level;
    }

    public boolean bypassesPlayerLimit()
    {
        return this.bypassesPlayerLimit;
    }

    @Override
    protected void serialize(JsonObject json)
    {
        if (this.getProfile() != null)
        {
            // A profile with no id is written with an empty uuid string. When the profile itself
            // is null, nothing at all is written for the entry.
            json.addProperty("uuid", this.getProfile().getId() == null ? "" : this.getProfile().getId().toString());
            json.addProperty("name", this.getProfile().getName());
            json.addProperty("level", this.level);
            json.addProperty("bypassesPlayerLimit", this.bypassesPlayerLimit);
        }
    }

    private static GameProfile profileFromJson(JsonObject json)
    {
        // Both "uuid" and "name" must be present. A uuid string that UUID.fromString rejects
        // yields a null profile instead of an exception, so the entry is still built, with a null
        // profile.
        if (json.has("uuid") && json.has("name"))
        {
            String s = json.get("uuid").getAsString();
            UUID uuid;

            try
            {
                uuid = UUID.fromString(s);
            }
            catch (Throwable throwable)
            {
                return null;
            }

            return new GameProfile(uuid, json.get("name").getAsString());
        }
        else
        {
            return null;
        }
    }
}
