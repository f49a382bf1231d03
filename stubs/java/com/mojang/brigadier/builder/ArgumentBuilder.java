// Replacement for the command library's ArgumentBuilder
// (com.mojang.brigadier.builder.ArgumentBuilder), written from this project's callers: builds a
// node of the command tree with its children (then), what it runs (executes), who may use it
// (requires) and where it leads on (redirect).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;
    private CommandNode<S> target;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> argument) {
        // Unlike the library, which builds the child here inside then, this stub builds it only
        // when this node is built, so later changes to the child's builder still count. A node
        // that already has a redirect also still takes children here, where the library refuses
        // them.
        this.arguments.add(argument);
        return this.getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return this.getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this.getThis();
    }

    /**
     * After this node, parsing goes on with the children of target.
     */
    public T redirect(CommandNode<S> target) {
        this.target = target;
        return this.getThis();
    }

    protected Command<S> getCommand() {
        return this.command;
    }

    protected Predicate<S> getRequirement() {
        return this.requirement;
    }

    protected CommandNode<S> getRedirect() {
        return this.target;
    }

    /**
     * Builds each child given to then and adds it to node.
     */
    protected <N extends CommandNode<S>> N withChildren(N node) {
        for (ArgumentBuilder<S, ?> argument : this.arguments) {
            node.addChild(argument.build());
        }

        return node;
    }

    public abstract CommandNode<S> build();
}
