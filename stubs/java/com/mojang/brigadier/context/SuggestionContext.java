// Replacement for the command library's SuggestionContext
// (com.mojang.brigadier.context.SuggestionContext), written from this project's callers: the node
// whose children complete the word at the cursor, and where that word starts.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

public class SuggestionContext<S> {
    public final CommandNode<S> parent;
    public final int startPos;

    public SuggestionContext(CommandNode<S> parent, int startPos) {
        this.parent = parent;
        this.startPos = startPos;
    }
}
