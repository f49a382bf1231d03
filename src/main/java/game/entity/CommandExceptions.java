/*
 * Owns one brigadier dispatcher. The constructor registers a fixed list of commands, partly chosen
 * by the CommandSelection flags, and then routes every result to the source's onComplete.
 * performCommand runs a line through the dispatcher, and getParseException turns parse results
 * into the error to report.
 */
package game.entity;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * The server's commands: one dispatcher with every command of the chosen selection registered,
 * and the builders that the commands use to describe themselves.
 */
public class CommandExceptions {
   private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

   public CommandExceptions(CommandExceptions.CommandSelection selection) {
      AnnouncementCommand.register(this.dispatcher);
      GiveCommand.register(this.dispatcher);
      HelpCommand.register(this.dispatcher);
      EmoteCommand.registerEmoteCommand(this.dispatcher);
      // Only SeedCommand receives includeIntegrated. StopCommand is registered only when
      // includeDedicated is set, which is the case for ALL and DEDICATED.
      SeedCommand.register(this.dispatcher, selection.includeIntegrated);
      TellrawCommand.register(this.dispatcher);
      if (selection.includeDedicated) {
         StopCommand.register(this.dispatcher);
      }
      // Every executed command reports its success and result to the source it ran as.
      this.dispatcher.setConsumer((context, success, result) -> context.getSource().onComplete(context, success, result));
   }

   public CommandDispatcher<CommandSourceStack> getDispatcher() {
      return this.dispatcher;
   }

   /**
    * Runs the command line; a failure goes back to the source as an error, and the result is 0.
    */
   public int performCommand(CommandSourceStack source, String command) {
      // Drops a single leading slash: "/give" becomes "give", and "//x" becomes "/x".
      String line = command.startsWith("/") ? command.substring(1) : command;
      try {
         return this.dispatcher.execute(line, source);
      } catch (CommandSyntaxException exception) {
         source.sendErrorFeedback(new LiteralComponent(exception.getMessage()));
         return 0;
      }
   }

   /**
    * Fixes the source type to CommandSourceStack, so registering code need not spell out generics.
    */
   public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
      return LiteralArgumentBuilder.literal(name);
   }

   public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
      return RequiredArgumentBuilder.argument(name, type);
   }

   /**
    * Why the parsed line cannot run: the error of a node that failed, else an unknown command or
    * argument where input is left over; null when the whole line was read.
    */
   public static <S> CommandSyntaxException getParseException(ParseResults<S> results) {
      if (!results.getReader().canRead()) {
         return null;
      } else if (results.getExceptions().size() == 1) {
         return results.getExceptions().values().iterator().next();
      } else {
         return results.getContext().getRange().isEmpty()
            ? CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(results.getReader())
            : CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().createWithContext(results.getReader());
      }
   }

   public static enum CommandSelection {
      ALL(true, true),
      DEDICATED(false, true),
      INTEGRATED(true, false);

      private final boolean includeIntegrated;
      private final boolean includeDedicated;

      /**
       * The first flag goes to SeedCommand and the second decides StopCommand: INTEGRATED gives
       * SeedCommand true and leaves StopCommand out.
       */
      private CommandSelection(boolean includeIntegrated, boolean includeDedicated) {
         this.includeIntegrated = includeIntegrated;
         this.includeDedicated = includeDedicated;
      }
   }
}
