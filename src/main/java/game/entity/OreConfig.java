/*
 * Config read by both ore features. It holds a rule test for which blocks may be replaced, the
 * state to place, and a size that each feature uses its own way: HullOreFeature as a sphere count,
 * ScatteredOreFeature as the bound on attempts. OreTargets holds ready-made rule tests.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class OreConfig implements FeatureConfig
{
    /**
     * Decoding rejects a size outside 0..64. The field order in group must match the constructor's
     * order of target, state, size.
     */
    public static final Codec<OreConfig> CODEC = RecordCodecBuilder.create((builder) ->
    {
        return builder.group(BlockStateRuleTest.CODEC.fieldOf("target").forGetter((config) ->
        {
            return config.target;
        }), BlockStateImpl.CODEC.fieldOf("state").forGetter((config) ->
        {
            return config.state;
        }), Codec.intRange(0, 64).fieldOf("size").forGetter((config) ->
        {
            return config.size;
        })).apply(builder, OreConfig::new);
    });
    public final int size;
    public final BlockStateImpl state;
    public final BlockStateRuleTest target;

    public OreConfig(BlockStateRuleTest target, BlockStateImpl state, int size)
    {
        this.size = size;
        this.state = state;
        this.target = target;
    }

    public static final class OreTargets
    {
        /**
         * The first two tests filter by block tag. The third matches the netherrack block.
         */
        public static final BlockStateRuleTest plainTarget = new TagFilter(BlockTags.BASE_STONE_NETHER);
        public static final BlockStateRuleTest blockTarget = new TagFilter(BlockTags.BASE_STONE_OVERWORLD);
        public static final BlockStateRuleTest predicateTarget = new BlockCondition(Blocks2.netherrack);
    }
}
