package game.entity;

/**
 * A predicate on a single character.
 */
@FunctionalInterface
 public interface CharPredicate {
  /**
   * Tests the given character.
   */
  boolean test(char c);
 }
