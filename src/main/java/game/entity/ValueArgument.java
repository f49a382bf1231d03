/*
 * A Brigadier argument type that reads one tag value of any kind, such as a suffixed number, a
 * quoted string, a compound or a list, through TagParser. getArgument later fetches the parsed Tag
 * from a command context by its argument name.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.Collection;

public class ValueArgument implements ArgumentType<Tag> {
   private static final Collection<String> EXAMPLES = Arrays.asList("0", "0b", "0l", "0.0", "\"foo\"", "{foo=bar}", "[0]");

   /**
    * The constructor is private, so instances come only from create().
    */
   private ValueArgument() {
   }

   public static ValueArgument create() {
      return new ValueArgument();
   }

   public Tag parseValue(StringReader reader) throws CommandSyntaxException {
      // Each parse uses a fresh TagParser, and bad syntax surfaces as CommandSyntaxException.
      return (new TagParser(reader)).parseValue();
   }

   @Override
   public Tag parse(StringReader reader) throws CommandSyntaxException {
      return this.parseValue(reader);
   }

   @Override
   public Collection<String> getExamples() {
      return EXAMPLES;
   }

   /**
    * The name must match the name under which this argument was registered in the command, or
    * Brigadier fails the lookup.
    */
   public static <S> Tag getArgument(CommandContext<S> context, String name) {
      return context.getArgument(name, Tag.class);
   }
}
