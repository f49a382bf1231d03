// Replacement for the command library's LiteralArgumentBuilder
// (com.mojang.brigadier.builder.LiteralArgumentBuilder), written from this project's callers:
// builds a node that matches one fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public LiteralCommandNode<S> build() {
        return this.withChildren(new LiteralCommandNode<>(this.literal, this.getCommand(), this.getRequirement(), this.getRedirect()));
    }
}
