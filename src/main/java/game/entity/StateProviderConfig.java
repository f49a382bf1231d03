/*
 * Wraps one block state provider, which the codec reads and writes as the single field
 * "state_provider".
 */
package game.entity;

import com.mojang.serialization.Codec;

public class StateProviderConfig implements FeatureConfig
{
	public static final Codec<StateProviderConfig> CODEC = BlockStateProvider.CODEC.fieldOf("state_provider").xmap(StateProviderConfig::new, (config) ->
	{
		return config.stateProvider;
	}).codec();
	public final BlockStateProvider stateProvider;

	public StateProviderConfig(BlockStateProvider stateProvider)
	{
		this.stateProvider = stateProvider;
	}
}
