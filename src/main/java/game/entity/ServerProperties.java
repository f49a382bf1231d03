/*
 * Reads server settings from a Properties table into fields, using PropertyConfig getters that
 * each take a key and a default value. Most settings become plain final values, read once in the
 * constructor. whiteList and playerIdleTimeout are kept as PropertyValue holders from
 * defineBoolean and defineInt, and the world settings are built separately from the same raw
 * properties. The create methods chain into createServerProperties, which builds a fresh instance
 * from another Properties table, and fromFile loads the table from a path first.
 */
package game.entity;

import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class ServerProperties extends PropertyConfig<ServerProperties>
{
    /**
     * Unlike the plain fields below, these two are PropertyValue objects of the enclosing config
     * rather than values read once.
     */
    public final PropertyConfig<ServerProperties>.PropertyValue<Boolean> whiteList;
    public final PropertyConfig<ServerProperties>.PropertyValue<Integer> playerIdleTimeout;
    public final boolean enforceWhitelist;
    public final boolean spawnAnimals;
    public final boolean spawnNpcs;
    public final boolean pvp;
    public final boolean allowFlight;
    public final String resourcePack;
    public final String motd;
    public final boolean forceGamemode;
    public final boolean onlineMode;
    public final boolean preventProxyConnections;
    public final String serverIp;
    public final boolean syncChunkWrites;
    public final String levelName;
    public final int serverPort;
    public final int maxBuildHeight;
    /**
     * Boxed because it comes from consumeBoolean, which takes no default, unlike the getBoolean
     * calls.
     */
    public final Boolean announcePlayerAchievements;
    public final boolean enableQuery;
    public final int queryPort;
    public final boolean enableRcon;
    public final int rconPort;
    public final String rconPassword;
    public final String resourcePackHash;
    public final String resourcePackSha1;
    public final boolean hardcore;
    public final boolean allowNether;
    public final boolean spawnMonsters;
    public final boolean serverDebugMode;
    public final boolean useNativeTransport;
    public final boolean enableCommandBlock;
    public final int spawnProtection;
    public final int opPermissionLevel;
    public final int functionPermissionLevel;
    public final long maxTickTime;
    public final int rateLimit;
    public final int viewDistance;
    public final int maxPlayers;
    public final int networkCompressionThreshold;
    public final boolean broadcastRconToOps;
    public final boolean broadcastConsoleToOps;
    public final int maxWorldSize;
    public final boolean enableJmxMonitoring;
    public final boolean enableStatus;
    public final GameMode gameMode;
    public final Difficulty difficulty;
    public final int entityBroadcastRangePercentage;
    public final String textFilteringConfig;
    public final WorldSettings worldSettings;

    public ServerProperties(Properties properties, RegistryAccess registryAccess)
    {
        super(properties);
        this.enforceWhitelist = this.getBoolean("enforce-whitelist", false);
        this.spawnAnimals = this.getBoolean("spawn-animals", true);
        this.spawnNpcs = this.getBoolean("spawn-npcs", true);
        this.pvp = this.getBoolean("pvp", true);
        this.allowFlight = this.getBoolean("allow-flight", false);
        // Several string settings fall back to an empty string rather than null.
        this.resourcePack = this.getStringOrDefault("resource-pack", "");
        this.motd = this.getStringOrDefault("motd", "A Minecraft Server");
        this.forceGamemode = this.getBoolean("force-gamemode", false);
        // numberOrName parses the value with either the id lookup or the name lookup, and getKey
        // or getName gives its text form; EASY and SURVIVAL are the fallbacks.
        this.difficulty = this.get("difficulty", numberOrName(Difficulty::byId, Difficulty::byName), Difficulty::getKey, Difficulty.EASY);
        this.gameMode = this.get("gamemode", numberOrName(GameMode::byId, GameMode::byName), GameMode::getName, GameMode.SURVIVAL);
        this.onlineMode = this.getBoolean("online-mode", true);
        this.preventProxyConnections = this.getBoolean("prevent-proxy-connections", false);
        this.serverIp = this.getStringOrDefault("server-ip", "");
        this.levelName = this.getStringOrDefault("level-name", "world");
        this.serverPort = this.getInt("server-port", 25565);
        this.maxBuildHeight = this.getModifiedInt("max-build-height", height ->
        {
            // Rounds to the nearest multiple of 16 and clamps to 64..256: 100 gives 108/16 = 6 and
            // so 96, 1000 gives 1008 and is clamped to 256, and any negative input ends at 64.
            return MathHelper.clamp((height + 8) / 16 * 16, 64, 256);
        }, 256);
        this.announcePlayerAchievements = this.consumeBoolean("announce-player-achievements");
        this.enableQuery = this.getBoolean("enable-query", false);
        // Defaults to 25565, the same as server-port.
        this.queryPort = this.getInt("query.port", 25565);
        this.enableRcon = this.getBoolean("enable-rcon", false);
        this.rconPort = this.getInt("rcon.port", 25575);
        this.rconPassword = this.getStringOrDefault("rcon.password", "");
        this.resourcePackHash = this.getString("resource-pack-hash");
        this.resourcePackSha1 = this.getStringOrDefault("resource-pack-sha1", "");
        this.hardcore = this.getBoolean("hardcore", false);
        this.allowNether = this.getBoolean("allow-nether", true);
        this.spawnMonsters = this.getBoolean("spawn-monsters", true);

        if (this.getBoolean("snooper-enabled", true))
        {
            ;
        }

        this.serverDebugMode = false;
        this.useNativeTransport = this.getBoolean("use-native-transport", true);
        this.enableCommandBlock = this.getBoolean("enable-command-block", false);
        this.spawnProtection = this.getInt("spawn-protection", 16);
        this.opPermissionLevel = this.getInt("op-permission-level", 4);
        this.functionPermissionLevel = this.getInt("function-permission-level", 2);
        // The fallback is one minute expressed in milliseconds, 60000.
        this.maxTickTime = this.getLong("max-tick-time", TimeUnit.MINUTES.toMillis(1L));
        this.rateLimit = this.getInt("rate-limit", 0);
        this.viewDistance = this.getInt("view-distance", 10);
        this.maxPlayers = this.getInt("max-players", 20);
        this.networkCompressionThreshold = this.getInt("network-compression-threshold", 256);
        this.broadcastRconToOps = this.getBoolean("broadcast-rcon-to-ops", true);
        this.broadcastConsoleToOps = this.getBoolean("broadcast-console-to-ops", true);
        this.maxWorldSize = this.getModifiedInt("max-world-size", size ->
        {
            // Clamped into 1..29999984, and that upper bound is also the default.
            return MathHelper.clamp(size, 1, 29999984);
        }, 29999984);
        this.syncChunkWrites = this.getBoolean("sync-chunk-writes", true);
        this.enableJmxMonitoring = this.getBoolean("enable-jmx-monitoring", false);
        this.enableStatus = this.getBoolean("enable-status", true);
        this.entityBroadcastRangePercentage = this.getModifiedInt("entity-broadcast-range-percentage", percentage ->
        {
            // A value such as 5 is raised to 10 and 2000 is lowered to 1000; an absent key gives
            // 100.
            return MathHelper.clamp(percentage, 10, 1000);
        }, 100);
        this.textFilteringConfig = this.getStringOrDefault("text-filtering-config", "");
        this.playerIdleTimeout = this.defineInt("player-idle-timeout", 0);
        this.whiteList = this.defineBoolean("white-list", false);
        // Receives the raw Properties and registries directly, not through the getters above.
        this.worldSettings = WorldSettings.createFromProperties(registryAccess, properties);
    }

    @Override
    protected ServerProperties createFromProperties(RegistryAccess registries, Properties properties)
    {
        // Both overrides end in createServerProperties, so a subclass that needs a different
        // instance type overrides only that method.
        return this.create(registries, properties);
    }

    @Override
    protected ServerProperties create(RegistryAccess dynamicRegistries, Properties properties)
    {
        return this.createServerProperties(dynamicRegistries, properties);
    }

    protected ServerProperties createServerProperties(RegistryAccess dynamicRegistries, Properties properties)
    {
        return new ServerProperties(properties, dynamicRegistries);
    }

    public static ServerProperties fromFile(RegistryAccess dynamicRegistries, Path path)
    {
        // Loads the table with PropertyConfig.loadProperties and parses it with the constructor
        // above.
        return new ServerProperties(PropertyConfig.loadProperties(path), dynamicRegistries);
    }
}
