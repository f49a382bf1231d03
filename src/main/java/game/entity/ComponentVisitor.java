/*
 * Composable text walks. Literal pieces answer either walk directly, concat chains parts in order,
 * and getString drives a content walk that never stops early. A walk's result is the first present
 * Optional that any visitor returns, and that result also stops every enclosing concat.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Optional;

/**
 * Text that can be walked piece by piece, with or without the style of each piece. A walk stops
 * at the first piece for which the visitor returns a value. Every text gives the two walks as
 * visitContents and visitWithStyle; applyText and visit, the names some implementations write
 * under, hand on to them.
 */
public interface ComponentVisitor {
    ComponentVisitor EMPTY = new EmptyComponentVisitor();

    <T> Optional<T> visitContents(ComponentVisitor.StyledVisitor<T> visitor);

    /**
     * Only forwards to visitContents, so an implementation needs to override that method alone.
     */
    default <T> Optional<T> applyText(ComponentVisitor.StyledVisitor<T> visitor) {
        return this.visitContents(visitor);
    }

    <T> Optional<T> visitWithStyle(ComponentVisitor.ContentsVisitor<T> visitor, Style style);

    default <T> Optional<T> visit(ComponentVisitor.ContentsVisitor<T> visitor, Style style) {
        return this.visitWithStyle(visitor, style);
    }

    /** The plain text of every piece, without styles. */
    default String getString() {
        StringBuilder builder = new StringBuilder();
        // Returning empty every time keeps the walk going, so every piece is appended in order.
        this.visitContents(text -> {
            builder.append(text);
            return Optional.empty();
        });
        return builder.toString();
    }

    static ComponentVisitor literal(String text) {
        return new ComponentVisitor() {
            @Override
            public <T> Optional<T> visitContents(ComponentVisitor.StyledVisitor<T> visitor) {
                // A single piece: the visitor's answer is the whole walk's answer.
                return visitor.accept(text);
            }

            @Override
            public <T> Optional<T> visitWithStyle(ComponentVisitor.ContentsVisitor<T> visitor, Style style) {
                return visitor.accept(style, text);
            }
        };
    }

    /** A piece with its own style, laid over the style that the walk passes in. */
    static ComponentVisitor literal(String text, Style ownStyle) {
        return new ComponentVisitor() {
            @Override
            public <T> Optional<T> visitContents(ComponentVisitor.StyledVisitor<T> visitor) {
                return visitor.accept(text);
            }

            @Override
            public <T> Optional<T> visitWithStyle(ComponentVisitor.ContentsVisitor<T> visitor, Style style) {
                return visitor.accept(ownStyle.applyTo(style), text);
            }
        };
    }

    /**
     * Same as literal(text, style): the style given is the piece's own, and it is combined with
     * the style of the walk.
     */
    static ComponentVisitor styled(String text, Style style) {
        return literal(text, style);
    }

    static ComponentVisitor concat(ComponentVisitor... parts) {
        // ImmutableList.copyOf takes a snapshot of the array and throws on null parts, so later
        // changes to the array do not affect the text.
        return concat(ImmutableList.copyOf(parts));
    }

    static ComponentVisitor concat(List<? extends ComponentVisitor> parts) {
        // The list itself is kept and not copied, so parts added or removed later change what
        // later walks see.
        return new ComponentVisitor() {
            @Override
            public <T> Optional<T> visitContents(ComponentVisitor.StyledVisitor<T> visitor) {
                // Parts run in list order, and the first part whose walk returns a value ends the
                // whole loop; later parts are never visited.
                for (ComponentVisitor part : parts) {
                    Optional<T> result = part.visitContents(visitor);
                    if (result.isPresent()) {
                        return result;
                    }
                }
                return Optional.empty();
            }

            @Override
            public <T> Optional<T> visitWithStyle(ComponentVisitor.ContentsVisitor<T> visitor, Style style) {
                // Each part gets the same outer style, so one part's style never flows into the
                // next.
                for (ComponentVisitor part : parts) {
                    Optional<T> result = part.visitWithStyle(visitor, style);
                    if (result.isPresent()) {
                        return result;
                    }
                }
                return Optional.empty();
            }
        };
    }

    /** Takes each piece's text; a value ends the walk. */
    @FunctionalInterface
    interface StyledVisitor<T> {
        Optional<T> accept(String text);
    }

    /** Takes each piece's style and text; a value ends the walk. */
    @FunctionalInterface
    interface ContentsVisitor<T> {
        Optional<T> accept(Style style, String text);
    }
}
