/*
 * A command callback that consumes parsed arguments and may throw CommandException; its hover-text
 * hook returns null unless an implementor overrides it.
 */
package game.entity;

import baritone.api.command.argument.IArgConsumer;
import baritone.api.command.exception.CommandException;

public interface CommandHandler<T>
{
    void execute(final IArgConsumer args) throws CommandException;

    default StyleModifier getHoverTextComponent(final T t) {
        return null;
    }
}
