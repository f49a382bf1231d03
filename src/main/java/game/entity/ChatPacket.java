/*
 * Holds one outgoing chat line and writes it to or reads it from a PacketBuffer, handing itself to
 * a TagVisitor on accept. Both the constructor and read keep the text to 256 characters.
 */
package game.entity;

import java.io.IOException;

/**
 * A line the player types into chat, a command when it starts with '/'.
 */
public class ChatPacket implements PacketCodec<TagVisitor> {
   private String message;

   public ChatPacket() {
   }

   /**
    * Lines longer than 256 characters are cut to 256.
    */
   public ChatPacket(String message) {
      // Cutting to 256 keeps a sent line within the limit read applies; a null message throws here
      // because length() is called on it.
      this.message = message.length() > 256 ? message.substring(0, 256) : message;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // The 256 limit matches the cap applied in the constructor.
      this.message = buffer.readUtf(256);
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeUtf(this.message);
   }

   @Override
   public void accept(TagVisitor visitor) {
      visitor.visitChatPacket(this);
   }

   public String getMessage() {
      return this.message;
   }
}
