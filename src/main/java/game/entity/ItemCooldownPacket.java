/*
 * Encodes to an empty body in both directions, and accept dispatches to the listener's
 * visitItemCooldownPacket.
 */
package game.entity;

import java.io.IOException;

/**
 * A packet of the server's play listener. Its callers give it no fields, so it carries none.
 */
public class ItemCooldownPacket implements PacketCodec<TagVisitor> {
   @Override
   public void read(PacketBuffer buffer) throws IOException {
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
   }

   @Override
   public void accept(TagVisitor listener) {
      listener.visitItemCooldownPacket(this);
   }
}
