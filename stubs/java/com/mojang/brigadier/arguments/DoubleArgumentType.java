// Replacement for the command library's DoubleArgumentType
// (com.mojang.brigadier.arguments.DoubleArgumentType), written from this project's callers: a
// double between a minimum and a maximum, both included.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * This stub gives no example inputs, unlike the library's class. Its bound errors carry only the
 * bound, while the library's doubleTooLow and doubleTooHigh also carry the value read.
 */
public class DoubleArgumentType implements ArgumentType<Double> {
    private final double minimum;
    private final double maximum;

    private DoubleArgumentType(double minimum, double maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }

    public double getMinimum() {
        return this.minimum;
    }

    public double getMaximum() {
        return this.maximum;
    }

    /**
     * A value out of bounds puts the cursor back to its start.
     */
    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double result = reader.readDouble();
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
