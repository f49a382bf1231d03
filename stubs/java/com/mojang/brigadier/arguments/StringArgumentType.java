// Replacement for the command library's StringArgumentType
// (com.mojang.brigadier.arguments.StringArgumentType), written from this project's callers: a
// single word, a word or quoted phrase, or the whole rest of the input.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * This stub gives no example inputs, unlike the library's class, whose three string kinds each
 * list sample words or phrases.
 */
public class StringArgumentType implements ArgumentType<String> {
    private final StringType type;

    private StringArgumentType(StringType type) {
        this.type = type;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(StringType.SINGLE_WORD);
    }

    public static StringArgumentType string() {
        return new StringArgumentType(StringType.QUOTABLE_PHRASE);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(StringType.GREEDY_PHRASE);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public StringType getType() {
        return this.type;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        switch (this.type) {
            case SINGLE_WORD:
                return reader.readUnquotedString();
            case QUOTABLE_PHRASE:
                return reader.readString();
            default:
                String text = reader.getRemaining();
                reader.setCursor(reader.getString().length());
                return text;
        }
    }

    public enum StringType {
        SINGLE_WORD,
        QUOTABLE_PHRASE,
        GREEDY_PHRASE
    }
}
