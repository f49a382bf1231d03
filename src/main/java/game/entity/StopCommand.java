/*
 * Registers a stop command that needs permission level 4. It broadcasts the stopping message,
 * calls halt(false) on the level and reports 1.
 */
package game.entity;

import com.mojang.brigadier.CommandDispatcher;

public class StopCommand {
   public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
      dispatcher.register(CommandExceptions.literal("stop").requires((source) -> {
         return source.hasPermission(4);
      }).executes((context) -> {
         context.getSource().broadcastFeedback(new TranslatableText("commands.stop.stopping"), true);
         context.getSource().getLevel().halt(false);
         return 1;
      }));
   }
}
