// Replacement for the command library's SuggestionsBuilder
// (com.mojang.brigadier.suggestion.SuggestionsBuilder), written from this project's callers:
// gathers the completions for the word that starts at start and runs to the end of input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
        this.remaining = input.substring(start);
    }

    public String getInput() {
        return this.input;
    }

    public int getStart() {
        return this.start;
    }

    /**
     * The text typed so far for the word being completed.
     */
    public String getRemaining() {
        return this.remaining;
    }

    public SuggestionsBuilder suggest(String text) {
        return this.suggest(text, null);
    }

    /**
     * A text equal to what is already typed adds nothing and is left out.
     */
    public SuggestionsBuilder suggest(String text, Message tooltip) {
        if (!text.equals(this.remaining)) {
            this.result.add(new Suggestion(StringRange.between(this.start, this.input.length()), text, tooltip));
        }

        return this;
    }

    public Suggestions build() {
        return Suggestions.create(this.input, this.result);
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(this.build());
    }

    /**
     * A new, empty builder over the same input whose word starts at start.
     */
    public SuggestionsBuilder createOffset(int start) {
        return new SuggestionsBuilder(this.input, start);
    }
}
