/*
 * Base for predicates on a block state, with a Random available to them. Each subclass supplies
 * matches and the ConditionType whose codec CODEC dispatches to when encoding or decoding it.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public abstract class BlockStateRuleTest {
   /**
    * Encoding writes getType under "predicate_type", and decoding reads it back to pick that
    * type's codec.
    */
   public static final Codec<BlockStateRuleTest> CODEC = Registry3.CONDITION_TYPE.dispatch("predicate_type", BlockStateRuleTest::getType, ConditionType::codec);

   protected abstract ConditionType<?> getType();

   public abstract boolean matches(BlockStateImpl state, Random random);
}
