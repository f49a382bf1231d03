/*
 * Gives the free-space size of a tree at each height in three bands, and reads or writes its five
 * bounds plus an optional minimum clipped height through CODEC.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.OptionalInt;

/**
 * A tree's free-space size in three layers: lowerSize below the limit height, upperSize within
 * upperLimit of the top, and middleSize between.
 */
public class ThreeLayersFeatureSize extends TrunkPlacer {
    /**
     * The five named fields feed the constructor in this order, and minClippedHeightCodec supplies
     * its sixth, OptionalInt, argument.
     */
    public static final Codec<ThreeLayersFeatureSize> CODEC = RecordCodecBuilder.create((instance) -> instance.group(
            Codec.INT.fieldOf("limit").forGetter((size) -> size.limit),
            Codec.INT.fieldOf("upper_limit").forGetter((size) -> size.upperLimit),
            Codec.INT.fieldOf("lower_size").forGetter((size) -> size.lowerSize),
            Codec.INT.fieldOf("middle_size").forGetter((size) -> size.middleSize),
            Codec.INT.fieldOf("upper_size").forGetter((size) -> size.upperSize),
            minClippedHeightCodec())
        .apply(instance, ThreeLayersFeatureSize::new));
    private final int limit;
    private final int upperLimit;
    private final int lowerSize;
    private final int middleSize;
    private final int upperSize;

    public ThreeLayersFeatureSize(int limit, int upperLimit, int lowerSize, int middleSize, int upperSize, OptionalInt minClippedHeight) {
        super(minClippedHeight);
        this.limit = limit;
        this.upperLimit = upperLimit;
        this.lowerSize = lowerSize;
        this.middleSize = middleSize;
        this.upperSize = upperSize;
    }

    @Override
    protected FeatureSizeType<?> getType() {
        return FeatureSizeType.THREE_LAYERS_FEATURE_SIZE;
    }

    @Override
    public int getHeight(int treeHeight, int y) {
        // The lower band is tested first, so it wins wherever it overlaps the top band: with limit
        // 2, upperLimit 1 and treeHeight 2, y 1 gives lowerSize.
        if (y < this.limit) {
            return this.lowerSize;
        }
        // Example with limit 1, upperLimit 1 and treeHeight 5: y 0 gives lowerSize, y 1 to 3 give
        // middleSize, and y 4, being at least 5 - 1, gives upperSize.
        return y >= treeHeight - this.upperLimit ? this.upperSize : this.middleSize;
    }
}
