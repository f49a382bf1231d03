package game.entity;

/**
 * The server side of a play connection under the names that some packets call: each of these
 * runs the visitor method of the same packet type.
 */
public interface ClientPacketListener extends TagVisitor {
   default void handleIntPacket(IntPacket packet) {
      this.visitIntPacket(packet);
   }

   default void handleDataPacket(DataPacket packet) {
      this.visitDataPacket(packet);
   }

   default void handleStatus(StatusPacket2 packet) {
      this.visitStatusPacket2(packet);
   }

   default void handleEntityReference(EntityReference packet) {
      this.visitEntityReference(packet);
   }

   default void handleCustomPayload(BrandPayloadPacket packet) {
      this.visitBrandPayloadPacket(packet);
   }
}
