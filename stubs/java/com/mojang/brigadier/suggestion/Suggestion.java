// Replacement for the command library's Suggestion (com.mojang.brigadier.suggestion.Suggestion),
// written from this project's callers: a text that replaces a range of the input, with an
// optional tooltip.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;

import java.util.Objects;

public class Suggestion {
    private final StringRange range;
    private final String text;
    private final Message tooltip;

    public Suggestion(StringRange range, String text, Message tooltip) {
        this.range = range;
        this.text = text;
        this.tooltip = tooltip;
    }

    public StringRange getRange() {
        return this.range;
    }

    public String getText() {
        return this.text;
    }

    public Message getTooltip() {
        return this.tooltip;
    }

    /**
     * The input with this suggestion's range replaced by its text; for example range [5, 7) and
     * "diamond" turn "give di" into "give diamond".
     */
    public String apply(String input) {
        if (this.range.getStart() == 0 && this.range.getEnd() == input.length()) {
            return this.text;
        }

        StringBuilder result = new StringBuilder();
        result.append(input, 0, this.range.getStart());
        result.append(this.text);
        if (this.range.getEnd() < input.length()) {
            result.append(input, this.range.getEnd(), input.length());
        }

        return result.toString();
    }

    /**
     * The same suggestion over a wider range of command, its text padded with the command text
     * that the wider range adds on either side.
     */
    Suggestion expand(String command, StringRange range) {
        // Here expand is package-private, while the library's Suggestion.expand is public, so only
        // code in this package can call it.
        if (range.equals(this.range)) {
            return this;
        }

        String text = command.substring(range.getStart(), this.range.getStart()) + this.text + command.substring(this.range.getEnd(), range.getEnd());
        return new Suggestion(range, text, this.tooltip);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Suggestion suggestion && suggestion.range.equals(this.range) && suggestion.text.equals(this.text) && Objects.equals(suggestion.tooltip, this.tooltip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.range, this.text, this.tooltip);
    }
}
