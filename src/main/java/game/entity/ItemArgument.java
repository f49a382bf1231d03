/*
 * Parses an item argument with ItemArgumentParser and packs the parsed item and its tag into an
 * ItemInput. getItem later fetches that value from a command context by the argument's name.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * A command argument that names an item, with an optional tag in braces.
 */
public class ItemArgument implements ArgumentType<ItemInput> {
   public static ItemArgument item() {
      return new ItemArgument();
   }

   public static <S> ItemInput getItem(CommandContext<S> context, String name) {
      return context.getArgument(name, ItemInput.class);
   }

   @Override
   public ItemInput parse(StringReader reader) throws CommandSyntaxException {
      // Any CommandSyntaxException from the parser passes through unchanged.
      ItemArgumentParser parser = (new ItemArgumentParser(reader, false)).parse();
      return new ItemInput(parser.getItem(), parser.getResult());
   }
}
