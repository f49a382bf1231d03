/*
 * Builds an immutable Commons Lang pair from two options, left first, keeping both option types.
 */
package game.entity;

import org.apache.commons.lang3.tuple.Pair;

/** Pairs two settings of a module, such as a switch and the value it enables. */
public class OptionPairs {
    public static <L extends Option<?>, R extends Option<?>> Pair<L, R> pairWith(L left, R right) {
        return Pair.of(left, right);
    }
}
