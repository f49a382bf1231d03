package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The players on a server.
 */
public class PlayerList {
   private final List<ServerPlayer> players = Lists.newArrayList();

   public List<ServerPlayer> getPlayers() {
      return this.players;
   }
}
