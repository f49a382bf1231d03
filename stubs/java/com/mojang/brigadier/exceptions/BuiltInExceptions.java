// Part of the replacement for the command library (com.mojang.brigadier): the error kinds that
// the library itself raises, reached through CommandSyntaxException.BUILT_IN_EXCEPTIONS.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

public class BuiltInExceptions {
    private static final SimpleCommandExceptionType READER_EXPECTED_INT = expected("integer");
    private static final DynamicCommandExceptionType READER_INVALID_INT = invalid("integer");
    private static final SimpleCommandExceptionType READER_EXPECTED_LONG = expected("long");
    private static final DynamicCommandExceptionType READER_INVALID_LONG = invalid("long");
    private static final SimpleCommandExceptionType READER_EXPECTED_DOUBLE = expected("double");
    private static final DynamicCommandExceptionType READER_INVALID_DOUBLE = invalid("double");
    private static final SimpleCommandExceptionType READER_EXPECTED_FLOAT = expected("float");
    private static final DynamicCommandExceptionType READER_INVALID_FLOAT = invalid("float");
    private static final DynamicCommandExceptionType READER_INVALID_ESCAPE = new DynamicCommandExceptionType(c -> new LiteralMessage("Invalid escape sequence '\\" + c + "' in quoted string"));
    private static final SimpleCommandExceptionType READER_EXPECTED_END_OF_QUOTE = new SimpleCommandExceptionType(new LiteralMessage("Unclosed quoted string"));
    private static final DynamicCommandExceptionType READER_EXPECTED_SYMBOL = new DynamicCommandExceptionType(symbol -> new LiteralMessage("Expected '" + symbol + "'"));
    /**
     * The library has no shared bound kinds: it has integerTooLow, longTooLow, doubleTooLow and
     * floatTooLow, plus the matching too-high kinds, each taking the value read and the bound, so
     * their messages name both. These two kinds take only the bound.
     */
    private static final DynamicCommandExceptionType VALUE_TOO_LOW = new DynamicCommandExceptionType(min -> new LiteralMessage("Value must not be less than " + min));
    private static final DynamicCommandExceptionType VALUE_TOO_HIGH = new DynamicCommandExceptionType(max -> new LiteralMessage("Value must not be more than " + max));
    private static final DynamicCommandExceptionType LITERAL_INCORRECT = new DynamicCommandExceptionType(expected -> new LiteralMessage("Expected literal " + expected));
    /**
     * In the library, the text for this kind is "Unknown command".
     */
    private static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND = new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR = new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private static SimpleCommandExceptionType expected(String kind) {
        return new SimpleCommandExceptionType(new LiteralMessage("Expected " + kind));
    }

    private static DynamicCommandExceptionType invalid(String kind) {
        return new DynamicCommandExceptionType(value -> new LiteralMessage("Invalid " + kind + " '" + value + "'"));
    }

    public SimpleCommandExceptionType readerExpectedInt() {
        return READER_EXPECTED_INT;
    }

    public DynamicCommandExceptionType readerInvalidInt() {
        return READER_INVALID_INT;
    }

    public SimpleCommandExceptionType readerExpectedLong() {
        return READER_EXPECTED_LONG;
    }

    public DynamicCommandExceptionType readerInvalidLong() {
        return READER_INVALID_LONG;
    }

    public SimpleCommandExceptionType readerExpectedDouble() {
        return READER_EXPECTED_DOUBLE;
    }

    public DynamicCommandExceptionType readerInvalidDouble() {
        return READER_INVALID_DOUBLE;
    }

    public SimpleCommandExceptionType readerExpectedFloat() {
        return READER_EXPECTED_FLOAT;
    }

    public DynamicCommandExceptionType readerInvalidFloat() {
        return READER_INVALID_FLOAT;
    }

    public DynamicCommandExceptionType readerInvalidEscape() {
        return READER_INVALID_ESCAPE;
    }

    public SimpleCommandExceptionType readerExpectedEndOfQuote() {
        return READER_EXPECTED_END_OF_QUOTE;
    }

    public DynamicCommandExceptionType readerExpectedSymbol() {
        return READER_EXPECTED_SYMBOL;
    }

    /**
     * A number below the minimum of its argument; the value is the minimum.
     */
    public DynamicCommandExceptionType valueTooLow() {
        return VALUE_TOO_LOW;
    }

    /**
     * A number above the maximum of its argument; the value is the maximum.
     */
    public DynamicCommandExceptionType valueTooHigh() {
        return VALUE_TOO_HIGH;
    }

    public DynamicCommandExceptionType literalIncorrect() {
        return LITERAL_INCORRECT;
    }

    public SimpleCommandExceptionType dispatcherUnknownCommand() {
        return DISPATCHER_UNKNOWN_COMMAND;
    }

    public SimpleCommandExceptionType dispatcherUnknownArgument() {
        return DISPATCHER_UNKNOWN_ARGUMENT;
    }

    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() {
        return DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR;
    }
}
