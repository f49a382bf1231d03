/*
 * Rule test that matches a block state whose block is in the stored tag and ignores the random
 * argument. The codec reads the tag from a "tag" field using the block tag collection.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class TagFilter extends BlockStateRuleTest {
    private final ElementTag<Block> tagSet;
    @Override
    protected ConditionType<?> getType() {
        return ConditionType.TAG_FILTER;
    }
    @Override
    public boolean matches(BlockStateImpl state, Random random) {
        return state.matchesBlock(tagSet);
    }
    public TagFilter(ElementTag<Block> tagSet) {
        this.tagSet = tagSet;
    }
    public static final Codec<TagFilter> CODEC = ElementTag.codec(() -> BlockTags.getTagCollection())
            .fieldOf("tag")
            .xmap(TagFilter::new, filter -> filter.tagSet)
            .codec();
}
