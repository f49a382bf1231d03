/*
 * A command argument that reads one unquoted word and turns it into a scoreboard display slot id,
 * failing with a translatable error when Scoreboard does not recognise the name. Commands then
 * fetch the parsed id back as an Integer through getSlot.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

public class ScoreboardSlotArgument implements ArgumentType {
   private static final Collection<String> EXAMPLES = Arrays.asList("sidebar", "foo.bar");
   public static final DynamicCommandExceptionType INVALID_SLOT_EXCEPTION = new DynamicCommandExceptionType((slot) -> {
      return new TranslatableText("argument.scoreboardDisplaySlot.invalid", slot);
   });

   public static int getSlot(CommandContext<CommandSourceStack> context, String name) {
      // Works only for arguments parsed by this type, since the parse result is a boxed Integer
      // stored under the argument's name.
      return context.getArgument(name, Integer.class);
   }

   public static ScoreboardSlotArgument create() {
      return new ScoreboardSlotArgument();
   }

   /**
    * The constructor is private, so instances come only from create().
    */
   private ScoreboardSlotArgument() {
   }

   @Override
   public Object parse(StringReader reader) throws CommandSyntaxException {
      return parseSlot(reader);
   }

   @Override
   public CompletableFuture listSuggestions(CommandContext context,
                                            SuggestionsBuilder builder) {
      // Suggestions are drawn from Scoreboard.getObjectiveNames.
      return SuggestionSource.suggestIterable(Scoreboard.getObjectiveNames(), builder);
   }

   public Integer parseSlot(StringReader reader) throws CommandSyntaxException {
      String s = reader.readUnquotedString();
      // getDisplaySlotId signals an unknown name with -1, which becomes INVALID_SLOT_EXCEPTION
      // quoting the word that was read.
      int i = Scoreboard.getDisplaySlotId(s);
      if (i == -1) {
         throw INVALID_SLOT_EXCEPTION.create(s);
      } else {
         return i;
      }
   }

   @Override
   public Collection<String> getExamples() {
      return EXAMPLES;
   }
}
