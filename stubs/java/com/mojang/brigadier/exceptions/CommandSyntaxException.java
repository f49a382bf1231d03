// Replacement for the command library's CommandSyntaxException
// (com.mojang.brigadier.exceptions.CommandSyntaxException), written from this project's callers:
// bad command input, with its kind, its message and, where known, the input and the cursor.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    /**
     * How many characters before the cursor getContext shows.
     */
    private static final int CONTEXT_AMOUNT = 10;
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();
    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        super(message.getString());
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /**
     * The message, followed by the position and the context when the input is known.
     */
    @Override
    public String getMessage() {
        String context = this.getContext();
        return context == null ? this.message.getString() : this.message.getString() + " at position " + this.cursor + ": " + context;
    }

    public Message getRawMessage() {
        return this.message;
    }

    /**
     * The input just before the cursor, at most CONTEXT_AMOUNT characters of it, followed by a
     * marker; for example "...give @p x<--[HERE]". Null when the input is not known.
     */
    public String getContext() {
        if (this.input == null || this.cursor < 0) {
            return null;
        }

        int end = Math.min(this.input.length(), this.cursor);
        StringBuilder builder = new StringBuilder();
        if (end > CONTEXT_AMOUNT) {
            builder.append("...");
        }

        builder.append(this.input, Math.max(0, end - CONTEXT_AMOUNT), end);
        builder.append("<--[HERE]");
        return builder.toString();
    }

    public CommandExceptionType getType() {
        return this.type;
    }

    public String getInput() {
        return this.input;
    }

    public int getCursor() {
        return this.cursor;
    }
}
