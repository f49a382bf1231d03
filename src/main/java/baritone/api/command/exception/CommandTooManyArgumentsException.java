/*
 * Raised by requireMax with the largest count allowed.
 */
package baritone.api.command.exception;

public class CommandTooManyArgumentsException extends CommandException {

    public CommandTooManyArgumentsException(int maxArgs) {
        super(String.format("Слишком много аргументов: можно не более %d", maxArgs));
    }
}
