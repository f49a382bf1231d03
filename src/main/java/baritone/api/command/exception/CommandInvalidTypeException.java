/*
 * Error for a word of the wrong type; the message gives the word's index (the command's name being
 * 0), its text and the expected type's name.
 */
package baritone.api.command.exception;

import baritone.api.command.argument.CommandArgument;

/**
 * An argument that is not what the command expects at its place.
 */
public class CommandInvalidTypeException extends CommandException {

    public CommandInvalidTypeException(CommandArgument arg, String expected) {
        super(String.format("Неверный аргумент №%d '%s': ожидалось %s", arg.getIndex(), arg.getValue(), expected));
    }

    public CommandInvalidTypeException(CommandArgument arg, String expected, Throwable cause) {
        this(arg, expected);
        initCause(cause);
    }
}
