/*
 * Maps every lowercase name to its command and drives both running and completing. Chat lines
 * enter through onChatLine, which strips the prefix and calls execute. execute splits the line,
 * looks up the first word and hands the rest to the command in a fresh ArgConsumer, turning errors
 * into chat messages. tabComplete offers command names or delegates to the command.
 */
package baritone.command;

import baritone.Baritone;
import baritone.api.command.Command;
import baritone.api.command.argument.CommandArgument;
import baritone.api.command.exception.CommandException;
import baritone.api.command.exception.CommandNotFoundException;
import baritone.api.command.helpers.TabCompleteHelper;
import baritone.api.utils.Helper;
import baritone.command.argument.ArgConsumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Holds the bot's commands by each of their names and runs command lines: the first word is the
 * command's name, the rest its arguments. A command's error is shown in chat.
 */
public class CommandManager implements Helper {

    /**
     * Insertion-ordered, which sets the order in which names are offered; a name registered twice
     * points at the later command but keeps its first place.
     */
    private final Map<String, Command> commands = new LinkedHashMap<>();

    public void register(Command command) {
        for (String name : command.getNames()) {
            commands.put(name, command);
        }
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    /**
     * A line typed into chat: one that starts with the prefix is run as a command line. Returns
     * whether the bot took the line; a line it did not take goes on as a normal chat line.
     */
    public boolean onChatLine(String line) {
        String prefix = Baritone.settings().prefix.value;
        if (!line.startsWith(prefix)) {
            return false;
        }
        execute(line.substring(prefix.length()));
        return true;
    }

    /**
     * Runs a command line without the prefix.
     */
    public void execute(String commandLine) {
        List<CommandArgument> words = CommandArgument.from(commandLine, false);
        String label = words.isEmpty() ? "" : words.get(0).getValue();
        try {
            Command command = getCommand(label);
            if (command == null) {
                throw new CommandNotFoundException(label);
            }
            // The sublist drops the name; ArgConsumer copies it, so consuming arguments leaves
            // words untouched.
            command.execute(label, new ArgConsumer(words.subList(1, words.size())));
        } catch (CommandException e) {
            logDirect(e.getMessage());
        } catch (RuntimeException e) {
            // Unchecked failures inside a command are shown too, as the label and the exception's
            // toString, instead of reaching the caller.
            logDirect(String.format("Ошибка в команде %s: %s", label, e));
        }
    }

    /**
     * Completions for the last word of a command line without the prefix: command names for the
     * first word, else what the command offers.
     */
    public Stream<String> tabComplete(String commandLine) {
        List<CommandArgument> words = CommandArgument.from(commandLine, true);
        // One word means the name is still being typed: 'way' gives names starting with way.
        // 'waypoint ' has an empty second word, so it goes to the command.
        if (words.size() == 1) {
            return new TabCompleteHelper()
                    .append(commands.keySet().toArray(new String[0]))
                    .filterPrefix(words.get(0).getValue())
                    .stream();
        }
        String label = words.get(0).getValue();
        Command command = getCommand(label);
        if (command == null) {
            return Stream.empty();
        }
        try {
            return command.tabComplete(label, new ArgConsumer(words.subList(1, words.size())));
        } catch (CommandException | RuntimeException e) {
            return Stream.empty();
        }
    }
}
