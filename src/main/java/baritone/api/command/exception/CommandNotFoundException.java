/*
 * Raised by CommandManager.execute when no command answers to the first word.
 */
package baritone.api.command.exception;

public class CommandNotFoundException extends CommandException {

    public CommandNotFoundException(String command) {
        super(String.format("Команда не найдена: %s", command));
    }
}
