/*
 * Routes incoming messages to the chat display of the GameHud held in the context's
 * guiComponents[4]. CHAT messages go through addChatMessage, and every other type goes through
 * addMessage.
 */
package game.entity;

import java.util.UUID;

public class ChatMessageHandler implements ChatListener {
   private final Minecraft context;

   public ChatMessageHandler(Minecraft context) {
      this.context = context;
   }

   @Override
   public void sendMessage(MessageType type, TextComponent message, UUID senderId) {
      if (type != MessageType.CHAT) {
         ((GameHud)this.context.guiComponents[4]).getChatHud().addMessage(message);
      } else {
         ((GameHud)this.context.guiComponents[4]).getChatHud().addChatMessage(message);
      }

   }
}
