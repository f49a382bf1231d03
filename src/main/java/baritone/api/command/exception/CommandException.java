/*
 * Root of the checked errors a command may throw; CommandManager.execute catches them and writes
 * the message to chat.
 */
package baritone.api.command.exception;

/**
 * A command's error. The command manager shows its message in chat as the command's output.
 */
public abstract class CommandException extends Exception {

    protected CommandException(String message) {
        super(message);
    }
}
