// Replacement for the command library's ParsedArgument
// (com.mojang.brigadier.context.ParsedArgument), written from this project's callers: the value
// an argument node parsed, and where in the text it stood.
package com.mojang.brigadier.context;

/**
 * Instances are compared by identity, while the library's class compares range and result.
 */
public class ParsedArgument<S, T> {
    private final StringRange range;
    private final T result;

    public ParsedArgument(int start, int end, T result) {
        this.range = StringRange.between(start, end);
        this.result = result;
    }

    public StringRange getRange() {
        return this.range;
    }

    public T getResult() {
        return this.result;
    }
}
