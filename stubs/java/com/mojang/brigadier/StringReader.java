// Replacement for the command library's StringReader (com.mojang.brigadier.StringReader), written
// from this project's callers: a cursor over one line of command text, with the token readers
// that the argument parsers use. Bad input throws CommandSyntaxException with the text and the
// cursor.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Function;

/**
 * This class implements no ImmutableStringReader and has no skipWhitespace, readBoolean,
 * readQuotedString or readStringUntil, unlike brigadier's StringReader.
 */
public class StringReader {
    private static final char ESCAPE = '\\';
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public StringReader(StringReader other) {
        this.string = other.string;
        this.cursor = other.cursor;
    }

    public String getString() {
        return this.string;
    }

    public int getCursor() {
        return this.cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public int getRemainingLength() {
        return this.string.length() - this.cursor;
    }

    public String getRemaining() {
        return this.string.substring(this.cursor);
    }

    public boolean canRead(int length) {
        return this.cursor + length <= this.string.length();
    }

    public boolean canRead() {
        return this.canRead(1);
    }

    public char peek() {
        return this.string.charAt(this.cursor);
    }

    public char peek(int offset) {
        return this.string.charAt(this.cursor + offset);
    }

    public char read() {
        return this.string.charAt(this.cursor++);
    }

    public void skip() {
        ++this.cursor;
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    private static boolean isNumberChar(char c) {
        return c >= '0' && c <= '9' || c == '.' || c == '-';
    }

    /**
     * Reads the run of digits, '.' and '-' at the cursor. Nothing there throws expected; text
     * that the parser refuses puts the cursor back to its start and throws invalid with the text.
     */
    private <T> T readNumber(Function<String, T> parser, SimpleCommandExceptionType expected, DynamicCommandExceptionType invalid) throws CommandSyntaxException {
        int start = this.cursor;
        while (this.canRead() && isNumberChar(this.peek())) {
            this.skip();
        }

        String number = this.string.substring(start, this.cursor);
        if (number.isEmpty()) {
            throw expected.createWithContext(this);
        }

        try {
            return parser.apply(number);
        } catch (NumberFormatException e) {
            this.cursor = start;
            throw invalid.createWithContext(this, number);
        }
    }

    public int readInt() throws CommandSyntaxException {
        return this.readNumber(Integer::parseInt, CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedInt(), CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidInt());
    }

    public long readLong() throws CommandSyntaxException {
        return this.readNumber(Long::parseLong, CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedLong(), CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidLong());
    }

    public double readDouble() throws CommandSyntaxException {
        return this.readNumber(Double::parseDouble, CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedDouble(), CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidDouble());
    }

    public float readFloat() throws CommandSyntaxException {
        return this.readNumber(Float::parseFloat, CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedFloat(), CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidFloat());
    }

    public String readUnquotedString() {
        int start = this.cursor;
        while (this.canRead() && isAllowedInUnquotedString(this.peek())) {
            this.skip();
        }

        return this.string.substring(start, this.cursor);
    }

    /**
     * Reads a word, or a phrase in double or single quotes, where a backslash escapes the quote
     * and itself.
     */
    public String readString() throws CommandSyntaxException {
        if (!this.canRead()) {
            return "";
        }

        char quote = this.peek();
        if (quote != '"' && quote != '\'') {
            return this.readUnquotedString();
        }

        this.skip();
        StringBuilder result = new StringBuilder();
        boolean escaped = false;
        while (this.canRead()) {
            char c = this.read();
            if (escaped) {
                if (c != quote && c != ESCAPE) {
                    this.cursor--;
                    throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidEscape().createWithContext(this, String.valueOf(c));
                }

                result.append(c);
                escaped = false;
            } else if (c == ESCAPE) {
                escaped = true;
            } else if (c == quote) {
                return result.toString();
            } else {
                result.append(c);
            }
        }

        throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedEndOfQuote().createWithContext(this);
    }

    public void expect(char c) throws CommandSyntaxException {
        if (!this.canRead() || this.peek() != c) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedSymbol().createWithContext(this, String.valueOf(c));
        }

        this.skip();
    }
}
