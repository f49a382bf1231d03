/*
 * Carries no data: read and write leave the buffer untouched, so the packet's arrival is the whole
 * message, and accept dispatches it to the listener's handle.
 */
package game.entity;

import java.io.IOException;

/**
 * A packet of the second listener. Its callers give it no fields, so it carries none.
 */
public class ContainerPacket implements PacketCodec<ClientLoginPacketListener> {
   @Override
   public void read(PacketBuffer buffer) throws IOException {
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
   }

   @Override
   public void accept(ClientLoginPacketListener listener) {
      listener.handle(this);
   }
}
