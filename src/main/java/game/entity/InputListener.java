package game.entity;

/**
 * Receives use and attack input, each arriving as its own packet type.
 */
public interface InputListener extends Nameable {
   void visitKeepAlivePacket(KeepAlivePacket packet);

   void visitJsonDataPacket(JsonDataPacket packet);
}
