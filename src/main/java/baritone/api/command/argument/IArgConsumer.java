/*
 * Read access to the words after the command's name. In ArgConsumer the count methods and
 * requireMin/requireMax look only at arguments not yet consumed, so their answers shrink as
 * getString is called. Peek indexes count from the next unread argument.
 */
package baritone.api.command.argument;

import baritone.api.command.exception.CommandException;
import baritone.api.command.exception.CommandInvalidTypeException;
import baritone.api.command.exception.CommandNotEnoughArgumentsException;
import baritone.api.command.exception.CommandTooManyArgumentsException;

import java.util.List;

/**
 * The arguments of one command run. getString consumes the next argument; the peek methods read
 * without consuming, counting from the next one.
 */
public interface IArgConsumer {

    /**
     * The arguments not consumed yet.
     */
    List<CommandArgument> getArgs();

    /**
     * True when at least num arguments remain.
     */
    boolean has(int num);

    boolean hasAny();

    boolean hasExactly(int num);

    boolean hasExactlyOne();

    /**
     * The current argument: the one read last, which is what a command reports as invalid, or the
     * next one while none has been read.
     */
    CommandArgument get() throws CommandNotEnoughArgumentsException;

    String getString() throws CommandNotEnoughArgumentsException;

    String peekString() throws CommandNotEnoughArgumentsException;

    <T> T peekAs(Class<T> type) throws CommandException;

    <T> T peekAs(Class<T> type, int index) throws CommandException;

    /**
     * Never throws, even with nothing left to join.
     */
    String peekJoinedStrings(String separator);

    String peekJoinedStrings(String separator, int start);

    /**
     * Throws CommandNotEnoughArgumentsException carrying min.
     */
    void requireMin(int min) throws CommandNotEnoughArgumentsException;

    void requireMax(int max) throws CommandTooManyArgumentsException;
}
