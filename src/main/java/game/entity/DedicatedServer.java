/*
 * Holds the host player's name, fixed at construction, on top of the MinecraftServer it extends.
 */
package game.entity;

/**
 * Stand-in for the server that a player hosts from the client that runs it (see MinecraftServer):
 * it knows its host by name.
 */
public class DedicatedServer extends MinecraftServer {
   /**
    * Set once by the constructor and never changed; a null name is kept as given.
    */
   private final String singleplayerName;

   public DedicatedServer(String singleplayerName) {
      super(false);
      this.singleplayerName = singleplayerName;
   }

   /** The name of the player who hosts the server. */
   public String getSingleplayerName() {
      return this.singleplayerName;
   }
}
