// Replacement for the command library's StringRange (com.mojang.brigadier.context.StringRange),
// written from this project's callers: a span of the command text, start inclusive, end
// exclusive.
package com.mojang.brigadier.context;

public class StringRange {
    private final int start;
    private final int end;

    public StringRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static StringRange at(int pos) {
        return new StringRange(pos, pos);
    }

    public static StringRange between(int start, int end) {
        return new StringRange(start, end);
    }

    /**
     * The smallest range holding both.
     */
    public static StringRange encompassing(StringRange a, StringRange b) {
        return new StringRange(Math.min(a.start, b.start), Math.max(a.end, b.end));
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }

    public int getLength() {
        return this.end - this.start;
    }

    public boolean isEmpty() {
        return this.start == this.end;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringRange range && range.start == this.start && range.end == this.end;
    }

    @Override
    public int hashCode() {
        // This hash differs from the library's, which is Objects.hash(start, end), though equal
        // ranges still hash equally.
        return 31 * this.start + this.end;
    }
}
