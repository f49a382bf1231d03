/*
 * Mutable event holding one string that create builds. Listeners may replace the string through
 * setCommand, and getCommand returns the latest value.
 */
package game.entity;

/** Sent to the modules with a text before it is drawn; a module may put another text in its place. */
public class CommandEvent extends ModuleBase {
    private String command;

    private CommandEvent(String command) {
        this.command = command;
    }

    public static CommandEvent create(String command) {
        return new CommandEvent(command);
    }

    public String getCommand() {
        return this.command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
