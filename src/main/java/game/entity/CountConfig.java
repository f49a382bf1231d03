/*
 * Wraps an IntProvider count so it can serve as both a feature config and a placement config,
 * serialized through a single "count" field.
 */
package game.entity;

import com.mojang.serialization.Codec;

public class CountConfig implements FeatureConfig, PlacementConfig {
	public static final Codec<CountConfig> CODEC =
			IntProvider.uniform(-10, 128, 128)
					.fieldOf("count")
					.xmap(CountConfig::new, CountConfig::getCount).codec();
	private final IntProvider count;

	public CountConfig(IntProvider count) { this.count = count; }

	/**
	 * A fixed number i becomes IntProvider.constant(i), so callers always read the count through
	 * getCount.
	 */
	public CountConfig(int i) { this.count = IntProvider.constant(i); }

	public IntProvider getCount() { return this.count; }
}
