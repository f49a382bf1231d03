/*
 * Names each kind of block state test and registers it, with its codec, when the interface's
 * constants are first initialised. A name read from data then leads to the codec for that kind.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * A kind of test on a block state, registered under its name; its codec reads and writes the
 * tests of the kind.
 */
public interface ConditionType<P extends BlockStateRuleTest> {
   ConditionType<BlockCondition> BLOCK = register("block", BlockCondition.CODEC11);
   ConditionType<BlockStateCondition> BLOCK_STATE = register("block_state", BlockStateCondition.CODEC12);
   ConditionType<TagFilter> TAG_FILTER = register("tag_filter", TagFilter.CODEC);
   ConditionType<ChanceBlockTest> CHANCE_BLOCK_TEST = register("chance_block_test", ChanceBlockTest.CODEC13);
   ConditionType<ChanceBlockStateTest> CHANCE_BLOCK_STATE_TEST = register("chance_block_state_test", ChanceBlockStateTest.CODEC14);

   Codec<P> codec();

   static <P extends BlockStateRuleTest> ConditionType<P> register(String name, Codec<P> codec) {
      // The lambda is itself the ConditionType, since codec() is the interface's only abstract
      // method; the registry keeps it under the name.
      return Registry3.register(Registry3.CONDITION_TYPE, name, () -> codec);
   }
}
