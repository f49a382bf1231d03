/*
 * Rule test that matches a state when isSameBlock reports it as the stored block; the random
 * source is not used.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class BlockCondition extends BlockStateRuleTest {
   private final Block block;
   /**
    * The codec reads the "block" field into the constructor and writes the stored block back.
    */
   public static final Codec<BlockCondition> CODEC11 = Registry3.BLOCK.fieldOf("block").xmap(BlockCondition::new, (condition) -> {
      return condition.block;
   }).codec();

   @Override
   public boolean matches(BlockStateImpl state, Random rand) {
      return state.isSameBlock(this.block);
   }

   @Override
   protected ConditionType<?> getType() {
      return ConditionType.BLOCK;
   }

   public BlockCondition(Block block) {
      this.block = block;
   }
}
