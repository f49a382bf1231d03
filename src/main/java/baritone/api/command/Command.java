/*
 * Base of every bot command. A subclass passes its names here, where they are lowercased with the
 * root locale, and CommandManager registers the command under each name. execute receives the name
 * that was used as its label together with the remaining words; tabComplete receives the same
 * while a word is being typed.
 */
package baritone.api.command;

import baritone.api.IBaritone;
import baritone.api.command.argument.IArgConsumer;
import baritone.api.command.exception.CommandException;
import baritone.api.utils.Helper;
import baritone.api.utils.IPlayerContext;

import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

/**
 * A bot command, run by a chat line that starts with the prefix and one of its names.
 */
public abstract class Command implements Helper {

    protected final IBaritone baritone;
    protected final IPlayerContext ctx;
    private final List<String> names;

    protected Command(IBaritone baritone, String... names) {
        this.baritone = baritone;
        // Taken once here, so the bot's player context must exist before any command is built.
        this.ctx = baritone.getPlayerContext();
        this.names = Stream.of(names).map(name -> name.toLowerCase(Locale.ROOT)).toList();
    }

    public abstract void execute(String label, IArgConsumer args) throws CommandException;

    /**
     * Completions for the last argument, the one being typed.
     */
    public abstract Stream<String> tabComplete(String label, IArgConsumer args) throws CommandException;

    public abstract String getShortDesc();

    public abstract List<String> getLongDesc();

    public boolean hiddenFromHelp() {
        return false;
    }

    public List<String> getNames() {
        return names;
    }
}
