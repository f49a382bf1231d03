/*
 * Read-only view of a server's configuration and players; implementers answer each query, and
 * getSettings hands out the whole ServerProperties object at once.
 */
package game.entity;

/**
 * Read-only accessors. getProperty looks up one setting by key.
 */
public interface ServerPropertiesAccessor {

    int getPort();

    int getViewDistance();

    ServerProperties getSettings();

    String getLevelName();

    String getLevelType();

    String getMotd();

    int getMaxPlayers();

    String getGeneratorSettings();

    String getProperty(String key);

    String getServerIp();

    String[] getPlayerNames();
}
