/*
 * A serializable rule test that matches one exact block state, with a random chance, and reads or
 * writes its state and probability as "block_state" and "probability" fields.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;

public class ChanceBlockStateTest extends BlockStateRuleTest {
   private final BlockStateImpl blockState;
   /**
    * Decoding passes the two fields to the constructor in the same order they are grouped here.
    */
   public static final Codec<ChanceBlockStateTest> CODEC14 = RecordCodecBuilder.create((instance) -> {
      return instance.group(BlockStateImpl.CODEC.fieldOf("block_state").forGetter((test) -> {
         return test.blockState;
      }), Codec.FLOAT.fieldOf("probability").forGetter((test) -> {
         return test.probability;
      })).apply(instance, ChanceBlockStateTest::new);
   });
   private final float probability;

   @Override
   public boolean matches(BlockStateImpl state, Random random) {
      // The state is compared by reference, so only that exact instance matches, and random is
      // drawn only after it does; nextFloat lies in [0,1), so probability 0 never matches and 1
      // always does, while 0.25 matches about one call in four.
      return state == this.blockState && random.nextFloat() < this.probability;
   }

   @Override
   protected ConditionType<?> getType() {
      return ConditionType.CHANCE_BLOCK_STATE_TEST;
   }

   public ChanceBlockStateTest(BlockStateImpl blockState, float probability) {
      this.blockState = blockState;
      this.probability = probability;
   }
}
