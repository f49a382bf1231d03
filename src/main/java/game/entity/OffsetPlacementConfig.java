/*
 * Holds the settings of a block patch and converts them to and from a serialized form through
 * CODEC. When encoding, the codec packs the four integers into one list and the three flags into
 * another. When decoding, it unpacks both lists by position, so the constructor gets the values
 * back in the same order. The constructor copies both sets into immutable sets, so later changes
 * to the caller's sets never reach a config.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Set;

/**
 * A patch of one block: what state and how it is placed, on what it may stand (an empty whitelist
 * allows all) and on what not, how many tries and how far apart, and whether the block may
 * replace plants, is raised to the surface first, or needs water beside the block below.
 */
public class OffsetPlacementConfig implements FeatureConfig {
    /**
     * tries and the three spreads are kept as one list "spread"; the three flags as one list
     * "flags".
     */
    public static final Codec<OffsetPlacementConfig> CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(BlockStateProvider.CODEC.fieldOf("state_provider").forGetter((config) -> {
            return config.stateProvider;
        }), BlockPlacer.CODEC.fieldOf("block_placer").forGetter((config) -> {
            return config.blockPlacer;
        }), Registry3.BLOCK.listOf().fieldOf("whitelist").forGetter((config) -> {
            return config.whitelist.asList();
        }), BlockState.CODEC.listOf().fieldOf("blacklist").forGetter((config) -> {
            return config.blacklist.asList();
        }), Codec.INT.listOf().fieldOf("spread").forGetter((config) -> {
            // Order matters here: decoding reads index 0 as tries and indices 1 to 3 as the x, y
            // and z spreads, so a list [64, 7, 3, 7] becomes 64 tries with spreads 7, 3 and 7.
            return List.of(config.tries, config.xSpread, config.ySpread, config.zSpread);
        }), Codec.BOOL.listOf().fieldOf("flags").forGetter((config) -> {
            // Flag order is allowReplaceable, projectToSurface, needsWater, and decoding reads
            // them back in that order.
            return List.of(config.allowReplaceable, config.projectToSurface, config.needsWater);
        })).apply(instance, (stateProvider, blockPlacer, whitelist, blacklist, spread, flags) -> {
            // Copying the decoded lists into sets drops duplicate entries and keeps them in
            // first-seen order.
            return new OffsetPlacementConfig(stateProvider, blockPlacer, ImmutableSet.copyOf(whitelist), ImmutableSet.copyOf(blacklist), spread.get(0), spread.get(1), spread.get(2), spread.get(3), flags.get(0), flags.get(1), flags.get(2));
        });
    });
    public final BlockStateProvider stateProvider;
    public final BlockPlacer blockPlacer;
    public final ImmutableSet<Block> whitelist;
    public final ImmutableSet<BlockStateImpl> blacklist;
    public final int tries;
    public final int xSpread;
    public final int ySpread;
    public final int zSpread;
    public final boolean allowReplaceable;
    public final boolean projectToSurface;
    public final boolean needsWater;

    public OffsetPlacementConfig(BlockStateProvider stateProvider, BlockPlacer blockPlacer, Set<Block> whitelist, Set<BlockStateImpl> blacklist, int tries, int xSpread, int ySpread, int zSpread, boolean allowReplaceable, boolean projectToSurface, boolean needsWater) {
        this.stateProvider = stateProvider;
        this.blockPlacer = blockPlacer;
        this.whitelist = ImmutableSet.copyOf(whitelist);
        this.blacklist = ImmutableSet.copyOf(blacklist);
        this.tries = tries;
        this.xSpread = xSpread;
        this.ySpread = ySpread;
        this.zSpread = zSpread;
        this.allowReplaceable = allowReplaceable;
        this.projectToSurface = projectToSurface;
        this.needsWater = needsWater;
    }
}
