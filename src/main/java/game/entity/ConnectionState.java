package game.entity;

/**
 * The stage of a connection, which the handshake names by its id.
 */
public enum ConnectionState {
   HANDSHAKING(-1),
   PLAY(0),
   STATUS(1),
   LOGIN(2);

   private final int id;

   private ConnectionState(int id) {
      this.id = id;
   }

   public int getId() {
      return this.id;
   }

   /**
    * The state with this id, or null for an unknown id.
    */
   public static ConnectionState fromId(int id) {
      for (ConnectionState state : values()) {
         if (state.id == id) {
            return state;
         }
      }
      return null;
   }
}
