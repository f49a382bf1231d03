/*
 * A login packet with an empty body: read and write touch no bytes, and accept hands the packet to
 * the listener's visitLoginPacket.
 */
package game.entity;

import java.io.IOException;

/**
 * The first packet of the login listener. Its callers give it no fields, so it carries none.
 */
public class LoginPacket implements PacketCodec<PacketListener> {
   @Override
   public void read(PacketBuffer buffer) throws IOException {
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
   }

   @Override
   public void accept(PacketListener listener) {
      listener.visitLoginPacket(this);
   }
}
