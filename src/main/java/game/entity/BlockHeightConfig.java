/*
 * Holds a fill height and a block state, read and written by CODEC as the fields "height" and
 * "state"; FILL_LAYER in Feature uses it as its config.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class BlockHeightConfig implements FeatureConfig {
	public static final Codec<BlockHeightConfig> CODEC =
			RecordCodecBuilder.create(
					instance -> instance.group(
							Codec.intRange(0, 255).fieldOf("height").forGetter(config -> config.height),
							BlockStateImpl.CODEC.fieldOf("state").forGetter(config -> config.state)
					).apply(instance, BlockHeightConfig::new)
			);
	public final int height;
	public final BlockStateImpl state;

	public BlockHeightConfig(int height, BlockStateImpl state) {
		this.height = height;
		this.state = state;
	}
}
