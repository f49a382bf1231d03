/*
 * Packet with no payload: write and read do nothing, and both accept and handle end in the
 * listener's handleEmptyPacket, so only the packet's arrival carries meaning.
 */
package game.entity;

import java.io.IOException;

public class EmptyPacketHandler implements Packet<PacketListener> {
	   @Override
	   public void handle(PacketListener listener) {
	      listener.handleEmptyPacket(this);
	   }

	   @Override
	   public void accept(PacketListener listener) {
	      // Delegating keeps the two entry points from diverging.
	      this.handle(listener);
	   }

	   @Override
	   public void write(PacketBuffer buffer) throws IOException {
	   }

	   @Override
	   public void read(PacketBuffer buffer) throws IOException {
	   }
}
