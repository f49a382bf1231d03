/*
 * Its one method returns the codec for P, so a lambda can implement it.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * A kind of test on block positions, registered under its name; its codec reads and writes the
 * tests of the kind.
 */
public interface PredicateType<P extends RuleTest> {
   Codec<P> codec();
}
