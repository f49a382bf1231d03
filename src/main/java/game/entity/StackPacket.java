/*
 * Sends which hand the item was used from. The hand goes out as an enum and is read back in the
 * same order, and a TagVisitor then handles the packet.
 */
package game.entity;

import java.io.IOException;

/**
 * The player uses the item in one hand.
 */
public class StackPacket implements PacketCodec<TagVisitor> {
   private Hand hand;

   /**
    * Leaves hand null until read fills it.
    */
   public StackPacket() {
   }

   public StackPacket(Hand hand) {
      this.hand = hand;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.hand = buffer.readEnum(Hand.class);
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeEnum(this.hand);
   }

   @Override
   public void accept(TagVisitor visitor) {
      // Double dispatch to the visitor's method for this packet.
      visitor.visitStackPacket(this);
   }

   public Hand getHand() {
      return this.hand;
   }
}
