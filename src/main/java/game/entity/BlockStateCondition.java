/*
 * Rule test that matches only the one block state instance it holds, stored under the
 * "block_state" field.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class BlockStateCondition extends BlockStateRuleTest {
   public static final Codec<BlockStateCondition> CODEC12 = BlockStateImpl.CODEC.fieldOf("block_state").xmap(BlockStateCondition::new, (condition) -> {
      return condition.state;
   }).codec();
   private final BlockStateImpl state;

   public BlockStateCondition(BlockStateImpl state) {
      this.state = state;
   }

   @Override
   protected ConditionType<?> getType() {
      return ConditionType.BLOCK_STATE;
   }

   @Override
   public boolean matches(BlockStateImpl state, Random rand) {
      // Compares by reference, so only the very instance held here matches; rand is not used.
      return state == this.state;
   }
}
