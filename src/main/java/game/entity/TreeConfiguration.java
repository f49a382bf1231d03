/*
 * Holds a tree feature's settings and their codec. CODEC reads five required fields itself and
 * hands the rest to OPTIONS, a MapCodec whose fields sit in the same object. OPTIONS decodes into
 * a TreeConfiguration whose providers and placers are null; that object only carries the six
 * option values, which CODEC's apply copies into the final instance. When encoding, OPTIONS's
 * getters read straight from the full configuration.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

/**
 * A tree: the states of its trunk and leaves, how its foliage and trunk are placed, the room it
 * needs, what decorates it, how deep in water it may stand, whether vines block it, which
 * heightmap it stands on (or none), and whether its trunk leaves the ground as it is.
 */
public class TreeConfiguration implements FeatureConfig {
    private static final MapCodec<TreeConfiguration> OPTIONS = RecordCodecBuilder.mapCodec((instance) -> {
        return instance.group(TreeDecorator.CODEC.listOf().fieldOf("decorators").forGetter((config) -> {
            return config.decorators;
        }), Codec.INT.fieldOf("max_water_depth").orElse(0).forGetter((config) -> {
            return config.maxWaterDepth;
        }), Codec.BOOL.fieldOf("ignore_vines").orElse(false).forGetter((config) -> {
            return config.ignoreVines;
        }), Heightmap.Types.CODEC.fieldOf("heightmap").forGetter((config) -> {
            return config.heightmap;
        }), Codec.BOOL.fieldOf("ignore_heightmap").orElse(false).forGetter((config) -> {
            return config.ignoreHeightmap;
        }), Codec.BOOL.fieldOf("skip_dirt").orElse(false).forGetter((config) -> {
            return config.skipDirt;
        })).apply(instance, (decorators, maxWaterDepth, ignoreVines, heightmap, ignoreHeightmap, skipDirt) -> {
            // CODEC's apply reads only the last six fields of this intermediate object, so the
            // five nulls never reach a finished configuration.
            return new TreeConfiguration(null, null, null, null, null, decorators, maxWaterDepth, ignoreVines, heightmap, ignoreHeightmap, skipDirt);
        });
    });
    public static final Codec<TreeConfiguration> CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(BlockStateProvider.CODEC.fieldOf("trunk_provider").forGetter((config) -> {
            return config.trunkProvider;
        }), BlockStateProvider.CODEC.fieldOf("leaves_provider").forGetter((config) -> {
            return config.foliageProvider;
        }), FoliagePlacer.CODEC.fieldOf("foliage_placer").forGetter((config) -> {
            return config.foliagePlacer;
        }), TrunkPlacer2.CODEC.fieldOf("trunk_placer").forGetter((config) -> {
            return config.trunkPlacer;
        }), TrunkPlacer.CODEC.fieldOf("minimum_size").forGetter((config) -> {
            return config.minimumSize;
        }), OPTIONS.forGetter((config) -> {
            return config;
        })).apply(instance, (trunkProvider, foliageProvider, foliagePlacer, trunkPlacer, minimumSize, options) -> {
            return new TreeConfiguration(trunkProvider, foliageProvider, foliagePlacer, trunkPlacer, minimumSize, options.decorators, options.maxWaterDepth, options.ignoreVines, options.heightmap, options.ignoreHeightmap, options.skipDirt);
        });
    });
    /**
     * All fields are public and final, so a configuration cannot change after it is built.
     */
    public final BlockStateProvider trunkProvider;
    public final BlockStateProvider foliageProvider;
    public final FoliagePlacer foliagePlacer;
    public final TrunkPlacer2 trunkPlacer;
    public final TrunkPlacer minimumSize;
    public final List<TreeDecorator> decorators;
    public final int maxWaterDepth;
    public final boolean ignoreVines;
    public final Heightmap.Types heightmap;
    public final boolean ignoreHeightmap;
    public final boolean skipDirt;

    /**
     * Nothing is validated here; null providers or placers are kept as given, which the
     * intermediate object in OPTIONS relies on.
     */
    public TreeConfiguration(BlockStateProvider trunkProvider, BlockStateProvider foliageProvider, FoliagePlacer foliagePlacer, TrunkPlacer2 trunkPlacer, TrunkPlacer minimumSize, List<TreeDecorator> decorators, int maxWaterDepth, boolean ignoreVines, Heightmap.Types heightmap, boolean ignoreHeightmap, boolean skipDirt) {
        this.trunkProvider = trunkProvider;
        this.foliageProvider = foliageProvider;
        this.foliagePlacer = foliagePlacer;
        this.trunkPlacer = trunkPlacer;
        this.minimumSize = minimumSize;
        // copyOf makes an unmodifiable list separate from the caller's, and throws
        // NullPointerException for a null list or a null element.
        this.decorators = ImmutableList.copyOf(decorators);
        this.maxWaterDepth = maxWaterDepth;
        this.ignoreVines = ignoreVines;
        this.heightmap = heightmap;
        this.ignoreHeightmap = ignoreHeightmap;
        this.skipDirt = skipDirt;
    }
}
