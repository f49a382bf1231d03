/*
 * Parses either a single number or a "min..max" range from a command reader into nullable float
 * bounds, where null means that side is open. parse reads an optional minimum, and if ".."
 * follows, reads an optional maximum; without the separator, the maximum equals the minimum. Each
 * value found is passed through the mapper. On any failure the cursor returns to where parsing
 * began. isNumberChar stops before a '.' that starts "..", which is what lets "1..5" split into
 * two numbers.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Function;

public class FloatRange
{
	private final Float min;
	
	public static final SimpleCommandExceptionType INVALID_RANGE_ERROR = new SimpleCommandExceptionType(new TranslatableText("argument.range.ints"));
	private final Float max;
	
	/**
	 * Both bounds are null; parse never yields this, because a result with both bounds null
	 * throws.
	 */
	public static final FloatRange UNBOUNDED = new FloatRange((Float)null, (Float)null);

    private static Float applyOptional(Float value, Function<Float, Float> function)
    {
        // Null passes through unchanged, so the mapper is only called on values actually read.
        return value == null ? null : function.apply(value);
    }

    public Float getMin()
    {
        return this.min;
    }

    public static FloatRange parse(StringReader reader, boolean allowFloats, Function<Float, Float> mapper) throws CommandSyntaxException
    {
        if (!reader.canRead())
        {
            // Empty input fails before anything is consumed.
            throw NumberRange.emptyException.createWithContext(reader);
        }
        else
        {
            int start = reader.getCursor();
            Float minValue = applyOptional(parseFloat(reader, allowFloats), mapper);
            Float maxValue;

            // Example "3..": min is 3, the two dots are skipped, no digits follow, so max is null
            // and the range is open above 3.
            if (reader.canRead(2) && reader.peek() == '.' && reader.peek(1) == '.')
            {
                reader.skip();
                reader.skip();
                maxValue = applyOptional(parseFloat(reader, allowFloats), mapper);

                // Input of just ".." leaves both bounds null.
                if (minValue == null && maxValue == null)
                {
                    reader.setCursor(start);
                    throw NumberRange.emptyException.createWithContext(reader);
                }
            }
            else
            {
                // In integer mode "1.5" stops reading at '.', because isNumberChar refuses '.'
                // there; the leftover '.' then rejects the whole input.
                if (!allowFloats && reader.canRead() && reader.peek() == '.')
                {
                    reader.setCursor(start);
                    throw INVALID_RANGE_ERROR.createWithContext(reader);
                }

                // Example "4" gives min 4 and max 4, an exact match.
                maxValue = minValue;
            }

            // Reached without a separator when no number characters were read, for example when
            // the input starts with a letter.
            if (minValue == null && maxValue == null)
            {
                reader.setCursor(start);
                throw NumberRange.emptyException.createWithContext(reader);
            }
            else
            {
                return new FloatRange(minValue, maxValue);
            }
        }
    }

    public FloatRange(Float min, Float max)
    {
        this.min = min;
        this.max = max;
    }

    private static Float parseFloat(StringReader reader, boolean allowFloats) throws CommandSyntaxException
    {
        int start = reader.getCursor();

        // '-' is accepted at any position, so "1-2" is collected as one token and then fails in
        // Float.parseFloat.
        while (reader.canRead() && isNumberChar(reader, allowFloats))
        {
            reader.skip();
        }

        String s = reader.getString().substring(start, reader.getCursor());

        if (s.isEmpty())
        {
            // No number characters means an absent bound, not an error; parse decides whether that
            // is allowed.
            return null;
        }
        else
        {
            try
            {
                return Float.parseFloat(s);
            }
            catch (NumberFormatException e)
            {
                // The error reports a bad double or a bad int, matching the mode the caller asked
                // for.
                if (allowFloats)
                {
                    throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidDouble().createWithContext(reader, s);
                }
                else
                {
                    throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidInt().createWithContext(reader, s);
                }
            }
        }
    }

    public Float getMax()
    {
        return this.max;
    }

    private static boolean isNumberChar(StringReader reader, boolean allowFloats)
    {
        // Callers check canRead first, so peek has a character.
        char c = reader.peek();

        if ((c < '0' || c > '9') && c != '-')
        {
            if (allowFloats && c == '.')
            {
                // a '.' followed by another '.' starts the range separator
                return !reader.canRead(2) || reader.peek(1) != '.';
            }
            else
            {
                return false;
            }
        }
        else
        {
            return true;
        }
    }
}
