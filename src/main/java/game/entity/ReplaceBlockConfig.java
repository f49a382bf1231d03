/*
 * Config naming a target state and the state to put in its place, encoded as the fields "target"
 * and "state".
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class ReplaceBlockConfig implements FeatureConfig
{
    /**
     * The group order, target then state, matches the constructor. Swapping them would decode each
     * value into the other's field.
     */
    public static final Codec<ReplaceBlockConfig> CODEC = RecordCodecBuilder.create((builder) ->
    {
        return builder.group(BlockStateImpl.CODEC.fieldOf("target").forGetter((config) ->
        {
            return config.target;
        }), BlockStateImpl.CODEC.fieldOf("state").forGetter((config) ->
        {
            return config.state;
        })).apply(builder, ReplaceBlockConfig::new);
    });
    public final BlockStateImpl state;
    /**
     * ReplaceBlockFeature compares only this state's block, so its properties play no part in the
     * match.
     */
    public final BlockStateImpl target;

    public ReplaceBlockConfig(BlockStateImpl target, BlockStateImpl state)
    {
        this.target = target;
        this.state = state;
    }
}
