// Part of the replacement for the command library (com.mojang.brigadier): a Message holding plain
// text, used for the library's own error messages.
package com.mojang.brigadier;

/**
 * There is no toString override here, unlike brigadier's LiteralMessage, whose toString returns
 * the text.
 */
public class LiteralMessage implements Message {
    private final String string;

    public LiteralMessage(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return this.string;
    }
}
