/*
 * Holds a target state, a second state and an integer provider for a radius. A record codec reads
 * and writes them under the keys "target", "state" and "radius".
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class DiskConfig implements FeatureConfig
{
	public static final Codec<DiskConfig> CODEC = RecordCodecBuilder.create((instance) -> {
		return instance.group(BlockStateImpl.CODEC.fieldOf("target").forGetter((config) -> {
			return config.target;
		}), BlockStateImpl.CODEC.fieldOf("state").forGetter((config) -> {
			return config.state;
		}), IntProvider.CODEC.fieldOf("radius").forGetter((config) -> {
			return config.radius;
		})).apply(instance, DiskConfig::new);
	});

	public final BlockStateImpl target;
	public final BlockStateImpl state;
	/**
	 * Private behind getRadius; the codec's getter reads the field directly.
	 */
	private final IntProvider radius;

	public IntProvider getRadius()
	{
		return radius;
	}

	public DiskConfig(BlockStateImpl target, BlockStateImpl state, IntProvider radius)
	{
		this.target = target;
		this.state = state;
		this.radius = radius;
	}
}
