/*
 * A packet that carries two entity ids, built from an entity and an optional second entity it is
 * linked to. The ids are written and read as two ints in the same order, and handling dispatches
 * the packet to PacketVisitor.handleEntityLink.
 */
package game.entity;

import java.io.IOException;

import javax.annotation.Nullable;

public class EntityLinkPacket implements PacketCodec<PacketVisitor> {
   private int firstEntityId;
   private int secondEntityId;

   public int getFirstEntityId() {
      return this.firstEntityId;
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      // The first id must go before the second, matching the order in read.
      buffer.writeInt(this.firstEntityId);
      buffer.writeInt(this.secondEntityId);
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.firstEntityId = buffer.readInt();
      this.secondEntityId = buffer.readInt();
   }
   
   public int getSecondEntityId() {
	      return this.secondEntityId;
	   }

   public EntityLinkPacket() {
   }

   @Override
   public void handle(PacketVisitor handler) {
      handler.handleEntityLink(this);
   }

   @Override
   public void accept(PacketVisitor handler) {
      // Accepting a visitor is the same as handling it.
      this.handle(handler);
   }

   public EntityLinkPacket(Entity entityIn, @Nullable Entity leashedToEntityIn) {

      // With no second entity, id 0 is sent.
      this.secondEntityId = leashedToEntityIn != null ? leashedToEntityIn.getId() : 0;
      firstEntityId = entityIn.getId();
    
   }
   
}
