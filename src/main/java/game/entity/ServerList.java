/*
 * Holds one shared, static list of server entries for the whole program; updateServer adds an
 * entry only once, skipping null and any entry equal to one already listed.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The servers the player keeps in the list, with their settings.
 */
public class ServerList {
    private static final List<ServerInfo> SERVERS = new ArrayList<>();

    /** Keeps the entry, with its changed settings, in the list; a join without an entry keeps none. */
    public static void updateServer(ServerInfo server) {
        if (server != null && !SERVERS.contains(server)) {
            SERVERS.add(server);
        }
    }
}
