/*
 * Server status data with a description, version, favicon string and player counts, plus Gson
 * serializer classes that turn each part into JSON and back. StatusSerializer writes only the
 * parts that are non-null and reads only keys that exist. It hands description, players and
 * version to the Gson context, so adapters for those types have to be registered on the same Gson
 * instance. Players and Version each carry their own serializer, and PlayersSerializer treats the
 * sample list as optional in both directions.
 */
package game.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Type;
import java.util.UUID;

public class ServerStatus
{
    /**
     * Any of these four fields may be null; a new ServerStatus starts with all of them unset.
     */
    private TextComponent description;
    private Version version;
    private String favicon;
    private Players players;

    public Version getVersion()
    {
        return this.version;
    }

    public TextComponent getDescription()
    {
        return this.description;
    }

    public void setPlayers(Players players)
    {
        this.players = players;
    }

    /**
     * The favicon is kept as an opaque string and passed through unchanged in both directions.
     */
    public String getFavicon()
    {
        return this.favicon;
    }

    public Players getPlayers()
    {
        return this.players;
    }

    public void setDescription(TextComponent description)
    {
        this.description = description;
    }

    public void setFavicon(String favicon)
    {
        this.favicon = favicon;
    }

    public void setVersion(Version version)
    {
        this.version = version;
    }

    public static class Players
    {
        /**
         * online and max are fixed at construction; only the sample of profiles can be changed
         * later.
         */
        private final int online;
        private GameProfile[] sample;
        private final int max;

        public void setSample(GameProfile[] profiles)
        {
            this.sample = profiles;
        }

        /**
         * Argument order is maximum first, then the online count, matching the call in
         * deserializePlayers.
         */
        public Players(int maxOnlinePlayers, int onlinePlayerCount)
        {
            this.max = maxOnlinePlayers;
            this.online = onlinePlayerCount;
        }

        public GameProfile[] getSample()
        {
            return this.sample;
        }

        public int getOnline()
        {
            return this.online;
        }

        public int getMax()
        {
            return this.max;
        }

        /**
         * Implements the raw Gson interfaces, so deserialize returns Object and serialize casts
         * its source to Players, failing with ClassCastException for any other type.
         */
        public static class PlayersSerializer implements JsonDeserializer, JsonSerializer
        {
            public Players deserializePlayers(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
            {
                // max and online are always read; sample is read only when present.
                JsonObject jsonobject = GsonHelper.getAsJsonObject(element, "players");
                Players players = new Players(GsonHelper.getAsInt(jsonobject, "max"), GsonHelper.getAsInt(jsonobject, "online"));

                if (GsonHelper.has(jsonobject, "sample"))
                {
                    JsonArray jsonarray = GsonHelper.getAsJsonArray(jsonobject, "sample");

                    // An empty sample array leaves sample null, the same as a missing one.
                    if (jsonarray.size() > 0)
                    {
                        GameProfile[] profiles = new GameProfile[jsonarray.size()];

                        for (int i = 0; i < profiles.length; ++i)
                        {
                            // The label passed here is "player[" followed by the index, naming
                            // which array element is being read.
                            JsonObject jsonobject1 = GsonHelper.getAsJsonObject(jsonarray.get(i), "player[" + i + "]");
                            String s = GsonHelper.getAsString(jsonobject1, "id");
                            // Each id must be a string that UUID.fromString accepts, otherwise its
                            // IllegalArgumentException propagates out of this method.
                            profiles[i] = new GameProfile(UUID.fromString(s), GsonHelper.getAsString(jsonobject1, "name"));
                        }

                        players.setSample(profiles);
                    }
                }

                return players;
            }

            public JsonElement serializePlayers(Players players, Type type, JsonSerializationContext context)
            {
                JsonObject jsonobject = new JsonObject();
                jsonobject.addProperty("max", players.getMax());
                jsonobject.addProperty("online", players.getOnline());

                // The sample key is omitted when the array is null or empty, so reading it back
                // gives a null sample either way.
                if (players.getSample() != null && players.getSample().length > 0)
                {
                    JsonArray jsonarray = new JsonArray();

                    for (int i = 0; i < players.getSample().length; ++i)
                    {
                        JsonObject jsonobject1 = new JsonObject();
                        UUID uuid = players.getSample()[i].getId();
                        // A null id is written as an empty string so toString is never called on
                        // null.
                        jsonobject1.addProperty("id", uuid == null ? "" : uuid.toString());
                        jsonobject1.addProperty("name", players.getSample()[i].getName());
                        jsonarray.add(jsonobject1);
                    }

                    jsonobject.add("sample", jsonarray);
                }

                return jsonobject;
            }

            @Override
            public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
            {
                return this.deserializePlayers(element, type, context);
            }

            @Override
            public JsonElement serialize(Object src, Type type, JsonSerializationContext context)
            {
                return this.serializePlayers((Players)src, type, context);
            }
        }
    }

