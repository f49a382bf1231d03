package game.entity;

/**
 * Receives the status stage's packets, the answer to a ping and the server's status, each
 * arriving as its own packet type.
 */
public interface InputListener extends Nameable {
   void visitKeepAlivePacket(KeepAlivePacket packet);

   void visitJsonDataPacket(JsonDataPacket packet);
}
