/*
 * Chat packet carrying a text component, a message type and a sender UUID. read and write use the
 * same field order (component, type id as one byte, then UUID), so the two must change together.
 * Handling goes to PacketVisitor.handleChat, reached through both handle and accept.
 */
package game.entity;

import java.io.IOException;
import java.util.UUID;

public class ChatMessagePacket implements PacketCodec<PacketVisitor> {
   private TextComponent content;
   private UUID sender;
   private MessageType type;

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.content = buffer.readComponent();
      this.type = MessageType.fromId(buffer.readByte());
      this.sender = buffer.readUUID();
   }

   /**
    * Leaves every field null until read fills them.
    */
   public ChatMessagePacket() {
   }

   public ChatMessagePacket(TextComponent text, MessageType position, UUID senderUuid) {
      this.content = text;
      this.type = position;
      this.sender = senderUuid;
   }

   /**
    * SYSTEM and GAME_INFO both count as system messages; any other type, or a null type, gives
    * false.
    */
   public boolean isSystem() {
      return this.type == MessageType.SYSTEM || this.type == MessageType.GAME_INFO;
   }

   public TextComponent getContent() {
      return this.content;
   }

   public MessageType getType() {
      return this.type;
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeComponent(this.content);
      buffer.writeByte(this.type.getId());
      buffer.writeUUID(this.sender);
   }

   @Override
   public void handle(PacketVisitor visitor) {
      visitor.handleChat(this);
   }

   @Override
   public void accept(PacketVisitor visitor) {
      this.handle(visitor);
   }

   @Override
   public boolean isEmpty() {
      return true;
   }

   public UUID getSender() {
      return this.sender;
   }
}
