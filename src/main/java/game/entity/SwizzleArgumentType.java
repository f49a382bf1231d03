/*
 * A Brigadier argument type that parses a swizzle, a run of the letters x, y and z with each used
 * at most once, into an EnumSet of axes. parse delegates to parseSwizzle, which reads characters
 * until the input ends or a space appears. getSwizzle fetches the parsed set from a command
 * context by argument name.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;

public class SwizzleArgumentType implements ArgumentType<EnumSet<Direction2.Axis>> {
   private static final Collection<String> EXAMPLES = Arrays.asList("xyz", "x");
   private static final SimpleCommandExceptionType ERROR_INVALID = new SimpleCommandExceptionType(new TranslatableText("arguments.swizzle.invalid"));

   public static SwizzleArgumentType instance() {
      return new SwizzleArgumentType();
   }

   public static EnumSet<Direction2.Axis> getSwizzle(CommandContext<CommandSourceStack> context, String name) {
      // The raw EnumSet class is passed, so the axis element type is not checked when the argument
      // is read back.
      return context.getArgument(name, EnumSet.class);
   }

   public EnumSet<Direction2.Axis> parseSwizzle(StringReader reader) throws CommandSyntaxException {
      EnumSet<Direction2.Axis> enumset = EnumSet.noneOf(Direction2.Axis.class);

      // The loop stops at a space without consuming it, leaving the rest for later arguments.
      // Input that is empty or begins with a space yields an empty set.
      while(reader.canRead() && reader.peek() != ' ') {
    	  Direction2.Axis direction$axis;
         switch(reader.read()) {
         case 'x':
            direction$axis = Direction2.Axis.X;
            break;
         case 'y':
            direction$axis = Direction2.Axis.Y;
            break;
         case 'z':
            direction$axis = Direction2.Axis.Z;
            break;
         // Any other character fails the parse, including uppercase letters, e.g. "xa" fails at
         // "a".
         default:
            throw ERROR_INVALID.create();
         }

         // A repeated letter is rejected, so "xx" fails at the second x. Order is not kept, so
         // "zyx" and "xyz" give the same set.
         if (enumset.contains(direction$axis)) {
            throw ERROR_INVALID.create();
         }

         enumset.add(direction$axis);
      }

      return enumset;
   }

   @Override
   public Collection<String> getExamples() {
      return EXAMPLES;
   }

/**
 * Parse the input and return the resulting object.
 */
@Override
public EnumSet<Direction2.Axis> parse(StringReader reader) throws CommandSyntaxException {
      return this.parseSwizzle(reader);
   }
}
