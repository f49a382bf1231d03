/*
 * Packet that carries one Hand enum value. write and read encode it with the buffer's enum
 * methods, and accept passes the packet to the visitor's component-holder handler.
 */
package game.entity;

import java.io.IOException;

public class ComponentHolder implements PacketCodec<PacketVisitor> {
   private Hand component;

   /**
    * Leaves the component null; a later read call fills it.
    */
   public ComponentHolder() {
   }

   public ComponentHolder(Hand component) {
      this.component = component;
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeEnum(this.component);
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.component = buffer.readEnum(Hand.class);
   }

   public Hand getComponent() {
      return this.component;
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.handleComponentHolder(this);
   }
}
