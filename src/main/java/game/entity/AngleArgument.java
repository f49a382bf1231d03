/*
 * Brigadier argument type that reads an angle, either absolute or prefixed with "~" for relative,
 * into a ParsedAngle through parse and parseAngle. Later, getAngle fetches that value from the
 * command context and resolves it against the source's y rotation, wrapped by
 * MathHelper.wrapDegrees.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Arrays;
import java.util.Collection;

public class AngleArgument implements ArgumentType
{
	public static final SimpleCommandExceptionType ERROR_INCOMPLETE = new SimpleCommandExceptionType(new TranslatableText("argument.angle.incomplete"));
	private static final Collection<String> EXAMPLES = Arrays.asList("0", "~", "~-5");

	@Override
	public Collection<String> getExamples()
	{
		return EXAMPLES;
	}

	public static float getAngle(CommandContext<CommandSourceStack> context, String name)
	{
		// The name must match the one the argument was registered under, because the stored value
		// is read back as a ParsedAngle.
		return context.getArgument(name, AngleArgument.ParsedAngle.class).resolve(context.getSource());
	}

	public static AngleArgument angle()
	{
		return new AngleArgument();
	}

	public AngleArgument.ParsedAngle parseAngle(StringReader reader) throws CommandSyntaxException
	{
		// Empty input fails with the incomplete-angle error, which carries the reader's position.
		if (!reader.canRead())
		{
			throw ERROR_INCOMPLETE.createWithContext(reader);
		}
		else
		{
			// The flag from Coordinate.readRelative marks the angle as relative to the source.
			boolean relative = Coordinate.readRelative(reader);
			// A bare "~" at the end of input or before a space has no number, so the offset is 0.
			// For example, "~" resolves to the source's own rotation.
			float f = reader.canRead() && reader.peek() != ' ' ? reader.readFloat() : 0.0F;
			return new AngleArgument.ParsedAngle(f, relative);
		}
	}

	public static final class ParsedAngle
	{
		private final float angle;
		private final boolean relative;

		/**
		 * A relative angle adds the source's y rotation before wrapping. For example, "~-5" with a
		 * rotation of 10 gives 5, and an absolute 270 wraps to -90.
		 */
		public float resolve(CommandSourceStack source)
		{
			return MathHelper.wrapDegrees(this.relative ? this.angle + source.getRotation().y : this.angle);
		}

		ParsedAngle(float angle, boolean relative)
		{
			this.angle = angle;
			this.relative = relative;
		}
	}

	@Override
	public Object parse(StringReader reader) throws CommandSyntaxException
	{
		return this.parseAngle(reader);
	}
}
