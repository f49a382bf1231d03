/*
 * Holds an optional exit position and an exact flag for a gateway, read and written by a codec in
 * which exit may be absent but exact is required.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

public class EndGatewayConfig implements FeatureConfig {
	
	public static final Codec<EndGatewayConfig> CODEC = RecordCodecBuilder.create((instance) -> {
		return instance.group(
				BlockPos.CODEC.optionalFieldOf("exit").forGetter((config) -> {
					return config.exit;
				}), Codec.BOOL.fieldOf("exact").forGetter((config) -> {
					return config.exact;
				})
		).apply(instance, EndGatewayConfig::new);
	});
	private final boolean exact;
	private final Optional<BlockPos> exit;
	
	private EndGatewayConfig(Optional<BlockPos> exit, boolean exact) {
		this.exit = exit;
		this.exact = exact;
	}
	
	/**
	 * Optional.of rejects a null exit with a NullPointerException; empty() gives a config with no
	 * exit and exact set to false.
	 */
	public static EndGatewayConfig of(BlockPos exit, boolean exact) {
		return new EndGatewayConfig(Optional.of(exit), exact);
	}
	
	public Optional<BlockPos> getExit() {
		return this.exit;
	}
	
	public static EndGatewayConfig empty() {
		return new EndGatewayConfig(Optional.empty(), false);
	}
	
	public boolean isExact() {
		return this.exact;
	}
}
