// Replacement for the command library's SimpleCommandExceptionType
// (com.mojang.brigadier.exceptions.SimpleCommandExceptionType), written from this project's
// callers: an error kind with a fixed message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class SimpleCommandExceptionType implements CommandExceptionType {
    private final Message message;

    public SimpleCommandExceptionType(Message message) {
        this.message = message;
    }

    public CommandSyntaxException create() {
        return new CommandSyntaxException(this, this.message);
    }

    /**
     * The error points at the reader's text and cursor.
     */
    public CommandSyntaxException createWithContext(StringReader reader) {
        return new CommandSyntaxException(this, this.message, reader.getString(), reader.getCursor());
    }
}
