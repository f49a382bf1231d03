/*
 * Abstract block predicate whose subclasses are serialized by dispatching on the predicate_type
 * field, with each subclass's getType choosing the codec.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public abstract class RuleTest {
    public static final Codec<RuleTest> CODEC = Registry3.PREDICATE_TYPE.dispatch(
        "predicate_type",
        RuleTest::getType,
        PredicateType::codec
    );

    public abstract boolean test(BlockPos state, BlockPos pos, BlockPos pos2, Random random);

    protected abstract PredicateType<?> getType();
}
