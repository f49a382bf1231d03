/*
 * Holds the block state to place and three lists of accepted states, with a codec that maps them
 * to the keys to_place, place_on, place_in and place_under.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

/**
 * One state to place, and the states allowed below, at and above the spot.
 */
public class NeighborCheckConfig implements FeatureConfig {
    public static final Codec<NeighborCheckConfig> CODEC = RecordCodecBuilder.create((instance) -> {
        // All four keys are required; none has a default.
        return instance.group(BlockState.CODEC.fieldOf("to_place").forGetter((config) -> {
            return config.state;
        }), BlockState.CODEC.listOf().fieldOf("place_on").forGetter((config) -> {
            return config.allowedBelow;
        }), BlockState.CODEC.listOf().fieldOf("place_in").forGetter((config) -> {
            return config.allowedInside;
        }), BlockState.CODEC.listOf().fieldOf("place_under").forGetter((config) -> {
            return config.allowedAbove;
        })).apply(instance, NeighborCheckConfig::new);
    });
    public final BlockStateImpl state;
    /**
     * Fields map to keys as follows: allowedBelow to place_on, allowedInside to place_in and
     * allowedAbove to place_under.
     */
    public final List<BlockStateImpl> allowedBelow;
    public final List<BlockStateImpl> allowedInside;
    public final List<BlockStateImpl> allowedAbove;

    public NeighborCheckConfig(BlockStateImpl state, List<BlockStateImpl> allowedBelow, List<BlockStateImpl> allowedInside, List<BlockStateImpl> allowedAbove) {
        this.state = state;
        // The lists are stored as given, not copied, so changes the caller makes later show
        // through.
        this.allowedBelow = allowedBelow;
        this.allowedInside = allowedInside;
        this.allowedAbove = allowedAbove;
    }
}
