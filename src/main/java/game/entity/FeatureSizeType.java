/*
 * Registry entry for one kind of feature size: it holds that kind's codec and is created only
 * through register, which adds it to Registry3.FEATURE_SIZE_TYPE under a name.
 */
package game.entity;

import com.mojang.serialization.Codec;

public class FeatureSizeType<P extends TrunkPlacer> {
	public static final FeatureSizeType<TwoLayersFeatureSize> TWO_LAYERS_FEATURE_SIZE = register("two_layers_feature_size", TwoLayersFeatureSize.CODEC);
	public static final FeatureSizeType<ThreeLayersFeatureSize> THREE_LAYERS_FEATURE_SIZE = register("three_layers_feature_size", ThreeLayersFeatureSize.CODEC);

	private final Codec<P> CODEC;

	/**
	 * Private, so the two static fields above are the only instances this class creates.
	 */
	private FeatureSizeType(Codec<P> codec) { this.CODEC = codec; }

	/**
	 * Returns what Registry3.register gives back for the new entry.
	 */
	private static <P extends TrunkPlacer> FeatureSizeType<P> register(String name, Codec<P> codec) { return Registry3.register(Registry3.FEATURE_SIZE_TYPE, name, new FeatureSizeType<>(codec)); }

	public Codec<P> codec() { return this.CODEC; }
}
