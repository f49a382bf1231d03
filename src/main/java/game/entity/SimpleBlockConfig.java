/*
 * Wraps one block state, which the codec reads and writes as the single field "state".
 */
package game.entity;

import com.mojang.serialization.Codec;

public class SimpleBlockConfig implements FeatureConfig
{
	public static final Codec<SimpleBlockConfig> CODEC = BlockStateImpl.CODEC.fieldOf("state").xmap(SimpleBlockConfig::new, (config) ->
	{
		return config.state;
	}).codec();
	public final BlockStateImpl state;

	public SimpleBlockConfig(BlockStateImpl state)
	{
		this.state = state;
	}
}
