/*
 * Holds two IntProvider values, reach and height, exposed through getters and read and written by
 * CODEC.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class ReachAndHeightConfig implements FeatureConfig
{
    private final IntProvider height;
    private final IntProvider reach;
    /**
     * Each field's codec comes from IntProvider.of with its own arguments: (0, 2, 1) for reach and
     * (1, 5, 5) for height. The group order, reach then height, must match the constructor.
     */
    public static final Codec<ReachAndHeightConfig> CODEC = RecordCodecBuilder.create((builder) ->
    {
        return builder.group(IntProvider.of(0, 2, 1).fieldOf("reach").forGetter((config) ->
        {
            return config.reach;
        }), IntProvider.of(1, 5, 5).fieldOf("height").forGetter((config) ->
        {
            return config.height;
        })).apply(builder, ReachAndHeightConfig::new);
    });

    public IntProvider getHeight()
    {
        return this.height;
    }

    public IntProvider getReach()
    {
        return this.reach;
    }

    public ReachAndHeightConfig(IntProvider reach, IntProvider height)
    {
        this.reach = reach;
        this.height = height;
    }
}
