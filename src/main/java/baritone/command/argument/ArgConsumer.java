/*
 * Keeps its own copy of the arguments and consumes from the front. getString removes the first one
 * and remembers it as current, while peeks read by index without removing. Every count check
 * compares the remaining size through requireMin or requireMax, so errors report the count the
 * caller needed.
 */
package baritone.command.argument;

import baritone.api.command.argument.CommandArgument;
import baritone.api.command.argument.IArgConsumer;
import baritone.api.command.exception.CommandException;
import baritone.api.command.exception.CommandNotEnoughArgumentsException;
import baritone.api.command.exception.CommandTooManyArgumentsException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ArgConsumer implements IArgConsumer {

    private final List<CommandArgument> args;
    private CommandArgument current;

    public ArgConsumer(List<CommandArgument> args) {
        this.args = new ArrayList<>(args);
    }

    @Override
    public List<CommandArgument> getArgs() {
        // The live list, not a copy: clearing it, as DelayedCommand does, consumes everything.
        return args;
    }

    @Override
    public boolean has(int num) {
        return args.size() >= num;
    }

    @Override
    public boolean hasAny() {
        return has(1);
    }

    @Override
    public boolean hasExactly(int num) {
        return args.size() == num;
    }

    @Override
    public boolean hasExactlyOne() {
        return hasExactly(1);
    }

    @Override
    public CommandArgument get() throws CommandNotEnoughArgumentsException {
        return current != null ? current : peek(0);
    }

    @Override
    public String getString() throws CommandNotEnoughArgumentsException {
        requireMin(1);
        // Removal shifts the rest down, so index 0 is always the next unread argument.
        current = args.remove(0);
        return current.getValue();
    }

    private CommandArgument peek(int index) throws CommandNotEnoughArgumentsException {
        // With two arguments left, peek(2) asks for 3 and throws.
        requireMin(index + 1);
        return args.get(index);
    }

    @Override
    public String peekString() throws CommandNotEnoughArgumentsException {
        return peek(0).getValue();
    }

    @Override
    public <T> T peekAs(Class<T> type) throws CommandException {
        return peekAs(type, 0);
    }

    @Override
    public <T> T peekAs(Class<T> type, int index) throws CommandException {
        return peek(index).getAs(type);
    }

    @Override
    public String peekJoinedStrings(String separator) {
        return peekJoinedStrings(separator, 0);
    }

    @Override
    public String peekJoinedStrings(String separator, int start) {
        // The start is clamped to the size, so a start past the end joins nothing instead of
        // throwing.
        return args.subList(Math.min(start, args.size()), args.size()).stream()
                .map(CommandArgument::getValue)
                .collect(Collectors.joining(separator));
    }

    @Override
    public void requireMin(int min) throws CommandNotEnoughArgumentsException {
        if (args.size() < min) {
            throw new CommandNotEnoughArgumentsException(min);
        }
    }

    @Override
    public void requireMax(int max) throws CommandTooManyArgumentsException {
        if (args.size() > max) {
            throw new CommandTooManyArgumentsException(max);
        }
    }
}
