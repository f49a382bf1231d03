/*
 * Wraps one protocol number, and a single shared instance holding Integer.MAX_VALUE stands for the
 * connection's own protocol.
 */
package game.entity;

/**
 * A version of the network protocol, by its number. The client speaks its own protocol, which is
 * newer than every version that the code names by number.
 */
public class ProtocolInfo {
   /** The client's own protocol: it sorts after every numbered version. */
   private static final ProtocolInfo OWN = new ProtocolInfo(Integer.MAX_VALUE);
   private final int version;

   /**
    * Package-private so that ProtocolVersions can create instances through its constructor
    * reference.
    */
   ProtocolInfo(int version) {
      this.version = version;
   }

   /**
    * The protocol that the connection speaks: the client's own.
    */
   public static ProtocolInfo current() {
      return OWN;
   }

   public int getVersion() {
      return this.version;
   }
}
