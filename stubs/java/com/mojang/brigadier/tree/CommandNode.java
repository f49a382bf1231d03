// Replacement for the command library's CommandNode (com.mojang.brigadier.tree.CommandNode),
// written from this project's callers: one node of the command tree, with its children by name,
// the requirement a source must meet to use it, the command it runs and the node it redirects to.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Map<String, CommandNode<S>> literals = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private final CommandNode<S> redirect;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        this.command = command;
        this.requirement = requirement;
        this.redirect = redirect;
    }

    public Command<S> getCommand() {
        return this.command;
    }

    public CommandNode<S> getRedirect() {
        return this.redirect;
    }

    public boolean canUse(S source) {
        return this.requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        return this.children.values();
    }

    /**
     * A child whose name is taken is merged into the one there: its command, when it has one,
     * replaces the old, and its children are added in turn.
     */
    public void addChild(CommandNode<S> node) {
        if (node instanceof RootCommandNode) {
            throw new UnsupportedOperationException("A root node cannot be a child");
        }

        CommandNode<S> existing = this.children.get(node.getName());
        if (existing == null) {
            this.children.put(node.getName(), node);
            if (node instanceof LiteralCommandNode) {
                this.literals.put(node.getName(), node);
            }
        } else {
            if (node.getCommand() != null) {
                existing.command = node.getCommand();
            }

            for (CommandNode<S> grandchild : node.getChildren()) {
                existing.addChild(grandchild);
            }
        }
    }

    /**
     * The children worth trying on the next word: the literal that it spells, if one does, else
     * every child.
     */
    public Collection<CommandNode<S>> getRelevantNodes(StringReader input) {
        if (!this.literals.isEmpty()) {
            String text = input.getRemaining();
            int space = text.indexOf(' ');
            CommandNode<S> literal = this.literals.get(space < 0 ? text : text.substring(0, space));
            if (literal != null) {
                return Collections.singleton(literal);
            }
        }

        // When no literal matches, every child is returned here, including the literals that did
        // not match. The library's getRelevantNodes returns only the argument children in that
        // case.
        return this.getChildren();
    }

    public abstract String getName();

    /**
     * How the node reads in a usage line.
     */
    public abstract String getUsageText();

    /**
     * Reads this node's text at the reader's cursor into the context, or throws.
     */
    public abstract void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException;

    public abstract CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;
}
