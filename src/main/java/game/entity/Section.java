/*
 * Holds the result of one model load. The layer map is seeded with the missing model under
 * DEFAULT_KEY, and the block-state index map is left empty. build makes an empty block atlas,
 * hands it to the texture baker to upload, and wraps it as the only entry of a ProviderRegistry.
 */
package game.entity;

import com.google.common.collect.Maps;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.List;
import java.util.Map;

/**
 * One load of the block and item models: the baked model at each model location, and for each
 * block state the index of the group of states that share their model's look. The models are read
 * from the resource packs; this client reads none, so no location holds a model of its own and
 * every look falls back to the default (missing) model, which callers find under DEFAULT_KEY.
 */
public class Section {
    public static final ResourceLocationWithFragment DEFAULT_KEY = new ResourceLocationWithFragment(MissingTextureSprite.getMissingLocation(), "missing");
    private final Map<ResourceLocation, Layer> layers = Maps.newHashMap();
    private final Object2IntMap<BlockStateImpl> sectionIndices = new Object2IntOpenHashMap<>();

    public Section(Lookup lookup, ItemColorRegistry colors, Profiler profiler, int mipmapLevels) {
        // An unknown state therefore reads as -1 rather than 0, so no state is taken for group 0;
        // with the map left empty, every lookup gives -1.
        this.sectionIndices.defaultReturnValue(-1);
        // The default model: no quads, the missing texture's sprite, no transforms or overrides.
        Map<Direction2, List<QuadData>> sides = Maps.newEnumMap(Direction2.class);
        for (Direction2 side : Direction2.values()) {
            // Each side gets an empty list, so asking for a side's quads yields no quads rather
            // than null.
            sides.put(side, List.of());
        }
        FloatMapper missing = new FloatMapper(MissingTextureSprite.getMissingLocation(), 16, 16, 0, 0, 16, 16);
        this.layers.put(DEFAULT_KEY, new ParticleSpec(List.of(), sides, false, false, false, missing, Decoration.NONE, ChainedSelector.INSTANCE));
    }

    /** The atlas that the loaded models draw from, kept by the textures; no sprites without model resources. */
    public ProviderRegistry build(ModelBaker textures, Profiler profiler) {
        BoundTexture blocks = new BoundTexture(BoundTexture.BLOCK_ATLAS);
        // Uploading places the atlas with the baker under BLOCK_ATLAS before the registry is made
        // around it.
        textures.upload(BoundTexture.BLOCK_ATLAS, blocks);
        return new ProviderRegistry(List.of(blocks));
    }

    public Map<ResourceLocation, Layer> getLayers() {
        return this.layers;
    }

    public Object2IntMap<BlockStateImpl> getSectionIndices() {
        return this.sectionIndices;
    }
}
