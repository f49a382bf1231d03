// Replacement for the command library's ParseResults (com.mojang.brigadier.ParseResults), written
// from this project's callers: what the dispatcher made of a command line. The context holds the
// nodes and arguments read, the reader stops where parsing stopped, and exceptions holds the
// error of each node that was tried there and failed.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    public ParseResults(CommandContextBuilder<S> context, StringReader reader, Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    public CommandContextBuilder<S> getContext() {
        return this.context;
    }

    /**
     * This hands out the mutable reader itself, whereas brigadier's ParseResults returns it as an
     * ImmutableStringReader.
     */
    public StringReader getReader() {
        return this.reader;
    }

    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return this.exceptions;
    }
}
