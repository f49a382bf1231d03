/*
 * A serializable rule test that matches any state of one block, with a random chance, stored as
 * "block" and "probability" fields.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;

public class ChanceBlockTest extends BlockStateRuleTest {
    /**
     * The "block" field is encoded through the Registry3.BLOCK codec, and the "probability" field
     * is a plain float.
     */
    public static final Codec<ChanceBlockTest> CODEC13 = RecordCodecBuilder.create(
            instance -> instance.group(
                            Registry3.BLOCK.fieldOf("block").forGetter(test -> test.block),
                            Codec.FLOAT.fieldOf("probability").forGetter(test -> test.probability)
                    )
                    .apply(instance, ChanceBlockTest::new)
    );
    private final float probability;
    private final Block block;

    public ChanceBlockTest(Block block, float probability) {
        this.block = block;
        this.probability = probability;
    }

    @Override
    protected ConditionType<?> getType() {
        return ConditionType.CHANCE_BLOCK_TEST;
    }

    @Override
    public boolean matches(BlockStateImpl state, Random random) {
        // Random is drawn only when the block matches, because the && stops early; a probability
        // of 0.5 passes about half of those calls.
        return state.isSameBlock(this.block) && random.nextFloat() < this.probability;
    }
}
