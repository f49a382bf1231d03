/*
 * Registers the /me command, which broadcasts the sender's action text through the player list as
 * an emote.
 */
package game.entity;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

public class EmoteCommand {
   private static TextComponent emoteMessage(CommandContext<CommandSourceStack> context, String arguments) {
      return new TranslatableText("chat.type.emote", context.getSource().getSender(), arguments);
   }

   public static void registerEmoteCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
      // The greedy string takes the rest of the input, spaces included, as the action.
      dispatcher.register(CommandExceptions.literal("me").then(CommandExceptions.argument("action", StringArgumentType.greedyString()).executes((context) -> {
         String s = StringArgumentType.getString(context, "action");
         Entity entity = context.getSource().getEntity();
         MinecraftServer server = context.getSource().getLevel();
         if (entity != null) {
            if (entity instanceof Animal) {
               ChatSession chatsession = ((Animal)entity).getChatSession();
               if (chatsession != null) {
                  // For a sender with a chat session, the text is sanitized asynchronously and
                  // broadcast on the server executor; an empty result broadcasts nothing, and the
                  // command returns 1 before that completes.
                  chatsession.sanitizeMessage(s).thenAcceptAsync((sanitized) -> {
                     sanitized.ifPresent((message) -> {
                        server.getPlayerList().broadcastMessage(emoteMessage(context, message), MessageType.CHAT, entity.getUUID());
                     });
                  }, server);
                  return 1;
               }
            }

            server.getPlayerList().broadcastMessage(emoteMessage(context, s), MessageType.CHAT, entity.getUUID());
         } else {
            // Without an entity, the message goes out as a system message with the nil UUID.
            server.getPlayerList().broadcastMessage(emoteMessage(context, s), MessageType.SYSTEM, Util.NIL_UUID);
         }

         return 1;
      })));
   }
}
