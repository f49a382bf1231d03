/*
 * Registers a chat command, gated by permission level 2, that takes a message argument, wraps it
 * with the sender in an announcement translation and broadcasts it to every player in the source's
 * level.
 */
package game.entity;

import com.mojang.brigadier.CommandDispatcher;

public class AnnouncementCommand {
   public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
      dispatcher.register(CommandExceptions.literal("say").requires((source) -> {
         return source.hasPermission(2);
      }).then(CommandExceptions.argument("message", MessageArgument.message()).executes((context) -> {
         TextComponent itextcomponent = MessageArgument.getMessage(context, "message");
         TranslatableText itextcomponent1 = new TranslatableText("chat.type.announcement", context.getSource().getSender(), itextcomponent);
         Entity entity = context.getSource().getEntity();
         // A command from an entity goes out as chat tagged with its UUID; otherwise it goes as a
         // system message under the nil id.
         if (entity != null) {
            context.getSource().getLevel().getPlayerList().broadcastMessage(itextcomponent1, MessageType.CHAT, entity.getUUID());
         } else {
            context.getSource().getLevel().getPlayerList().broadcastMessage(itextcomponent1, MessageType.SYSTEM, ArrayUtil.NIL_ID);
         }

         return 1;
      })));
   }
}
