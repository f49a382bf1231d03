/*
 * Defines composable predicates over a BlockIndexAcceptor. The combinators join conditions with
 * short-circuit AND, and `allOf` picks a cheaper form when the list is small. The text-based
 * factories hand a string and style to StringDecomposer together with the acceptor, optionally
 * remapping each value first. `hasValue` feeds one value straight to the acceptor. Empty inputs
 * collapse to the shared ALWAYS_TRUE instance.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import it.unimi.dsi.fastutil.ints.Int2IntFunction;

import java.util.List;

@FunctionalInterface
public interface Condition {
	/**
	 * Shared result for an empty list or empty text; it never calls the acceptor.
	 */
	static final Condition ALWAYS_TRUE = (acceptor) -> {
		return true;
	};

	boolean accept(BlockIndexAcceptor acceptor);

	/**
	 * A single element is returned as is, with no wrapper. A list of three or more is copied, so
	 * later edits to the caller's list do not change the returned condition.
	 */
	static Condition allOf(List<Condition> conditions) {
		switch (conditions.size()) {
			case 0:
				return ALWAYS_TRUE;
			case 1:
				return conditions.get(0);
			case 2:
				return allOfPair(conditions.get(0), conditions.get(1));
			default:
				return allOfList(ImmutableList.copyOf(conditions));
		}
	}

	static Condition and(Condition first, Condition second) {
		return allOfPair(first, second);
	}

	static Condition allOfPair(Condition first, Condition second) {
		return (acceptor) -> {
			return first.accept(acceptor) && second.accept(acceptor);
		};
	}

	/**
	 * Stops at the first condition that returns false, so later conditions are never evaluated. An
	 * empty list yields true.
	 */
	static Condition allOfList(List<Condition> conditions) {
		return (acceptor) -> {
			for (Condition condition : conditions) {
				if (!condition.accept(acceptor)) {
					return false;
				}
			}

			return true;
		};
	}

	/**
	 * Each value passes through `mapper` before the acceptor sees it. For example, a mapper of v
	 * -> v + 1 turns a decomposed value 65 into 66.
	 */
	static Condition forNamedCondition(String text, Style style, Int2IntFunction mapper) {
		return text.isEmpty() ? ALWAYS_TRUE
				: (acceptor) -> {
					return StringDecomposer.iterateBackwards(text, style,
							remap(acceptor, mapper));
				};
	}

	static Condition named(String text, Style style) {
		return text.isEmpty() ? ALWAYS_TRUE
				: (acceptor) -> {
					return StringDecomposer.iterateForwards(text, style, acceptor);
				};
	}

	static BlockIndexAcceptor remap(BlockIndexAcceptor acceptor, Int2IntFunction mapper) {
		return (index, style, value) -> {
			return acceptor.accept(index, style, mapper.apply(value));
		};
	}

	/**
	 * The index is always 0.
	 */
	static Condition hasValue(int value, Style style) {
		return (acceptor) -> acceptor.accept(0, style, value);
	}
}
