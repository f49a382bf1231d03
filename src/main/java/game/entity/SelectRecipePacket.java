/*
 * Message carrying a difficulty. write sends its id as one byte, read maps the unsigned byte back
 * through Difficulty.byId, and accept passes the packet to the listener's set-difficulty handler.
 */
package game.entity;

import java.io.IOException;

/**
 * The player chose the world's difficulty.
 */
public class SelectRecipePacket implements PacketCodec<ClientPacketListener> {
   private Difficulty difficulty;

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // The read must match write's single byte.
      this.difficulty = Difficulty.byId(buffer.readUnsignedByte());
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeByte(this.difficulty.getId());
   }

   @Override
   public void accept(ClientPacketListener listener) {
      listener.handleSetDifficulty(this);
   }

   public Difficulty getDifficulty() {
      return this.difficulty;
   }
}
