/*
 * A Brigadier argument that consumes the whole remaining input as a raw string, which is later
 * wrapped as literal text.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

/**
 * A command argument that takes the rest of the line as the text of a message.
 */
public class MessageArgument implements ArgumentType<String> {
   public static MessageArgument message() {
      return new MessageArgument();
   }

   /**
    * Reads back the string that parse produced under this name and wraps it with no translation or
    * formatting.
    */
   public static <S> TextComponent getMessage(CommandContext<S> context, String name) {
      return new LiteralComponent(context.getArgument(name, String.class));
   }

   @Override
   public String parse(StringReader reader) {
      String text = reader.getRemaining();
      // Moving the cursor to the end of the whole input leaves nothing for any argument that
      // follows. With "say hi there" and the cursor after "say ", the result is "hi there".
      reader.setCursor(reader.getString().length());
      return text;
   }
}
