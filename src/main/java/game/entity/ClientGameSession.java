/*
 * Holds the level, local player and play handler it is given, in final fields set once at
 * construction.
 */
package game.entity;

import com.mojang.bridge.game.GameSession;

/**
 * The game that the player is in, as the client tells the launcher of it: the level, the player
 * and the connection to the server.
 */
public class ClientGameSession implements GameSession {
   private final ClientLevel level;
   private final LocalPlayer player;
   private final ClientPlayNetHandler connection;

   public ClientGameSession(ClientLevel level, LocalPlayer player, ClientPlayNetHandler connection) {
      this.level = level;
      this.player = player;
      this.connection = connection;
   }
}
