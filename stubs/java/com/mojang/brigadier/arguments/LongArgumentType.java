// Replacement for the command library's LongArgumentType
// (com.mojang.brigadier.arguments.LongArgumentType), written from this project's callers: a long
// between a minimum and a maximum, both included.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * This stub gives no example inputs, unlike the library's class. Its bound errors carry only the
 * bound, while the library's longTooLow and longTooHigh also carry the value read.
 */
public class LongArgumentType implements ArgumentType<Long> {
    private final long minimum;
    private final long maximum;

    private LongArgumentType(long minimum, long maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static LongArgumentType longArg(long min, long max) {
        return new LongArgumentType(min, max);
    }

    public long getMinimum() {
        return this.minimum;
    }

    public long getMaximum() {
        return this.maximum;
    }

    /**
     * A value out of bounds puts the cursor back to its start.
     */
    @Override
    public Long parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        long result = reader.readLong();
        if (result < this.minimum) {
            reader.setCursor(start);
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.valueTooLow().createWithContext(reader, this.minimum);
        }

        if (result > this.maximum) {
            reader.setCursor(start);
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.valueTooHigh().createWithContext(reader, this.maximum);
        }

        return result;
    }
}
