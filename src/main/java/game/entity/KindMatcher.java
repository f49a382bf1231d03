/*
 * Finds a server kind by searching the launch address for each kind's name. It also looks up a
 * player list entry by name through the connected player's network handler.
 */
package game.entity;

import java.util.Locale;

/** Tells which kind of server the client is connected to. */
public class KindMatcher {
    public enum Kind {
        REALLY_WORLD;

        /** The same kind under the names that the reconnect command uses. */
        public static final Kind SERVER = REALLY_WORLD, LOBBY = REALLY_WORLD;

        /** The kind's name as it stands in a server's address: lower case, without the underscores. */
        private String addressName() {
            // REALLY_WORLD becomes reallyworld, the form that findMatchingKind searches for.
            return this.name().replace("_", "").toLowerCase(Locale.ROOT);
        }
    }

    /** The player list's entry for the player of that name; null when none or when not connected. */
    public static PlayerSkinCache findMemberByName(String name) {
        // Null when the client has no player yet, which the next line turns into a null result
        // instead of a failed lookup.
        LocalPlayer player = (LocalPlayer) Minecraft.getInstance().fields[24];
        return player == null ? null : ((ClientPlayNetHandler) player.dataCache[43]).getPlayerListEntryByName(name);
    }

    /**
     * The kind whose name the address of the server that the client was started on holds,
     * ignoring case, dots and dashes; null when the client knows of no server or no kind matches.
     */
    public static Kind findMatchingKind() {
        Minecraft client = Minecraft.getInstance();
        LaunchConfig.ServerInfo server = client == null ? null : client.launchConfig.serverInfo;
        if (server == null) {
            return null;
        }
        // Drops every character other than letters and digits, then lowers the case, so a host
        // written as Really-World or really.world is searched as reallyworld.
        String address = server.host.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ROOT);
        // Kinds are tried in declaration order, and the first whose name appears anywhere in the
        // address wins. SERVER and LOBBY are the same constant, so values() lists that kind once.
        for (Kind kind : Kind.values()) {
            if (address.contains(kind.addressName())) {
                return kind;
            }
        }
        return null;
    }
}
