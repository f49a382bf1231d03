// Replacement for the command library's Command (com.mojang.brigadier.Command), written from this
// project's callers: what a node runs, given as the lambda passed to executes. The int is the
// command's result.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * This has no SINGLE_SUCCESS constant, unlike brigadier's Command, where it is 1.
 */
@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
