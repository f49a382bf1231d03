/*
 * Carries one resource location, taken from a SlotSource's id, to the client listener. write and
 * read move that single field through the buffer in the same form. Both handle and accept pass the
 * packet to the listener's handleDataPacket. getRecipe is a second getter for the same payload.
 */
package game.entity;

import java.io.IOException;

public class DataPacket implements Packet<ClientPacketListener> {
   private ResourceLocation payload;

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeResourceLocation(this.payload);
   }

   /**
    * This constructor leaves payload null until read fills it.
    */
   public DataPacket() {
   }

   public ResourceLocation getPayload() {
      return this.payload;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.payload = buffer.readResourceLocation();
   }

   @Override
   public void handle(ClientPacketListener listener) {
      listener.handleDataPacket(this);
   }

   @Override
   public void accept(ClientPacketListener listener) {
      this.handle(listener);
   }

   public DataPacket(SlotSource<?> container) {
      this.payload = container.getId();
   }

   public ResourceLocation getRecipe() {
      return this.getPayload();
   }
}
