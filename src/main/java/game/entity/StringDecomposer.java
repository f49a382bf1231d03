/*
 * Breaks strings and component trees into Unicode code points, handing each to a
 * BlockIndexAcceptor with its char index and current style. Surrogate pairs become one code point,
 * and unpaired surrogates become U+FFFD. The formatted variants consume section-sign formatting
 * codes, updating the style instead of emitting them. Each string iterator returns false as soon
 * as the sink returns false, and returns true once the input is exhausted.
 */
package game.entity;

import java.util.Optional;

public class StringDecomposer {
    /**
     * Returned to the visitor when the sink has rejected a code point; a present value is what
     * iterateComponent reads as a stop.
     */
    private static final Optional<Object> CONTINUE_OPTIONAL = Optional.of(Unit.INSTANCE);

    // Lone surrogates are passed on as the replacement character U+FFFD
    private static boolean acceptCodePoint(Style style, BlockIndexAcceptor sink, int index, char c) {
        return Character.isSurrogate(c) ? sink.accept(index, style, 65533) : sink.accept(index, style, c);
    }

    public static boolean iterateFormatted(String text, Style style, BlockIndexAcceptor sink) {
        return iterateFormattedFrom(text, 0, style, sink);
    }

    /**
     * resetStyle is what the reset code switches to, so callers can reset to a style other than
     * initialStyle. Example: for "x", a section sign, a code char, then "y", x is sent at index 0
     * with initialStyle, the two-char code is skipped, and y is sent at index 3 with the updated
     * style.
     */
    public static boolean iterateFormattedWithReset(String text, int start, Style initialStyle, Style resetStyle, BlockIndexAcceptor sink) {
        int i = text.length();
        Style style = initialStyle;

        for (int j = start; j < i; ++j) {
            char c0 = text.charAt(j);
            // '\u00a7' introduces a formatting code
            if (c0 == 167) {
                // A section sign as the final char is dropped and the method returns true.
                if (j + 1 >= i) {
                    break;
                }

                char c1 = text.charAt(j + 1);
                ChatColor chatColor = ChatColor.fromCode(c1);
                // An unrecognized code char is still skipped, leaving the style unchanged.
                if (chatColor != null) {
                    style = chatColor == ChatColor.RESET ? resetStyle : style.withFormat(chatColor);
                }

                ++j;
            } else if (Character.isHighSurrogate(c0)) {
                if (j + 1 >= i) {
                    // A high surrogate as the last char has no partner, so U+FFFD is sent and
                    // iteration ends.
                    if (!sink.accept(j, style, 65533)) {
                        return false;
                    }
                    break;
                }

                char c2 = text.charAt(j + 1);
                if (Character.isLowSurrogate(c2)) {
                    if (!sink.accept(j, style, Character.toCodePoint(c0, c2))) {
                        return false;
                    }

                    // The low surrogate is skipped; the combined code point is reported at the
                    // high surrogate's index.
                    ++j;
                } else if (!sink.accept(j, style, 65533)) {
                    return false;
                }
            } else if (!acceptCodePoint(style, sink, j, c0)) {
                return false;
            }
        }

        return true;
    }

    public static boolean iterateFormattedFrom(String text, int start, Style style, BlockIndexAcceptor sink) {
        return iterateFormattedWithReset(text, start, style, style, sink);
    }

    /**
     * Visits code points from the end, reporting each at its starting index, so a pair at indices
     * 4 and 5 is reported once at index 4. Formatting codes are not interpreted here.
     */
    public static boolean iterateBackwards(String text, Style style, BlockIndexAcceptor sink) {
        for (int i = text.length() - 1; i >= 0; --i) {
            char c0 = text.charAt(i);
            if (Character.isLowSurrogate(c0)) {
                if (i - 1 < 0) {
                    // A low surrogate at index 0 has nothing before it to pair with.
                    if (!sink.accept(0, style, 65533)) {
                        return false;
                    }
                    break;
                }

                char c1 = text.charAt(i - 1);
                if (Character.isHighSurrogate(c1)) {
                    --i;
                    if (!sink.accept(i, style, Character.toCodePoint(c1, c0))) {
                        return false;
                    }
                } else if (!sink.accept(i, style, 65533)) {
                    return false;
                }
            } else if (!acceptCodePoint(style, sink, i, c0)) {
                return false;
            }
        }

        return true;
    }

    public static boolean iterateComponent(ComponentVisitor visitor, Style style, BlockIndexAcceptor sink) {
        // Each part is decomposed with its own style and honors its formatting codes. The result
        // is true only when the visitor ends without a stop value.
        return !visitor.visit((partStyle, partText) -> iterateFormattedFrom(partText, 0, partStyle, sink) ? Optional.empty() : CONTINUE_OPTIONAL, style).isPresent();
    }

    /**
     * Works like iterateFormatted except that section signs are passed to the sink as ordinary
     * characters.
     */
    public static boolean iterateForwards(String text, Style style, BlockIndexAcceptor sink) {
        int i = text.length();

        for (int j = 0; j < i; ++j) {
            char c0 = text.charAt(j);
            if (Character.isHighSurrogate(c0)) {
                if (j + 1 >= i) {
                    if (!sink.accept(j, style, 65533)) {
                        return false;
                    }
                    break;
                }

                char c1 = text.charAt(j + 1);
                if (Character.isLowSurrogate(c1)) {
                    if (!sink.accept(j, style, Character.toCodePoint(c0, c1))) {
                        return false;
                    }

                    ++j;
                } else if (!sink.accept(j, style, 65533)) {
                    return false;
                }
            } else if (!acceptCodePoint(style, sink, j, c0)) {
                return false;
            }
        }

        return true;
    }

    public static String getPlainText(ComponentVisitor visitor) {
        StringBuilder stringbuilder = new StringBuilder();
        // The sink always returns true, so every code point is collected and the styles are
        // discarded.
        iterateComponent(visitor, Style.EMPTY, (index, style, codePoint) -> {
            stringbuilder.appendCodePoint(codePoint);
            return true;
        });
        return stringbuilder.toString();
    }

    public static String stripFormatting(String text) {
        StringBuilder stringbuilder = new StringBuilder();
        // Formatting codes are consumed by iterateFormatted, so only the visible characters
        // remain, with lone surrogates replaced by U+FFFD.
        iterateFormatted(text, Style.EMPTY, (index, style, codePoint) -> {
            stringbuilder.appendCodePoint(codePoint);
            return true;
        });
        return stringbuilder.toString();
    }
}
