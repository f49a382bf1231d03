/*
 * Looks a player name up in the server's player list to get that player's UUID.
 */
package game.entity;

import java.util.UUID;

/**
 * Turns an owner stored by name, as older saves keep it, into the UUID of that player.
 */
public class UuidResolver {
   /** The UUID of the named player on the server, or null when the name is empty or unknown. */
   public static UUID findUuid(MinecraftServer server, String name) {
      // A null server counts as unknown too, so callers get null rather than an exception.
      if (server == null || name == null || name.isEmpty()) {
         return null;
      }
      ServerPlayer player = server.getPlayerList().getPlayerByName(name);
      return player != null ? player.getUUID() : null;
   }
}
