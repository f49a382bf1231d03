// Replacement for the command library's ResultConsumer (com.mojang.brigadier.ResultConsumer),
// written from this project's callers: told of each finished command, whether it succeeded and
// its result.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface ResultConsumer<S> {
    void onCommandComplete(CommandContext<S> context, boolean success, int result);
}
