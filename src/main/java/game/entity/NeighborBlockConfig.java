/*
 * Holds immutable spring settings, and the codec that reads and writes them under the keys state,
 * requires_block_below, rock_count, hole_count and valid_blocks.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Set;

/**
 * A spring: the fluid it places, whether the block below must be one of the allowed blocks, how
 * many of its neighbours must be allowed blocks and how many empty, and the allowed blocks.
 */
public class NeighborBlockConfig implements FeatureConfig {
    public static final Codec<NeighborBlockConfig> CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(FluidState.CODEC.fieldOf("state").forGetter((config) -> {
            return config.provider;
        }), Codec.BOOL.fieldOf("requires_block_below").orElse(true).forGetter((config) -> {
            return config.requireBelow;
        }), Codec.INT.fieldOf("rock_count").orElse(4).forGetter((config) -> {
            return config.requiredNeighbors;
        }), Codec.INT.fieldOf("hole_count").orElse(1).forGetter((config) -> {
            return config.requiredEmpty;
        }), Registry3.BLOCK.listOf().fieldOf("valid_blocks").xmap(ImmutableSet::copyOf, ImmutableSet::asList).forGetter((config) -> {
            return config.allowedBlocks;
        })).apply(instance, NeighborBlockConfig::new);
    });
    public final FluidState provider;
    public final boolean requireBelow;
    public final int requiredNeighbors;
    public final int requiredEmpty;
    public final ImmutableSet<Block> allowedBlocks;

    public NeighborBlockConfig(FluidState provider, boolean requireBelow, int requiredNeighbors, int requiredEmpty, Set<Block> allowedBlocks) {
        this.provider = provider;
        this.requireBelow = requireBelow;
        this.requiredNeighbors = requiredNeighbors;
        this.requiredEmpty = requiredEmpty;
        // Copied, so later changes to the caller's set never reach this config.
        this.allowedBlocks = ImmutableSet.copyOf(allowedBlocks);
    }
}
