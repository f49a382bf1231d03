/*
 * Raised by requireMin, and through it by get and the peeks, with the count required.
 */
package baritone.api.command.exception;

public class CommandNotEnoughArgumentsException extends CommandException {

    public CommandNotEnoughArgumentsException(int minArgs) {
        super(String.format("Недостаточно аргументов: нужно не менее %d", minArgs));
    }
}
