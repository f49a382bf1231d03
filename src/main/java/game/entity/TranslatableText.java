/*
 * Builds a list of text parts from a translation format and its arguments on the first visit, and
 * reuses that list until Language2.getInstance returns a different object. Both visit methods call
 * decompose first, then walk the parts in order and stop at the first part that returns a value.
 * decomposeFormat splits the format into literal runs, %% and %s placeholders; any other
 * conversion aborts the parse, and the whole format becomes one literal.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text looked up by key in the current language, with arguments put in at %s or %1$s; %% is a
 * percent sign. A key without a translation shows as itself. The parts are worked out again
 * when the language changes.
 */
public class TranslatableText extends BaseComponent {
    private static final Object[] NO_ARGS = new Object[0];
    /**
     * Matches % with an optional 1-based index followed by $, then a letter, %, or the end of the
     * string; a lone % at the end matches with an empty conversion.
     */
    private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String key;
    private final Object[] args;
    /**
     * The language the cached parts were built for; null until the first decompose.
     */
    private Language2 decomposedWith;
    private List<TextComponent> decomposedParts = ImmutableList.of();

    public TranslatableText(String key) {
        this(key, NO_ARGS);
    }

    public TranslatableText(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return this.key;
    }

    public Object[] getArgs() {
        return this.args;
    }

    private void decompose() {
        Language2 language = Language2.getInstance();
        if (language == this.decomposedWith) {
            return;
        }
        // The language is recorded before parsing, so a format that fails stays one literal until
        // the language changes instead of being parsed again on every visit.
        this.decomposedWith = language;
        String format = language.getTranslation(this.key);
        ImmutableList.Builder<TextComponent> parts = ImmutableList.builder();
        try {
            this.decomposeFormat(format, parts);
            this.decomposedParts = parts.build();
        } catch (IllegalArgumentException e) {
            this.decomposedParts = ImmutableList.of(new LiteralComponent(format));
        }
    }

    private void decomposeFormat(String format, ImmutableList.Builder<TextComponent> parts) {
        Matcher matcher = FORMAT_PATTERN.matcher(format);
        // Counts only unindexed %s; an indexed placeholder does not advance it, so "%2$s %s" gives
        // the second argument and then the first.
        int nextArg = 0;
        int end = 0;
        while (matcher.find(end)) {
            int start = matcher.start();
            if (start > end) {
                parts.add(new LiteralComponent(format.substring(end, start)));
            }
            String conversion = matcher.group(2);
            if ("%".equals(conversion)) {
                parts.add(new LiteralComponent("%"));
            } else if ("s".equals(conversion)) {
                String index = matcher.group(1);
                // Trace of "Hello %s and %2$s %%" with args A, B: the parts are "Hello ", A, " and
                // ", B, " ", "%".
                int argIndex = index != null ? Integer.parseInt(index) - 1 : nextArg++;
                // An index outside the arguments, including %0$s, which gives -1, adds nothing, so
                // that placeholder vanishes from the output.
                if (argIndex >= 0 && argIndex < this.args.length) {
                    parts.add(this.getArgument(argIndex));
                }
            } else {
                throw new IllegalArgumentException("Unsupported format: '" + matcher.group() + "'");
            }
            end = matcher.end();
        }
        // Adds the text after the last placeholder, or the whole format when it has no
        // placeholders.
        if (end < format.length()) {
            parts.add(new LiteralComponent(format.substring(end)));
        }
    }

    private TextComponent getArgument(int index) {
        Object arg = this.args[index];
        // A text argument is inserted as the same object; anything else becomes a literal of its
        // toString.
        if (arg instanceof TextComponent) {
            return (TextComponent) arg;
        }
        return new LiteralComponent(arg == null ? "null" : arg.toString());
    }

    @Override
    public <T> Optional<T> visitOwnContents(ComponentVisitor.StyledVisitor<T> visitor) {
        this.decompose();
        for (TextComponent part : this.decomposedParts) {
            Optional<T> result = part.visitContents(visitor);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    @Override
    public <T> Optional<T> visitOwnWithStyle(ComponentVisitor.ContentsVisitor<T> visitor, Style style) {
        this.decompose();
        for (TextComponent part : this.decomposedParts) {
            Optional<T> result = part.visitWithStyle(visitor, style);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    @Override
    public TranslatableText createEmptyCopy() {
        Object[] copied = new Object[this.args.length];
        for (int i = 0; i < this.args.length; ++i) {
            // Text arguments are copied with copy(); other arguments are shared with the original.
            // The new instance starts with an empty cache.
            copied[i] = this.args[i] instanceof TextComponent ? ((TextComponent) this.args[i]).copy() : this.args[i];
        }
        return new TranslatableText(this.key, copied);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TranslatableText)) {
            return false;
        }
        TranslatableText text = (TranslatableText) other;
        // Arguments are compared element by element with equals, which agrees with the
        // Arrays.hashCode used in hashCode.
        return Arrays.equals(this.args, text.args) && this.key.equals(text.key) && super.equals(other);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * super.hashCode() + this.key.hashCode()) + Arrays.hashCode(this.args);
    }

    @Override
    public String toString() {
        return "TranslatableComponent{key='" + this.key + "', args=" + Arrays.toString(this.args) + ", siblings="
                + this.siblings + ", style=" + this.getStyle() + '}';
    }
}
