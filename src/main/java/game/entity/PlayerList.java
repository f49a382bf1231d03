/*
 * The server's list of online players and its operator ids. Players join through onPlayerLogin and
 * leave through remove. Lookups scan the list by name or UUID, and broadcastMessage sends to each
 * player in join order. Login checks, host data and respawn return fixed answers.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.authlib.GameProfile;

import java.net.SocketAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The players on a server, and which of them are operators.
 */
public class PlayerList {
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * The players in the order they joined.
    */
   private final List<ServerPlayer> players = Lists.newArrayList();
   /**
    * Operators are held by UUID, and isOp is true only for ids in this set.
    */
   private final Set<UUID> operators = new HashSet<>();
   private MinecraftServer server;
   /**
    * Stored by setViewDistance and read by nothing shown.
    */
   private int viewDistance;

   public PlayerList() {
   }

   /**
    * The players of the server. This stand-in reads no saved player data and sets no limit on the
    * number of players.
    */
   public PlayerList(MinecraftServer server, RegistryAccess.ModeKey registries, PlayerDataStorage playerIo, int maxPlayers) {
      this.server = server;
   }

   public MinecraftServer getServer() {
      return this.server;
   }

   /** How far, in chunks, the server sends the world around each player. */
   public void setViewDistance(int viewDistance) {
      this.viewDistance = viewDistance;
   }

   /** The saved data of the player who hosts the server; a server with no host has none. */
   public CompoundTag getHostData() {
      return null;
   }

   /**
    * Why the login is refused, or null where it is let in. This stand-in keeps no ban list or
    * whitelist and refuses no one.
    */
   public TextComponent checkLogin(SocketAddress remoteAddress, GameProfile profile) {
      return null;
   }

   /** The player who logged in joins the list. */
   protected void onPlayerLogin(ServerPlayer player) {
      // No check is made for a player already in the list, so logging in twice lists the player
      // twice.
      this.players.add(player);
   }

   public List<ServerPlayer> getPlayers() {
      // Returns the live list, not a copy: changes by a caller change the server's list, and
      // adding a player while a caller iterates throws ConcurrentModificationException.
      return this.players;
   }

   /** The names of the players on the server. */
   public List<String> getOnlinePlayerNames() {
      // A new list each call, in join order, so changing it does not touch the players.
      List<String> names = Lists.newArrayList();
      for (ServerPlayer player : this.players) {
         names.add(player.getGameProfile().getName());
      }

      return names;
   }

   public boolean isOp(GameProfile profile) {
      // Matched by UUID, so a player keeps operator rights under a changed name.
      return this.operators.contains(profile.getId());
   }

   public ServerPlayer getPlayerByName(String name) {
      for (ServerPlayer player : this.players) {
         // The name is compared ignoring case, and the first match in join order wins. With no
         // match the result is null.
         if (player.getGameProfile().getName().equalsIgnoreCase(name)) {
            return player;
         }
      }
      return null;
   }

   public ServerPlayer getPlayer(UUID id) {
      for (ServerPlayer player : this.players) {
         // Returns the first player with this exact UUID, or null when none is online.
         if (player.getUUID().equals(id)) {
            return player;
         }
      }
      return null;
   }

   /**
    * The message goes to the server's log and to every player.
    */
   public void broadcastMessage(TextComponent message, MessageType type, UUID sender) {
      // The message is logged once, then sent to each player with the same type and sender.
      LOGGER.info(message.getString());
      for (ServerPlayer player : this.players) {
         player.sendMessage(message, type, sender);
      }
   }

   public void remove(ServerPlayer player) {
      // Removes the first occurrence by equals, and does nothing for a player who is not listed.
      this.players.remove(player);
   }

   /**
    * This server simulates no deaths or dimensions: the player who asks to respawn stays as it is.
    */
   public ServerPlayer respawn(ServerPlayer player, boolean keepEverything) {
      // Returns the same object, so keepEverything has no effect.
      return player;
   }
}
