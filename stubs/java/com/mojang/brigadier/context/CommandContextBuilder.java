// Part of the replacement for the command library (com.mojang.brigadier): the context that the
// dispatcher fills while it parses, turned into a CommandContext to run the command or to ask
// for suggestions.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();
    private final CommandNode<S> rootNode;
    private final S source;
    private Command<S> command;
    private CommandContextBuilder<S> child;
    private StringRange range;

    public CommandContextBuilder(S source, CommandNode<S> rootNode, int start) {
        this.source = source;
        this.rootNode = rootNode;
        this.range = StringRange.at(start);
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(this.source, this.rootNode, this.range.getStart());
        copy.arguments.putAll(this.arguments);
        copy.nodes.addAll(this.nodes);
        copy.command = this.command;
        copy.child = this.child;
        copy.range = this.range;
        return copy;
    }

    public S getSource() {
        return this.source;
    }

    public Map<String, ParsedArgument<S, ?>> getArguments() {
        return this.arguments;
    }

    public List<ParsedCommandNode<S>> getNodes() {
        return this.nodes;
    }

    /**
     * The innermost context: the one after the last redirect.
     */
    public CommandContextBuilder<S> getLastChild() {
        CommandContextBuilder<S> result = this;
        while (result.child != null) {
            result = result.child;
        }

        return result;
    }

    public StringRange getRange() {
        return this.range;
    }

    public CommandContextBuilder<S> withArgument(String name, ParsedArgument<S, ?> argument) {
        this.arguments.put(name, argument);
        return this;
    }

    public CommandContextBuilder<S> withNode(CommandNode<S> node, StringRange range) {
        // The library also takes the node's redirect modifier and fork flag at this step; this
        // stub keeps neither.
        this.nodes.add(new ParsedCommandNode<>(node, range));
        this.range = StringRange.encompassing(this.range, range);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    public CommandContextBuilder<S> withChild(CommandContextBuilder<S> child) {
        this.child = child;
        return this;
    }

    public CommandContext<S> build(String input) {
        return new CommandContext<>(this.source, input, new LinkedHashMap<>(this.arguments), this.command, this.child == null ? null : this.child.build(input));
    }

    /**
     * Finds the node whose children can complete the text at cursor. Past the end of what was
     * parsed, that is the last node read (the word starts one space after it); inside a node's own
     * text, it is the node before it, and the word starts where that node's text starts.
     */
    public SuggestionContext<S> findSuggestionContext(int cursor) {
        if (this.range.getStart() > cursor) {
            throw new IllegalStateException("Cursor " + cursor + " is before the parsed command");
        }

        if (this.range.getEnd() < cursor) {
            if (this.child != null) {
                return this.child.findSuggestionContext(cursor);
            }

            if (this.nodes.isEmpty()) {
                return new SuggestionContext<>(this.rootNode, this.range.getStart());
            }

            ParsedCommandNode<S> last = this.nodes.get(this.nodes.size() - 1);
            return new SuggestionContext<>(last.getNode(), last.getRange().getEnd() + 1);
        }

        CommandNode<S> previous = this.rootNode;
        for (ParsedCommandNode<S> node : this.nodes) {
            if (node.getRange().getStart() <= cursor && cursor <= node.getRange().getEnd()) {
                return new SuggestionContext<>(previous, node.getRange().getStart());
            }

            previous = node.getNode();
        }

        return new SuggestionContext<>(previous, this.range.getStart());
    }
}