    public static class StatusSerializer implements JsonDeserializer, JsonSerializer
    {
        public ServerStatus deserializeStatus(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
        {
            // Each of the four keys is optional; absent keys leave the matching field null.
            JsonObject jsonobject = GsonHelper.getAsJsonObject(element, "status");
            ServerStatus status = new ServerStatus();

            if (jsonobject.has("description"))
            {
                // description, players and version go through the context, which dispatches on the
                // requested class, while favicon is read directly as a string.
                status.setDescription((TextComponent)context.deserialize(jsonobject.get("description"), TextComponent.class));
            }

            if (jsonobject.has("players"))
            {
                status.setPlayers((ServerStatus.Players)context.deserialize(jsonobject.get("players"), ServerStatus.Players.class));
            }

            if (jsonobject.has("version"))
            {
                // Requested as ServerStatus.Version.class, so whatever adapter the Gson instance
                // has for that class is used.
                status.setVersion((Version)context.deserialize(jsonobject.get("version"), ServerStatus.Version.class));
            }

            if (jsonobject.has("favicon"))
            {
                status.setFavicon(GsonHelper.getAsString(jsonobject, "favicon"));
            }

            return status;
        }

        public JsonElement serializeStatus(ServerStatus status, Type type, JsonSerializationContext context)
        {
            JsonObject jsonobject = new JsonObject();

            // Null parts are skipped, so the output contains only the keys that were set; an
            // all-null status becomes an empty object.
            if (status.getDescription() != null)
            {
                jsonobject.add("description", context.serialize(status.getDescription()));
            }

            if (status.getPlayers() != null)
            {
                jsonobject.add("players", context.serialize(status.getPlayers()));
            }

            if (status.getVersion() != null)
            {
                jsonobject.add("version", context.serialize(status.getVersion()));
            }

            if (status.getFavicon() != null)
            {
                jsonobject.addProperty("favicon", status.getFavicon());
            }

            return jsonobject;
        }

        @Override
        public JsonElement serialize(Object src, Type type, JsonSerializationContext context)
        {
            // As with the other serializers, the raw signature means a source that is not a
            // ServerStatus fails the cast.
            return this.serializeStatus((ServerStatus)src, type, context);
        }

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
        {
            return this.deserializeStatus(element, type, context);
        }
    }

    /**
     * Pairs a version name with a protocol number; both are final and both are required when
     * reading JSON.
     */
    public static class Version
    {
        private final String name;
        private final int protocol;

        public String getName()
        {
            return this.name;
        }

        public Version(String nameIn, int protocolIn)
        {
            this.name = nameIn;
            this.protocol = protocolIn;
        }

        public int getProtocol()
        {
            return this.protocol;
        }

        public static class VersionSerializer implements JsonDeserializer, JsonSerializer
        {
            @Override
            public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
            {
                return this.deserializeVersion(element, type, context);
            }

            public JsonElement serializeVersion(Version version, Type type, JsonSerializationContext context)
            {
                JsonObject jsonobject = new JsonObject();
                jsonobject.addProperty("name", version.getName());
                // The protocol is written as a JSON number, matching getAsInt in
                // deserializeVersion.
                jsonobject.addProperty("protocol", version.getProtocol());
                return jsonobject;
            }

            @Override
            public JsonElement serialize(Object src, Type type, JsonSerializationContext context)
            {
                return this.serializeVersion((Version)src, type, context);
            }

            public Version deserializeVersion(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
            {
                JsonObject jsonobject = GsonHelper.getAsJsonObject(element, "version");
                // Both name and protocol are read every time; there is no default for either.
                return new Version(GsonHelper.getAsString(jsonobject, "name"), GsonHelper.getAsInt(jsonobject, "protocol"));
            }
        }
    }
}
