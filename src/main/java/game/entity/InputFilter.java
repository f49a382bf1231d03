/*
 * A Predicate on strings for input fields. fromPattern builds one from a regex, and as a Predicate
 * it can be combined with and, or and negate.
 */
package game.entity;

import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Decides which text an input field accepts.
 */
public interface InputFilter extends Predicate<String> {
    /** Accepts text that the whole pattern matches. */
    static InputFilter fromPattern(Pattern pattern) {
        // matches() requires the whole text to fit, so with the pattern [0-9]* the text "12a"
        // fails even though its first two characters match.
        return text -> pattern.matcher(text).matches();
    }
}
