/*
 * A free-space size whose value depends only on the y offset: one size below limit and another at
 * and above it; treeHeight is ignored.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.OptionalInt;

/**
 * A tree's free-space size in two layers: lowerSize below the limit height, upperSize from there
 * up.
 */
public class TwoLayersFeatureSize extends TrunkPlacer {
    /**
     * All three ints are required and unchecked; the min clipped height field comes from the base
     * class's codec.
     */
    public static final Codec<TwoLayersFeatureSize> CODEC = RecordCodecBuilder.create((instance) -> instance.group(
            Codec.INT.fieldOf("limit").forGetter((size) -> size.limit),
            Codec.INT.fieldOf("lower_size").forGetter((size) -> size.lowerSize),
            Codec.INT.fieldOf("upper_size").forGetter((size) -> size.upperSize),
            minClippedHeightCodec())
        .apply(instance, TwoLayersFeatureSize::new));
    private final int limit;
    private final int lowerSize;
    private final int upperSize;

    public TwoLayersFeatureSize(int limit, int lowerSize, int upperSize, OptionalInt minClippedHeight) {
        super(minClippedHeight);
        this.limit = limit;
        this.lowerSize = lowerSize;
        this.upperSize = upperSize;
    }

    @Override
    protected FeatureSizeType<?> getType() {
        return FeatureSizeType.TWO_LAYERS_FEATURE_SIZE;
    }

    @Override
    public int getHeight(int treeHeight, int y) {
        // E.g. with limit 1, lower 0 and upper 1, y 0 gives 0, and y 1 and above give 1.
        return y < this.limit ? this.lowerSize : this.upperSize;
    }
}
