// Replacement for the command library's CommandContext
// (com.mojang.brigadier.context.CommandContext), written from this project's callers: what a
// running command sees, its source, its input and the arguments parsed by name. After a
// redirect, the rest of the command is in the child context.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, ParsedArgument<S, ?>> arguments;
    private final Command<S> command;
    private final CommandContext<S> child;

    public CommandContext(S source, String input, Map<String, ParsedArgument<S, ?>> arguments, Command<S> command, CommandContext<S> child) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.command = command;
        this.child = child;
    }

    public S getSource() {
        return this.source;
    }

    public String getInput() {
        return this.input;
    }

    /**
     * Throws IllegalArgumentException when no argument has this name or its value is not of the
     * class asked for.
     */
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> argument = this.arguments.get(name);
        if (argument == null) {
            throw new IllegalArgumentException("No argument '" + name + "' in this command");
        }

        Object result = argument.getResult();
        // A primitive class such as int.class never matches the boxed result, so it throws here;
        // the library maps primitives to their wrappers first.
        if (!clazz.isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is a " + result.getClass().getSimpleName() + ", not a " + clazz.getSimpleName());
        }

        return (V) result;
    }

    public Command<S> getCommand() {
        return this.command;
    }

    public CommandContext<S> getChild() {
        return this.child;
    }
}
